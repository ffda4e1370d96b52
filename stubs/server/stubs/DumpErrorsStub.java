/*
 * Stand-in for the subscription SDK's error reports (https://dump-errors.example/production/DumpErrors):
 * keeps each report it gets (dumperrors.txt, one JSON body a line) and answers Error 0.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class DumpErrorsStub implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.keep("dumperrors.txt", StubServer.body(exchange));
        StubServer.replyJson(exchange, 200, "{\"Error\":0}");
    }
}
