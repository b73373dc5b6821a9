/*
 * Static helpers for store links and the battery level. Sharing sends a plain-text store page link
 * through a chooser. Rating and more apps first try a market-scheme link and fall back to the
 * matching web page through openStore. getBatteryLevel reads the last battery broadcast without
 * keeping a receiver.
 */
package com.example.mamoon.photokeypadlock;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;

public class Utils {
    private static final String STORE_WEB = "https://play.google.com/store/";

    public static void shareApp(Activity activity, String title) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, STORE_WEB + "apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, title));
    }

    public static void rateApp(Activity activity) {
        String details = "details?id=" + activity.getPackageName();
        openStore(activity, "market://" + details, STORE_WEB + "apps/" + details);
    }

    public static void moreApps(Activity activity) {
        // The publisher name is URI-encoded so spaces or symbols in the string resource stay
        // inside the query.
        String search = "search?q=pub:" + Uri.encode(activity.getString(R.string.developer_name));
        openStore(activity, "market://" + search, STORE_WEB + search);
    }

    /**
     * Opens the store app, or the same page in a browser when no store app is installed.
     */
    private static void openStore(Activity activity, String marketLink, String webLink) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }

    /**
     * The battery level in percent, read from the sticky battery broadcast.
     */
    public static float getBatteryLevel(Context context) {
        // Registering a null receiver returns the current sticky intent at once and registers
        // nothing.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Float math gives a percentage even when scale is not 100; level 45 of scale 100 gives
        // 45.0.
        return level * 100f / scale;
    }
}
