/*
 * Stand-in for an Android device: starts the app under Robolectric, its host here, with the stub
 * server running, and prints the texts the screen shows (README: "Start the app"). A chosen screen
 * is started from the launcher, after the launcher's own start.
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

import com.briverix.turizmo.MainActivity;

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
        // a chosen screen is reached as a user does: the launcher (and its setup) first
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        settle();
        Dialog launcherDialog = null;
        if (type != MainActivity.class) {
            launcherDialog = ShadowDialog.getLatestDialog();
            activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            settle();
        }
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("[menu] " + menu.getItem(i).getTitle());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != launcherDialog && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    /** Lets background work (lookups, downloads) finish and post its results. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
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
