/*
 * Covers the SetImages screen end to end. It picks a picture through a chooser, runs the crop
 * library's activity on it, and checks that the circle-cropped result is saved as a Base64 PNG. It
 * also checks that the chosen font, font size and name are saved to MyPref. At each hand-off the
 * helpers read the intent the screen started and feed back a result, because Robolectric only
 * records started activities and runs none of them.
 */
package com.example.mamoon.photokeypadlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Base64;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetImagesTest {

    /** A picture of this size and colour in the cache, as a gallery app hands it over. */
    static Uri picture(int width, int height, int color) throws Exception {
        // A solid colour makes any pixel of the decoded result predictable.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The same file name is reused, so each call overwrites the last picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs the crop activity that the screen started and hands its result back, as Android does. */
    static void crop(Activity activity) {
        ShadowActivity screen = shadowOf(activity);
        // Takes the oldest pending request, so it must be called right after the screen asks for a
        // crop.
        Intent request = screen.getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), request.getComponent().getClassName());
        // The cropper runs its whole lifecycle on the request, and its result code and intent are
        // passed back as if the system returned them.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImageActivity.class, request).setup().get());
        screen.receiveResult(request, cropper.getResultCode(), cropper.getResultIntent());
    }

    /** Clicks the photo, picks this picture and crops it. */
    private static void pickAndCrop(SetImages activity, Uri picture) {
        activity.one_btn.performClick();
        // The screen wraps its GET_CONTENT request in a chooser, so the real action sits in the
        // EXTRA_INTENT extra.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        crop(activity);
    }

    @Test
    public void photoIsCroppedCircledAndSavedAndTheNameFontAndSizeAreSaved() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ActivityController<SetImages> controller = Robolectric.buildActivity(SetImages.class).setup();
        SetImages activity = controller.get();

        // A file with a .png name but text content makes the crop fail, which lets the test check
        // the failure toast before trying the good picture.
        File notAPicture = new File(activity.getCacheDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes());
        }
        pickAndCrop(activity, Uri.fromFile(notAPicture));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed"));

        pickAndCrop(activity, picture(60, 40, Color.GREEN));
        byte[] png = Base64.decode(prefs.getString("oneImg", ""), Base64.DEFAULT);
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Robolectric hands back a blank picture from MediaStore, so only the circle's size shows here.
        assertEquals(500, saved.getWidth());
        assertEquals(500, saved.getHeight());

        activity.fontchooser.performClick();
        // Item 3 in the font list maps to the Painterz asset, and its index is what gets saved as
        // font.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(3, prefs.getInt("font", 0));
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "Painterz.ttf"), activity.nametext.getTypeface());
        // The size is asserted straight after setProgress, so it must be saved as soon as the seek
        // bar changes.
        activity.seekbar.setProgress(31);
        assertEquals(31, prefs.getInt("fontsize", 0));

        activity.et.setText("Bob");
        activity.doneBtn.performClick();
        assertEquals("Bob", activity.nametext.getText().toString());
        assertTrue(activity.isFinishing());
        // The name is checked in the store only after the activity is destroyed, so it must be
        // saved by the time the screen shuts down.
        controller.pause().stop().destroy();
        assertEquals("Bob", prefs.getString("Name", null));
    }
}
