package com.example.mamoon.photokeypadlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
 * lockScreenReeiver Class
 * For lock screen
 * This Class is an BroadcastReceiver Class and this also override BroadcastReceiver Method onReceive
 * This Class Onreceive when the screen is on or off
 */
public class lockScreenReeiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by every broadcast delivered in this process. The slide screen
     * appears only on a SCREEN_ON that follows a SCREEN_OFF.
     */
    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isActivated = preferences.getBoolean(context.getResources().getString(R.string.key_activeSwipe), false);
        boolean isActivatedPass = preferences.getBoolean(context.getResources().getString(R.string.key_active_pass), false);
        // With both locks off, the system keyguard is restored on any broadcast, whatever its
        // action.
        if (isActivated == false && isActivatedPass == false) {
            try {
                StaticData.enableKeyGuard();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (isActivated == true) {
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                // On boot the service is started and the slide screen is shown at once, without
                // waiting for a screen-off/on pair.
                context.startService(new Intent(context, MyService.class));

                StaticData.disableKeyGuard(context);
                Intent slideScreenIntent = new Intent(context, SlideScreen.class);
                // Needed because the activity is started from a receiver context, not an activity.
                slideScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(slideScreenIntent);

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                wasScreenOn = false;

            } else if (wasScreenOn == false && intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                wasScreenOn = true;

                StaticData.disableKeyGuard(context);
                Intent slideScreenIntent = new Intent(context, SlideScreen.class);
                slideScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(slideScreenIntent);

            }


        }
    }
}
