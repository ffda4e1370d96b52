/*
 * Billing stand-in for https://service.example/api/v2/checkpincode, which confirms a carrier
 * subscription from the PIN the operator sent. Nothing is billed here: every PIN is answered as
 * not confirmed ("success":"-2"). Only a test can answer paid, by registering its own handler with
 * StubServer.replace. The posted form (channel, operator, pincode, msisdn) is kept in checkpincode.txt.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class CheckPinCodeStub implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StubServer.body(exchange);
        StubServer.keep("checkpincode.txt", body);

        StubServer.replyJson(exchange, 200,
                "{\"success\":\"-2\",\"description\":\"PIN not confirmed: no subscription can be made here\"}");
    }
}
