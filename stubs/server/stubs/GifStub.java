/*
 * Stand-in for the feature backend's GIF service, https://flash.example/api/getgif?limit=20&categoryType=love:
 * lists the GIF files kept in stubs/data/gifs/<category>/ (small solid-colour placeholders), sorted
 * by name, at most `limit` of them, as {"data":[{"id":"red","url":"https://<host>/api/getgif/files/love/red.gif"}]},
 * and serves those files under /api/getgif/files/<category>/<file>. An unknown category lists
 * nothing; a missing file is a 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GifStub extends StubServer.JsonHandler {
    private static final String FILES = "/api/getgif/files/";

    @Override
    protected void answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(FILES)) {
            String[] parts = path.substring(FILES.length()).split("/");
            // For /api/getgif/files/love/red.gif the rest splits into category "love" and file
            // "red.gif". Any other count of parts gives no file and so a 404.
            File file = parts.length == 2
                    ? new File(gifDir(parts[0]), new File(parts[1]).getName()) : null;
            if (file == null || !file.isFile()) {
                StubServer.replyJson(exchange, 404, new JSONObject().put("error", "no such gif").toString());
                return;
            }
            StubServer.reply(exchange, 200, "image/gif", Files.readAllBytes(file.toPath()));
            return;
        }

        Map<String, String> query = StubServer.form(exchange.getRequestURI().getRawQuery());
        String category = query.containsKey("categoryType") ? query.get("categoryType") : "";
        // A limit that is not a number makes parseInt throw NumberFormatException, which
        // JsonHandler does not turn into a reply.
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 20;
        String[] names = gifDir(category).list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".gif");
            }
        });
        // list gives null when the category folder does not exist, so an unknown category yields
        // an empty data array.
        if (names == null) {
            names = new String[0];
        }
        // Sorting by name keeps the listing order the same from one request to the next.
        Arrays.sort(names);
        // Each URL reuses the Host header the request came with, so the app fetches the files from
        // the host name it already called.
        String host = exchange.getRequestHeaders().getFirst("Host");
        JSONArray data = new JSONArray();
        // Stops once limit entries are listed: with limit=2 and blue.gif, green.gif and red.gif,
        // only blue and green appear, and a limit of 0 or below lists nothing.
        for (int i = 0; i < names.length && data.length() < limit; i++) {
            data.put(new JSONObject()
                    .put("id", names[i].replaceFirst("\\.gif$", ""))
                    .put("url", "https://" + host + FILES + category + "/" + names[i]));
        }
        StubServer.replyJson(exchange, 200, new JSONObject().put("data", data).toString());
    }

    private static File gifDir(String category) {
        // Only the last name segment of the category is used, so the lookup stays within
        // stubs/data/gifs.
        return new File(StubServer.ownData("gifs"), new File(category).getName());
    }
}
