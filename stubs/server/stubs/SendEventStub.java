/*
 * Stand-in for the subscription SDK's event tracking (https://sdk.api.example/API/SDK4/SendEvent/),
 * an attribution service that is not rebuilt. It decrypts and keeps each event it gets
 * (sendevent.txt) and answers Error 0 with an installId.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

import org.json.JSONObject;

public class SendEventStub implements HttpHandler {
    /** The install id every answer carries. */
    public static final int INSTALL_ID = 4242;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject request;
        try {
            request = new JSONObject(LookupStub.decrypt(StubServer.body(exchange)));
        } catch (Exception e) {
            StubServer.replyJson(exchange, 400, "{\"Error\":1,\"message\":\"cannot decrypt the request\"}");
            return;
        }
        StubServer.keep("sendevent.txt", request.toString());
        StubServer.replyJson(exchange, 200, "{\"Error\":0,\"installId\":" + INSTALL_ID + "}");
    }
}
