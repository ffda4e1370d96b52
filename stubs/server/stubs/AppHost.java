/*
 * Stand-in for an Android device: starts the app under Robolectric, its host here, with the stub
 * server running, and prints the texts the screen shows (README: "Start the app").
 *   mvn -q test -Dtest=AppHost                                   the launcher
 *   mvn -q test -Dtest=AppHost -Dapp.activity=Mob_Activity -Dapp.menu_id=1
 *   mvn -q test -Dtest=AppHost -Dapp.activity=FeedbackActivity
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StubServer.start();
        String name = System.getProperty("app.activity", "MainActivity");
        Class<? extends Activity> type = (Class<? extends Activity>)
                Class.forName(name.contains(".") ? name : "com.briverix.turizmo." + name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (System.getProperty("app.menu_id") != null) {
            intent.putExtra("menu_id", Integer.parseInt(System.getProperty("app.menu_id")));
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // let background work (lookups, downloads) finish and post its results
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("[menu] " + menu.getItem(i).getTitle());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
