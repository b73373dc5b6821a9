/*
 * Checks what happens at screen events once MyService is running. The two switches in the default
 * preferences decide whether screen-on starts SlideScreen, LockerMain or nothing, and whether the
 * system keyguard is held or given back. It also checks that a boot broadcast starts the service
 * and the swipe screen. Broadcasts go through the application, and the main looper is drained
 * after each one so the receivers have run before the asserts.
 */
package com.example.mamoon.photokeypadlock;

import static com.example.mamoon.photokeypadlock.SettingActivityTest.setSwitches;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockTriggerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Building the service fresh each time runs onCreate and registers the receivers. Clearing
     * earlier starts first means the returned name is what this screen-off and screen-on pair
     * started, or null when nothing started.
     */
    private String screenOffThenOn() {
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        shadowOf(app).clearNextStartedActivities();
        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_SCREEN_ON);
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void swipeSwitchShowsSlideScreenAtScreenOn() {
        setSwitches(true, false);
        assertEquals(SlideScreen.class.getName(), screenOffThenOn());
    }

    @Test
    public void passwordSwitchAloneShowsLockerMainAtScreenOn() {
        setSwitches(false, true);
        assertEquals(LockerMain.class.getName(), screenOffThenOn());
    }

    @Test
    public void bootWithSwipeSwitchStartsServiceAndSlideScreen() {
        setSwitches(true, false);
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(SlideScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eitherSwitchHoldsTheKeyguardAndBothOffGiveItBackAndStartNothing() {
        // A lock from the same KeyguardManager, whose shadow's enabled state is asserted after
        // each screen-off and screen-on pair.
        KeyguardManager.KeyguardLock keyguard = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
        setSwitches(true, false);
        screenOffThenOn();
        assertFalse(shadowOf(keyguard).isEnabled());
        setSwitches(false, true);
        screenOffThenOn();
        assertFalse(shadowOf(keyguard).isEnabled());
        setSwitches(false, false);
        assertNull(screenOffThenOn());
        assertTrue(shadowOf(keyguard).isEnabled());
    }
}
