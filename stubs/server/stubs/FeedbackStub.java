/*
 * Stand-in for the app backend's https://service.example/api/v2/sendfeedback: a small working
 * replacement that checks the posted form itself (email present and well formed, message present),
 * keeps every feedback it accepts as one JSON line in feedback.jsonl (in StubServer.dataDir()) and
 * answers {"success":"1","description":...}, or {"success":"-2","description":...} on bad input.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackStub extends StubServer.JsonHandler {
    public static final String KEPT_FILE = "feedback.jsonl";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    @Override
    protected void answer(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> form = StubServer.form(StubServer.body(exchange));
        String email = form.containsKey("email") ? form.get("email").trim() : "";
        String message = form.containsKey("message") ? form.get("message").trim() : "";

        JSONObject reply = new JSONObject();
        if (!"POST".equals(exchange.getRequestMethod()) || email.isEmpty() || message.isEmpty()) {
            reply.put("success", "-2");
            reply.put("description", "Email and message are required.");
        } else if (!EMAIL.matcher(email).matches()) {
            reply.put("success", "-2");
            reply.put("description", "The email address is not valid.");
        } else {
            JSONObject kept = new JSONObject();
            kept.put("email", email);
            kept.put("message", message);
            kept.put("device_identifier", form.containsKey("device_identifier") ? form.get("device_identifier") : "");
            StubServer.keep(KEPT_FILE, kept.toString());
            reply.put("success", "1");
            reply.put("description", "Thank you, your feedback was sent.");
        }
        StubServer.replyJson(exchange, 200, reply.toString());
    }
}
