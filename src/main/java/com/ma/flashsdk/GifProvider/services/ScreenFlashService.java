/*
 * Runs as a started foreground service, and the action of each start intent decides whether a
 * full-screen image overlay is put up or torn down. The static running flag mirrors that state for
 * other classes through isRunning. showOverlay and removeOverlay share the window manager and
 * image view fields, and a null view means no overlay is attached. The picture is the stored flash
 * screen image from Flash_Utility, loaded by Glide.
 */
package com.ma.flashsdk.GifProvider.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ma.flashsdk.R;
import com.ma.flashsdk.Utilities.Flash_Utility;
import com.ma.flashsdk.objects.Flash_Constants;

/**
 * Screen flash: a foreground service that shows the stored screen flash picture over the screen
 * (an overlay window that takes no touches) from ACTION.STARTFOREGROUND_ACTION until
 * ACTION.STOPFOREGROUND_ACTION.
 */
public class ScreenFlashService extends Service {

    private static final String CHANNEL_ID = "screen_flash";
    /**
     * Static, so callers can query it without binding; it is cleared by both the stop action and
     * onDestroy.
     */
    private static boolean running = false;
    private WindowManager mWindowManager;
    private ImageView mOverlayView;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; then neither branch matches and the state is
        // unchanged.
        String action = intent != null ? intent.getAction() : null;
        if (Flash_Constants.ACTION.STARTFOREGROUND_ACTION.equals(action)) {
            // The service becomes foreground before the overlay window is added.
            startForeground(Flash_Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, buildNotification());
            running = true;
            showOverlay();
        } else if (Flash_Constants.ACTION.STOPFOREGROUND_ACTION.equals(action)) {
            // onDestroy calls removeOverlay again, which does nothing once the view is null.
            removeOverlay();
            running = false;
            stopForeground(true);
            stopSelf();
        }
        // If the system kills the service, it recreates it, but no overlay appears until a new
        // start action arrives.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        running = false;
        super.onDestroy();
    }

    private Notification buildNotification() {
        // Channels exist only from Android O; creating one again with the same id does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.flash_screen), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.flash_screen))
                .setContentText(getString(R.string.flash_screen_running))
                .setSmallIcon(R.drawable.ic_menu_flash)
                .setOngoing(true)
                .build();
    }

    /**
     * Adds the overlay once; a second start only reloads the stored picture into it.
     */
    private void showOverlay() {
        if (mOverlayView == null) {
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Android O and later require TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            mOverlayView = new ImageView(this);
            mOverlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mWindowManager.addView(mOverlayView, params);
        }
        Glide.with(getApplicationContext()).load(Flash_Utility.getFlashScreenImage(this)).into(mOverlayView);
    }

    private void removeOverlay() {
        if (mOverlayView != null) {
            // Clearing first cancels any pending Glide load, so it cannot set a drawable on the
            // detached view.
            Glide.with(getApplicationContext()).clear(mOverlayView);
            mWindowManager.removeView(mOverlayView);
            // Null marks the overlay as gone, so showOverlay will add a fresh view next time.
            mOverlayView = null;
        }
    }
}
