/*
 * Drives NewPassword, OldPassword and LockerMain under Robolectric with native graphics, so real
 * bitmaps can be decoded and read pixel by pixel. Passwords and the photo are written straight
 * into the MyPref store, and typing goes through views found by id or by tag, as a user's taps
 * would. Each test checks both the stored value and whether the activity finishes.
 */
package com.example.mamoon.photokeypadlock;

import static com.example.mamoon.photokeypadlock.SettingActivityTest.savePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordTest {

    /**
     * Returns null when nothing was saved, which the empty-field case relies on.
     */
    private static String savedPassword() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("KeyPass", null);
    }

    private static void type(Activity activity, int field, int button, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(button).performClick();
    }

    /**
     * Each key is found by its tag, the same digit string that LockerMain appends, so a missing
     * tag gives a null view and the click throws.
     */
    private static void keys(LockerMain activity, String digits) {
        for (char digit : digits.toCharArray()) {
            activity.findViewById(android.R.id.content).findViewWithTag(String.valueOf(digit)).performClick();
        }
    }

    @Test
    public void newPasswordSavesWhatIsTypedAndRefusesAnEmptyField() {
        NewPassword activity = Robolectric.buildActivity(NewPassword.class).setup().get();
        type(activity, R.id.new_password, R.id.save, "");
        assertNull(savedPassword());
        assertFalse(activity.isFinishing());
        type(activity, R.id.new_password, R.id.save, "4321");
        assertEquals("4321", savedPassword());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oldPasswordOpensNewPasswordOnlyWhenItMatches() {
        savePassword("1234");
        OldPassword activity = Robolectric.buildActivity(OldPassword.class).setup().get();
        // A mismatch must show the toast and start nothing.
        type(activity, R.id.old_password, R.id.ok, "9999");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        type(activity, R.id.old_password, R.id.ok, "1234");
        assertEquals(NewPassword.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keypadShowsThePhotoOnItsOneKeyAndUnlocksOnlyOnTheRightKeys() {
        savePassword("1590");
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("oneImg", SlideScreenTest.photo(Color.BLUE)).commit();
        LockerMain activity = Robolectric.buildActivity(LockerMain.class).setup().get();
        Bitmap one = ((BitmapDrawable) activity.one_btn.getDrawable()).getBitmap();
        // The 40-pixel blue photo is scaled into the 500-pixel circle, so its centre at 250, 250
        // stays blue.
        assertEquals(Color.BLUE, one.getPixel(250, 250));

        // Four keys reach the password's length without matching, so the entry resets and the
        // toast shows.
        keys(activity, "1591");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.entry.getText().toString());
        keys(activity, "15");
        assertEquals("\u2022\u2022", activity.entry.getText().toString());
        assertFalse(activity.isFinishing());
        // Keys 9 and 0 extend the pending 15 to 1590, so the match finishes the activity.
        keys(activity, "90");
        assertTrue(activity.isFinishing());
    }
}
