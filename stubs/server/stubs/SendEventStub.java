/*
 * Stand-in for the subscription SDK's event tracking (https://sdk.api.example/API/SDK4/SendEvent/),
 * an attribution service that is not rebuilt. It decrypts and keeps each event it gets
 * (sendevent.txt) and answers Error 0 with an installId: the one the request's authentication
 * carries, else the one this stub gave the request's deviceInfo.deviceId, else the next free one.
 * The ids live in memory while the stub runs.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendEventStub implements HttpHandler {
    /** The install id given to each device, by its deviceId. */
    private static final Map<String, Integer> INSTALL_IDS = new HashMap<>();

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
        String installId = request.optJSONObject("authentication").optString("idInstall");
        if (installId.isEmpty()) {
            String device = request.optJSONObject("deviceInfo").optString("deviceId");
            synchronized (INSTALL_IDS) {
                installId = "" + INSTALL_IDS.computeIfAbsent(device, d -> 4242 + INSTALL_IDS.size());
            }
        }
        StubServer.replyJson(exchange, 200, "{\"Error\":0,\"installId\":" + installId + "}");
    }
}
