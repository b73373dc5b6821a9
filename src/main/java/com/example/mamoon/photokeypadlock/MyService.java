/*
 * Registers the swipe and password lock receivers for screen-on and screen-off events when the
 * service is created, and unregisters them when it is destroyed. START_STICKY asks the system to
 * recreate the service after it is killed, which runs onCreate again and so registers both
 * receivers again.
 */
package com.example.mamoon.photokeypadlock;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps both lock receivers registered for screen-on and screen-off, which the system delivers
 * only to receivers registered at run time.
 */
public class MyService extends Service {
    lockScreenReeiver swipeReceiver;
    lockScreenReeiverPass passReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        swipeReceiver = new lockScreenReeiver();
        passReceiver = new lockScreenReeiverPass();
        registerReceiver(swipeReceiver, filter);
        // Both receivers get the same filter, so each screen event reaches both of them.
        registerReceiver(passReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(swipeReceiver);
        unregisterReceiver(passReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
