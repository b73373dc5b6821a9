/*
 * Tests the lock swipe screen. It must show the saved name in the saved font and size, the clock,
 * a battery icon chosen from the level, the circle photo and a wallpaper. A horizontal swipe must
 * open the keypad or the new-password screen, play the unlock sound and close the screen. A third
 * test checks that periodic refreshes keep one phone-state listener, and that destroying the
 * screen stops its refresh thread and releases the player. Native graphics are on so the photo's
 * pixels can be read.
 */
package com.example.mamoon.photokeypadlock;

import static com.example.mamoon.photokeypadlock.SettingActivityTest.savePassword;
import static com.example.mamoon.photokeypadlock.SettingActivityTest.setSwitches;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Encodes a 40 by 40 solid PNG as Base64, the form the app keeps under oneImg.
     */
    static String photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
    }

    static ActivityController<SlideScreen> startSlideScreen(int batteryLevel) {
        Application app = RuntimeEnvironment.getApplication();
        // A sticky broadcast with scale 100 makes the level the percentage that getBatteryLevel
        // returns, so 45 gives 45.0.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, batteryLevel).putExtra(BatteryManager.EXTRA_SCALE, 100));
        return Robolectric.buildActivity(SlideScreen.class, new Intent(app, SlideScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
    }

    /**
     * Down, move and up events 50 ms apart cross the given x span at a fixed y of 300, fast and
     * straight enough to count as a horizontal fling; 350 pixels in 100 ms is 3500 pixels per
     * second.
     */
    static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void showsTheOverlayAndASwipeOpensTheKeypadPlaysTheSoundAndCloses() {
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("Name", "Alice")
                .putInt("fontsize", 30).putInt("font", 2).putString("oneImg", photo(Color.RED)).commit();
        savePassword("1234");
        setSwitches(true, true);
        // The sound switch is read from the package's default preferences file, which this line
        // writes by its file name.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.key_Sound), true).commit();
        // Gives the player a 300 ms duration for the unlock resource so it can prepare and report
        // that it is playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.unlock),
                new ShadowMediaPlayer.MediaInfo(300, 0));

        SlideScreen activity = startSlideScreen(45).get();
        assertTrue(activity.nameShow.isAttachedToWindow());
        assertEquals("Alice", activity.nameShow.getText().toString());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, app.getResources().getDisplayMetrics()),
                activity.nameShow.getTextSize(), 0.01);
        assertEquals(Typeface.createFromAsset(app.getAssets(), "CoveredByYourGrace.ttf"), activity.nameShow.getTypeface());
        assertTrue(activity.txtClock.getText().toString().matches("\\d\\d:\\d\\d"));
        // Level 45 picks batterylevel2, while 10 in the next test picks batterylevel0.
        assertEquals(R.drawable.batterylevel2, shadowOf(activity.img_battery.getDrawable()).getCreatedFromResId());
        Bitmap circled = ((BitmapDrawable) activity.dummyPhoto.getDrawable()).getBitmap();
        assertEquals(Color.RED, circled.getPixel(250, 250));
        // A pixel near the corner lies outside the circle, so it is transparent.
        assertEquals(Color.TRANSPARENT, circled.getPixel(2, 2));
        // Asserted as wal6 with no wallpaper choice saved.
        assertEquals(R.drawable.wal6, shadowOf(activity.backgroundWallaper.getBackground()).getCreatedFromResId());

        // A right-to-left swipe with a saved password opens LockerMain and starts the sound.
        swipe(activity.swipeView, 400, 50);
        assertEquals(LockerMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.unlockSound.isPlaying());
        // Advancing the looper by a second lets the screen's delayed close run, after which the
        // name view is detached.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertFalse(activity.nameShow.isAttachedToWindow());
    }

    @Test
    public void swipeWithoutASavedPasswordOpensNewPassword() {
        // No password is saved in this test, so the swipe, here left to right, leads to
        // NewPassword instead of the keypad.
        setSwitches(false, true);
        SlideScreen activity = startSlideScreen(10).get();
        assertEquals(R.drawable.batterylevel0, shadowOf(activity.img_battery.getDrawable()).getCreatedFromResId());
        swipe(activity.swipeView, 50, 400);
        assertEquals(NewPassword.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshesKeepOneSignalListenerAndClosingReleasesTheRefreshListenerAndPlayer() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.unlock),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        ActivityController<SlideScreen> controller = startSlideScreen(50);
        SlideScreen activity = controller.get();
        TelephonyManager tel = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // This is the listener registered at start; later refreshes must reuse it, not register a
        // new one.
        PhoneStateListener listener = shadowOf(tel).getListener();
        // The refresh thread runs this every 5 seconds.
        Method refresh = SlideScreen.class.getDeclaredMethod("updateDateTimeBattery");
        refresh.setAccessible(true);
        refresh.invoke(activity);
        assertSame(listener, shadowOf(tel).getListener());

        // After destroy the thread must end within a second, the listener must stay the same
        // object but listen to nothing, and the player must be released.
        controller.pause().stop().destroy();
        activity.refreshThread.join(1000);
        assertFalse(activity.refreshThread.isAlive());
        assertSame(listener, shadowOf(tel).getListener());
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(tel).getEventFlags());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.unlockSound).getState());
    }
}
