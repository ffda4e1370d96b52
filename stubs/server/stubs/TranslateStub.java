/*
 * Stand-in for the feature backend's https://flash.example/api/translate?text=...&to=es: a small
 * working replacement that translates word by word with the dictionary in
 * stubs/data/translate.json (one table per language code). Words are looked up in lower case;
 * unknown words stay as they are. Every request is kept as "to<TAB>text" in translate.txt (in
 * StubServer.dataDir()). Answers {"text":...,"to":...,"translation":...}, or 400 with
 * {"error":...} when the text is missing or the language is not in the dictionary.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslateStub extends StubServer.JsonHandler {
    public static final String KEPT_FILE = "translate.txt";

    @Override
    protected void answer(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> query = StubServer.form(exchange.getRequestURI().getRawQuery());
        String text = query.get("text");
        String to = query.get("to");
        StubServer.keep(KEPT_FILE, to + "\t" + text);

        JSONObject dictionary = new JSONObject(new String(Files.readAllBytes(StubServer.ownData("translate.json").toPath()),
                StandardCharsets.UTF_8));
        if (text == null || to == null || !dictionary.has(to)) {
            StubServer.replyJson(exchange, 400, new JSONObject().put("error", "missing text or unknown language").toString());
            return;
        }
        JSONObject words = dictionary.getJSONObject(to);
        String[] parts = text.split(" ", -1);
        StringBuilder translation = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            translation.append(i == 0 ? "" : " ").append(words.optString(parts[i].toLowerCase(Locale.ROOT), parts[i]));
        }
        StubServer.replyJson(exchange, 200, new JSONObject().put("text", text).put("to", to)
                .put("translation", translation.toString()).toString());
    }
}
