/*
 * Robolectric tests for choosing the slide screen's wallpaper from the settings screen, either
 * from the app's own gallery or from a picked phone picture that is cropped. Each test drives the
 * settings activity, feeds it the result of the activity it started, and then checks the "image"
 * entry in the "MyPref" shared preferences. That entry is the shared state: the gallery and crop
 * paths write it, and the slide screen reads it on start.
 */
package com.example.mamoon.photokeypadlock;

import static com.example.mamoon.photokeypadlock.SettingActivityTest.click;
import static com.example.mamoon.photokeypadlock.SettingActivityTest.startSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * Robolectric gives each test a fresh application, so this store starts empty and nothing
     * saved in one test shows up in another.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

    private AppGallery openAppGallery() {
        SettingActivity settings = startSettings();
        // Drops any activity the settings screen started while being created, so the next started
        // activity is the one opened by the click below.
        shadowOf(settings).clearNextStartedActivities();
        click(settings, R.string.key_AppGallery);
        // The gallery is built from the exact intent the click started, so it receives the same
        // extras; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(AppGallery.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void appGallerySelectSavesTheShownWallpaperForTheSlideScreen() {
        AppGallery gallery = openAppGallery();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        // Pages are zero-based, so page 4 is the fifth wallpaper, wal5.
        assertEquals(23, pager.getAdapter().getCount());
        ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, 4);
        assertEquals(R.drawable.wal5, shadowOf(page.getDrawable()).getCreatedFromResId());
        pager.setCurrentItem(4);
        gallery.findViewById(R.id.select).performClick();
        // The selection is saved as an android.resource Uri that names the drawable by package,
        // type and entry name, not as its numeric resource id.
        assertEquals("android.resource://com.example.mamoon.photokeypadlock/drawable/wal5", prefs.getString("image", null));
        assertTrue(gallery.isFinishing());

        // Starting the slide screen afterwards shows that it reads the saved Uri back and displays
        // the same drawable.
        SlideScreen slide = SlideScreenTest.startSlideScreen(80).get();
        assertEquals(R.drawable.wal5, shadowOf(slide.backgroundWallaper.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void appGalleryCancelSavesNothing() {
        AppGallery gallery = openAppGallery();
        gallery.findViewById(R.id.cancel).performClick();
        assertTrue(gallery.isFinishing());
        // Nothing was written in this test, so a null value shows that cancel saved nothing.
        assertNull(prefs.getString("image", null));
    }

    @Test
    public void phoneGalleryPictureIsCroppedPortraitAndSaved() throws Exception {
        SettingActivity settings = startSettings();
        click(settings, R.string.key_PhoneGallery);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The test answers the picker with a 600 by 600 picture, as if the user had chosen it.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(SetImagesTest.picture(600, 600, Color.BLUE)));
        SetImagesTest.crop(settings);
        Bitmap cropped = BitmapFactory.decodeStream(settings.getContentResolver().openInputStream(Uri.parse(prefs.getString("image", null))));
        // The crop keeps the largest centred rectangle of the fixed ratio. From a square 600
        // pixels high, a 360 by 600 result means a 3:5 width-to-height ratio: 600 × 3 / 5 = 360.
        assertEquals(360, cropped.getWidth());
        assertEquals(600, cropped.getHeight());
    }

    @Test
    public void phoneGalleryAsksForStorageAndCropsAfterTheGrant() {
        SettingActivity settings = startSettings();
        click(settings, R.string.key_PhoneGallery);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Unlike the previous test, this is a media-store Uri without picture data, and the test
        // expects the settings screen to ask for the storage permission before cropping.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing here means the assertion below sees only what was started after the grant.
        shadowOf(settings).clearNextStartedActivities();
        // Calls the permission callback directly with a granted result, in place of the system
        // dialog.
        settings.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The crop starts with no new pick, so the picked Uri must be kept across the permission
        // request.
        assertEquals(CropImageActivity.class.getName(), shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
