/*
 * Tests the settings screen and holds helpers that the other tests share. setSwitches writes the
 * two lock switches to the default preferences, savePassword writes KeyPass to MyPref, and click
 * selects a preference by its key string. The tests check what starting the screen triggers, the
 * exit dialog on Back, which lock the preview opens for each switch setting, and the store links
 * with and without a store app.
 */
package com.example.mamoon.photokeypadlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    static SettingActivity startSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Clicks the preference with this key in the screen's list, as a touch does. */
    static void click(SettingActivity activity, int keyId) {
        // Clicking through the list view, rather than calling the preference, runs the same path a
        // touch takes.
        PreferenceScreen screen = activity.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (screen.getPreference(i).getKey().equals(activity.getString(keyId))) {
                // Position i is used as the list row, which matches only while the screen's
                // preferences sit in one flat list.
                activity.getListView().performItemClick(null, i, i);
                return;
            }
        }
        // Failing on an unknown key stops a renamed preference from turning a test into one that
        // silently does nothing.
        throw new AssertionError("no preference " + activity.getString(keyId));
    }

    static String nextStarted(SettingActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * These keys live in the default preferences, separate from MyPref, where the password and
     * photo are kept.
     */
    static void setSwitches(boolean swipe, boolean pass) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.key_activeSwipe), swipe)
                .putBoolean(context.getString(R.string.key_active_pass), pass).commit();
    }

    static void savePassword(String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("KeyPass", password).commit();
    }

    @Test
    public void startShowsScreenStartsServiceAsksForPasswordAndConfirmsExit() {
        SettingActivity activity = startSettings();
        // The count pins the screen's layout, so adding or removing a preference means changing it
        // here.
        assertEquals(11, activity.getPreferenceScreen().getPreferenceCount());
        // A fresh start with no saved password goes straight to NewPassword after starting the
        // service.
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(NewPassword.class.getName(), nextStarted(activity));
        // The ad timer fires; the ad stand-in never has an ad, so nothing is shown.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());

        // Back is consumed and shows a confirm dialog instead of closing; the negative button
        // keeps the screen and the positive one finishes it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit now?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewOpensTheLockThatTheSwitchesSay() {
        // With both switches on, the swipe screen wins; with only the password switch on, the
        // preview goes straight to the keypad.
        setSwitches(true, true);
        SettingActivity activity = startSettings();
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.string.key_preview);
        assertEquals(SlideScreen.class.getName(), nextStarted(activity));
        setSwitches(false, true);
        click(activity, R.string.key_preview);
        assertEquals(LockerMain.class.getName(), nextStarted(activity));
    }

    @Test
    public void passwordAsksForTheOldOneOnlyWhenOneIsSaved() {
        // With a password saved, the password preference asks for the old one first.
        savePassword("1234");
        SettingActivity activity = startSettings();
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.string.key_password);
        assertEquals(OldPassword.class.getName(), nextStarted(activity));
        // The theme preference opens the photo and name editor.
        click(activity, R.string.key_safetheme);
        assertEquals(SetImages.class.getName(), nextStarted(activity));
    }

    @Test
    public void shareRateAndMoreAppsOpenTheStore() {
        SettingActivity activity = startSettings();
        shadowOf(activity).clearNextStartedActivities();
        click(activity, R.string.key_Share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the web store page built from the package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.mamoon.photokeypadlock", share.getStringExtra(Intent.EXTRA_TEXT));
        click(activity, R.string.key_Rate);
        assertEquals("market://details?id=com.example.mamoon.photokeypadlock", shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity, R.string.key_MoreApps);
        // The publisher search uses the encoded developer name string.
        assertEquals("market://search?q=pub:Mamoon", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no store app, the same page opens in a browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.example.mamoon.photokeypadlock";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        click(activity, R.string.key_Rate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
