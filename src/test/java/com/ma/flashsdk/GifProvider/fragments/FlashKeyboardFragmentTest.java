/*
 * Exercises the keyboard page of the flash screen together with FlashKeyboardService. keyboard()
 * fakes whether the service is enabled and which input method is the default, then opens the page.
 * The gallery and GIF buttons must show a blocking dialog until both conditions hold. Once they
 * hold, a picked picture or GIF is stored through Flash_Utility and drawn on the page and behind
 * the service's keys, and those keys type into the page's text field. Glide is torn down after
 * each test so image loads do not carry over.
 */
package com.ma.flashsdk.GifProvider.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ma.flashsdk.FlashTestSupport;
import com.ma.flashsdk.GifProvider.services.FlashKeyboardService;
import com.ma.flashsdk.R;
import com.ma.flashsdk.Utilities.Flash_Utility;

import java.util.ArrayList;
import java.util.Collections;

import model.DrawerItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FlashKeyboardFragmentTest {
    /**
     * Component name of FlashKeyboardService in package/class form, written as the default input
     * method when a test needs the service selected.
     */
    private static final String ME = "com.briverix.turizmo/com.ma.flashsdk.GifProvider.services.FlashKeyboardService";
    /**
     * Set by keyboard(), which each test must call before touching the page.
     */
    private AppCompatActivity activity;

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * enabled decides whether the input method manager lists FlashKeyboardService as enabled, and
     * defaultIme is written to the secure default-input-method setting. The activity opens only
     * after both are set, so the page sees them from its start.
     */
    private void keyboard(boolean enabled, String defaultIme) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                enabled ? Collections.singletonList(new InputMethodInfo(app.getPackageName(),
                        FlashKeyboardService.class.getName(), "Flash", null)) : Collections.<InputMethodInfo>emptyList());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, defaultIme);
        activity = FlashTestSupport.openFlash(DrawerItem.FLASH_KEYBOARD);
    }

    @Test
    public void galleryAndGifsAskToEnableThenToChooseTheKeyboard() {
        // Index 0 is the message when the keyboard is not enabled; index 1 is the message when it
        // is enabled but another method is the default.
        int[] message = {R.string.please_enable_keyboard_first, R.string.please_choose_iput_method};
        for (int step = 0; step < 2; step++) {
            // Step 0 leaves the service disabled. Step 1 enables it but keeps another input method
            // as default, so both steps must block.
            keyboard(step == 1, "com.other.ime/.Ime");
            for (int id : new int[] {R.id.layout_gallery, R.id.layout_gifs}) {
                activity.findViewById(id).performClick();
                TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                assertEquals(activity.getString(message[step]), shown.getText().toString());
            }
            // No activity may start: in both states the dialog appears instead of a picker.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void pickedPictureIsShownOnThePageAndBehindTheKeysThatType() throws Exception {
        keyboard(true, ME);
        activity.findViewById(R.id.layout_gallery).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A GIF file from the stub's data serves as the picked picture, passed as a file URI.
        Uri picture = Uri.fromFile(StubServer.ownData("gifs/love/red.gif").getAbsoluteFile());
        // Feeds the chooser result back as if the user had picked the file. The page must then
        // store the URI string as the keyboard image.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture.toString(), Flash_Utility.getKeyBoardScreenImage(activity));
        FlashTestSupport.waitForGif(activity.findViewById(R.id.imageview_on_keyboard));

        // setupService runs the service's creation so that onCreateInputView can build the key
        // view.
        FlashKeyboardService service = Robolectric.setupService(FlashKeyboardService.class);
        View keys = service.onCreateInputView();
        // the activity's window stands in for the keyboard's own
        activity.addContentView(keys, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        FlashTestSupport.waitForGif(keys.findViewById(R.id.imageview_keyboard_background));

        EditText field = activity.findViewById(R.id.edittext_keyborad_check);
        EditorInfo info = new EditorInfo();
        // Calls doStartInput reflectively to bind the service to the field's input connection, as
        // the system does when an editor gains focus. The false argument marks a fresh start
        // rather than a restart.
        ReflectionHelpers.callInstanceMethod(service, "doStartInput",
                ClassParameter.from(InputConnection.class, field.onCreateInputConnection(info)),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
        // Each key is found by its visible text and clicked, with the space key matched by a
        // single space.
        for (String key : new String[] {"h", "i", " "}) {
            ArrayList<View> found = new ArrayList<>();
            keys.findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
            // The first match is taken, so each label must lead first to a view whose click sends
            // that character.
            found.get(0).performClick();
        }
        assertEquals("hi ", field.getText().toString());
    }

    @Test
    public void pickedGifBecomesTheKeyboardImage() throws Exception {
        keyboard(true, ME);
        // pickGif drives the GIF list opened from the page's GIF button. The stored keyboard image
        // is then the stub's file URL, not a local URI.
        FlashTestSupport.pickGif(activity, R.id.layout_gifs, 1, 1);
        assertEquals("https://flash.example/api/getgif/files/funny/yellow.gif", Flash_Utility.getKeyBoardScreenImage(activity));
        FlashTestSupport.waitForGif(activity.findViewById(R.id.imageview_on_keyboard));
    }
}
