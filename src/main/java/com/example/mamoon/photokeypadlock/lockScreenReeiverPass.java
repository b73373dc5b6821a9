package com.example.mamoon.photokeypadlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
 * lockScreenReeiverPass Class
 * For lock screen
 * This Class is an BroadcastReceiver Class and this also override BroadcastReceiver Method onReceive
 * This Class Onreceive when the screen is on or off
 */
public class lockScreenReeiverPass extends BroadcastReceiver {
    /**
     * Separate from lockScreenReeiver.wasScreenOn, so each receiver tracks its own screen-off
     * state.
     */
    public static boolean wasScreenOn = true;

    /*
     * onRecive Method call every time when the current screen is on and off
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isActivated = preferences.getBoolean(context.getResources().getString(R.string.key_activeSwipe), false);
        boolean isActivatedPass = preferences.getBoolean(context.getResources().getString(R.string.key_active_pass), false);
        // Shows the password screen only when the password lock is on and the swipe lock is off,
        // and restores the keyguard only when both are off. When both are on, nothing happens
        // here, and SlideScreen opens LockerMain after a swipe.
        if (isActivatedPass == false && isActivated == false) {
            try {
                StaticData.enableKeyGuard();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (isActivated == false) {
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                // On boot the password screen appears directly, without a screen-off/on pair.
                context.startService(new Intent(context, MyService.class));
                StaticData.disableKeyGuard(context);
                Intent lockerIntent = new Intent(context, LockerMain.class);
                lockerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lockerIntent);

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                wasScreenOn = false;
            } else if (wasScreenOn == false && intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                wasScreenOn = true;

                StaticData.disableKeyGuard(context);
                Intent lockerIntent = new Intent(context, LockerMain.class);
                // Required when starting an activity from a receiver context.
                lockerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lockerIntent);

            }
        }
    }
}
