/*
 * Drives the horoscope screen end to end against the stub backend. start() runs MainActivity so
 * the backend URL reaches Flash_Constants, then opens Mob_Activity on the horoscope item.
 * layOutGrid and tap find and click sign cells, and page() polls the container fragment's children
 * until a day's progress bar is gone. Shown readings are compared with what the stub returns for
 * the same sign and day, fetched directly with OkHttp. The server starts once per class, and the
 * base URL is cleared before each test so start() must set it again.
 */
package com.ma.flashsdk.GifProvider.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briverix.turizmo.MainActivity;
import com.briverix.turizmo.Mob_Activity;
import com.ma.flashsdk.R;
import com.ma.flashsdk.objects.Flash_Constants;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import model.DrawerItem;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.HoroscopeStub;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, so every test shares this server and whatever handlers it
        // holds.
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Clears the base URL so each test relies on MainActivity to supply it.
        Flash_Constants.init("");
    }

    /** The launcher first (it hands the backend's URL to Flash_Constants), then the horoscope screen. */
    private static FragmentActivity start() {
        // Run only for its effect on Flash_Constants; the activity itself is not used afterwards.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The "menu_id" extra selects which drawer screen Mob_Activity shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mob_Activity.class).putExtra("menu_id", DrawerItem.HOROSCOPE);
        return Robolectric.buildActivity(Mob_Activity.class, intent).setup().get();
    }

    /** Lays the grid out tall enough for every sign and returns the shown names. */
    private static List<String> layOutGrid(FragmentActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerview_sunsigns);
        // The exact 900 by 5000 size gives the RecyclerView room to bind every sign, since it only
        // creates children for the area it can show.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 5000);
        List<String> names = new ArrayList<>();
        // Children are read in index order, so the list reflects the grid's display order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.textview_name)).getText().toString());
        }
        return names;
    }

    private static void tap(FragmentActivity activity, String sign) {
        List<String> names = layOutGrid(activity);
        RecyclerView grid = activity.findViewById(R.id.recyclerview_sunsigns);
        // A name's position in the list equals its child index because both come from the same
        // layout pass. An unknown sign gives -1, getChildAt returns null, and the click throws.
        grid.getChildAt(names.indexOf(sign)).findViewById(R.id.imageview_sunsign).performClick();
        // Idling runs the fragment work the click posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of the given index (0 yesterday, 1 today, 2 tomorrow) once its reading has loaded. */
    private static View page(FragmentActivity activity, int index) throws Exception {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Up to 400 rounds of idling plus a 50 ms sleep, about 20 seconds in all, because the
        // reading arrives asynchronously.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                View v = f.getView();
                // A page counts as loaded once its "index" argument matches and its progress bar
                // is GONE. Fragments whose view does not exist yet are skipped.
                if (f.getArguments().getInt("index") == index && v != null
                        && v.findViewById(R.id.progressbar_horoscope).getVisibility() == View.GONE) {
                    return v;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("page " + index + " did not load");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static JSONObject stubReading(String sign, String day) throws Exception {
        // Queries the stub directly with the sign and day as parameters, so the expected values
        // come from the stub rather than being written into the test.
        String url = Flash_Constants.FLASH_BASE_URL + "horoscope?sign=" + sign + "&day=" + day;
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string());
    }

    private static void assertShows(View page, JSONObject reading) throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        assertEquals(reading.getString("current_date"), text(page, R.id.textview_date));
        assertEquals(reading.getString("description"), text(page, R.id.textview_description));
        // The expected labels are the app's own format strings with the raw field filled in, so a
        // wording change in the resources does not break the check.
        assertEquals(c.getString(R.string.horoscope_mood, reading.getString("mood")), text(page, R.id.textview_mood));
        assertEquals(c.getString(R.string.horoscope_color, reading.getString("color")), text(page, R.id.textview_color));
        assertEquals(c.getString(R.string.horoscope_lucky_number, reading.getString("lucky_number")),
                text(page, R.id.textview_lucky_number));
        assertEquals(c.getString(R.string.horoscope_lucky_time, reading.getString("lucky_time")),
                text(page, R.id.textview_lucky_time));
        assertEquals(c.getString(R.string.horoscope_compatibility, reading.getString("compatibility")),
                text(page, R.id.textview_compatibility));
    }

    private static String date(int shift) {
        // Uses the stub's DATE_FORMAT, so for example shift -1 yields yesterday's date in the same
        // form the stub puts in current_date.
        return LocalDate.now().plusDays(shift).format(HoroscopeStub.DATE_FORMAT);
    }

    @Test
    public void tappingASignShowsItsThreeDaysTodayFirst() throws Exception {
        FragmentActivity activity = start();
        // The grid must list the twelve signs in zodiac order from Aries to Pisces.
        assertEquals(java.util.Arrays.asList("Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
                "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"), layOutGrid(activity));

        tap(activity, "Leo");
        ViewPager pager = activity.findViewById(R.id.pager_horoscope);
        TabLayout tabs = activity.findViewById(R.id.tabs_horoscope);
        // The pager opens on today even though yesterday holds index 0 of its three pages.
        assertEquals(Flash_Constants.HOROSCOPE_TODAY, pager.getCurrentItem());
        assertEquals(3, tabs.getTabCount());
        assertEquals(Flash_Constants.HOROSCOPE_TODAY, tabs.getSelectedTabPosition());
        View today = page(activity, Flash_Constants.HOROSCOPE_TODAY);
        assertEquals(date(0), text(today, R.id.textview_date));
        assertShows(today, stubReading("Leo", "today"));
        // The yesterday and tomorrow pages load as well, each dated one day away from today.
        assertEquals(date(-1), text(page(activity, Flash_Constants.HOROSCOPE_YESTERDAY), R.id.textview_date));
        assertEquals(date(1), text(page(activity, Flash_Constants.HOROSCOPE_TOMORROW), R.id.textview_date));

        // Back to the grid; another sign reads otherwise.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // A second sign after returning to the grid checks that its pages load afresh rather than
        // keeping Leo's reading.
        tap(activity, "Aries");
        View aries = page(activity, Flash_Constants.HOROSCOPE_TODAY);
        assertShows(aries, stubReading("Aries", "today"));
        // Differing description, mood and lucky time show that the stub's readings vary by sign,
        // so the matches above are not coincidental.
        assertNotEquals(text(today, R.id.textview_description), text(aries, R.id.textview_description));
        assertNotEquals(text(today, R.id.textview_mood) + text(today, R.id.textview_lucky_time),
                text(aries, R.id.textview_mood) + text(aries, R.id.textview_lucky_time));
    }

    @Test
    public void aFailedLoadShowsTheErrorOnThePage() throws Exception {
        // Swaps the horoscope handler for one that answers 500 with an empty JSON object. The
        // finally block restores a fresh HoroscopeStub so later tests on the shared server get
        // normal readings.
        StubServer.replace("/api/horoscope", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                StubServer.replyJson(exchange, 500, "{}");
            }
        });
        try {
            FragmentActivity activity = start();
            tap(activity, "Leo");
            View today = page(activity, Flash_Constants.HOROSCOPE_TODAY);
            // On failure the page still hides its progress bar, shows the error text as the
            // description and leaves the date empty.
            assertEquals(activity.getString(R.string.error_occurred), text(today, R.id.textview_description));
            assertEquals("", text(today, R.id.textview_date));
        } finally {
            StubServer.replace("/api/horoscope", new HoroscopeStub());
        }
    }
}
