/*
 * Stand-in for the feature backend's https://flash.example/api/horoscope?sign=Leo&day=today: a
 * small working replacement that computes a reading for the sign and day asked from its own data
 * in stubs/data/horoscope.json. The day (yesterday, today, tomorrow) moves the stub's own date by
 * -1, 0 or +1; that date, as "MMMM d, yyyy", is current_date, and together with the sign it picks
 * the description, mood, colour, lucky number and lucky time, so each sign and day reads
 * differently. Answers the keys Horoscope.getHoroscopeFromJson reads, or 400 with
 * {"error":...} for an unknown sign or day.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HoroscopeStub extends StubServer.JsonHandler {
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US);

    @Override
    protected void answer(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> query = StubServer.form(exchange.getRequestURI().getRawQuery());
        JSONObject data = new JSONObject(new String(Files.readAllBytes(StubServer.ownData("horoscope.json").toPath()),
                StandardCharsets.UTF_8));
        JSONArray signs = data.getJSONArray("signs");
        int sign = -1;
        for (int i = 0; i < signs.length(); i++) {
            if (signs.getJSONObject(i).getString("name").equalsIgnoreCase(query.get("sign"))) {
                sign = i;
            }
        }
        int shift = "yesterday".equals(query.get("day")) ? -1 : "today".equals(query.get("day")) ? 0
                : "tomorrow".equals(query.get("day")) ? 1 : Integer.MIN_VALUE;
        if (sign < 0 || shift == Integer.MIN_VALUE) {
            StubServer.replyJson(exchange, 400, new JSONObject().put("error", "unknown sign or day").toString());
            return;
        }

        LocalDate date = LocalDate.now().plusDays(shift);
        // 5 is prime to the 12 descriptions (on one day every sign gets its own), the 7 moods and
        // times and the 8 colours: the sign moves each pick.
        long seed = sign * 5L + date.toEpochDay();
        JSONObject reading = new JSONObject();
        reading.put("current_date", date.format(DATE_FORMAT));
        reading.put("description", pick(data.getJSONArray("descriptions"), seed));
        reading.put("mood", pick(data.getJSONArray("moods"), seed * 3));
        reading.put("color", pick(data.getJSONArray("colors"), seed * 5));
        reading.put("lucky_number", String.valueOf(Math.floorMod(seed * 13, 99) + 1));
        // sign / 7 parts the signs that share a mood (7 moods), so no two signs share mood and lucky time
        reading.put("lucky_time", pick(data.getJSONArray("times"), seed * 11 + sign / 7));
        reading.put("compatibility", signs.getJSONObject(sign).getString("compatibility"));
        StubServer.replyJson(exchange, 200, reading.toString());
    }

    private static String pick(JSONArray values, long seed) throws JSONException {
        return values.getString((int) Math.floorMod(seed, (long) values.length()));
    }
}
