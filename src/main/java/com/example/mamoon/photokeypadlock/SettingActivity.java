/*
 * Settings hub built from an XML preference screen, with itself registered as the click listener.
 * On post-create it starts MyService, loads an interstitial ad, and opens NewPassword straight
 * away when no "KeyPass" is stored in "MyPref". Each click is routed by preference key to a
 * preview, the password screens, SetImages, AppGallery, the share, rate and more-apps helpers, or
 * a phone-gallery pick. A picked image is cropped to a fixed 480:800 ratio and its URI string is
 * saved under "image" in "MyPref". The back key asks for confirmation before the activity closes.
 */
package com.example.mamoon.photokeypadlock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
	SharedPreferences.Editor editor;
	/**
	 * Holds the preference-screen toggles, such as swipe and password activation, which are kept
	 * apart from the "MyPref" file.
	 */
	SharedPreferences defaultSharedPreferences;
	Uri mCropImageUri;
	int theme;
	InterstitialAd interstitial;
	SharedPreferences prefs;
	private AdView adView;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		startService(new Intent(this, MyService.class));
		 // Must be assigned before setupSimplePreferencesScreen, which reads "KeyPass" from it.
		 prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		 editor = prefs.edit();
		ads();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				displayInterstitial();
				ads();
			}
		}, 2000);
		defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		setupSimplePreferencesScreen();
		// Only the screen's direct children get this listener. Preferences nested inside a
		// category are not reached by this loop.
		for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
			Preference preference = getPreferenceScreen().getPreference(i);
			preference.setOnPreferenceClickListener(this);
		}
	}

	private void setupSimplePreferencesScreen() {

		addPreferencesFromResource(R.xml.preference_screen);
		// A null default tells a missing password apart from a stored empty string.
		String restoredText = prefs.getString("KeyPass", null);

		if (restoredText == null) {

			Intent passIntent = new Intent(this, NewPassword.class);
			startActivity(passIntent);
		}
	}

	 @Override
	    public boolean onPreferenceClick(Preference preference) {

			// Swipe is checked first. With both flags on, or both off, the preview is SlideScreen;
			// with only the password flag on, it is LockerMain.
			if (preference.getKey().equals(getString(R.string.key_preview))) {
			boolean isActivated = defaultSharedPreferences.getBoolean(getResources().getString(R.string.key_activeSwipe), false);
			boolean isActivatedPass = defaultSharedPreferences.getBoolean(getResources().getString(R.string.key_active_pass), false);
			if (isActivated) {
				Intent i = new Intent(this, SlideScreen.class);
				startActivity(i);
			}
			else  if(isActivatedPass){
				Intent i = new Intent(SettingActivity.this, LockerMain.class);
				startActivity(i);
			}
			else{

				Intent i = new Intent(SettingActivity.this, SlideScreen.class);
				startActivity(i);
			}
		} else if (preference.getKey().equals(getString(R.string.key_password))) {
			// Shows a ready ad, then starts loading a replacement.
			displayInterstitial();
			ads();
			String restoredText = prefs.getString("KeyPass", null);

			if (restoredText == null) {

				Intent passIntent = new Intent(this, NewPassword.class);
				startActivity(passIntent);
			}
			else {
				Intent oldPassIntent = new Intent(this, OldPassword.class);
				startActivity(oldPassIntent);
			}
		} else if (preference.getKey().equals(getString(R.string.key_safetheme))) {

			Intent setImagesIntent = new Intent(this, SetImages.class);
			startActivity(setImagesIntent);
		}

		else if (preference.getKey().equals(getString(R.string.key_AppGallery))){
			Intent galleryIntent = new Intent(this, AppGallery.class);
			startActivity(galleryIntent);
		}

		else if (preference.getKey().equals(getString(R.string.key_PhoneGallery))){
			// The result arrives in onActivityResult with PICK_IMAGE_CHOOSER_REQUEST_CODE.
			CropImage.startPickImageActivity(this);

		}
		else if (preference.getKey().equals(getString(R.string.key_Share))){
			Utils.shareApp(this, "Share With Your Friends");

		}

		else if (preference.getKey().equals(getString(R.string.key_Rate))){
			Utils.rateApp(this);

		}
		else if (preference.getKey().equals(getString(R.string.key_MoreApps))){
			Utils.moreApps(this);

		}
		

			// Returns true for every key, so each click counts as handled.
			return true;
	    }
	 @Override
	     public boolean onKeyDown(int keyCode, KeyEvent event) {
	         boolean result;
	         // The back key is always consumed: the activity finishes only on "Yes", and "Cancel"
	         // just closes the dialog.
	         if (keyCode == KeyEvent.KEYCODE_BACK) {
				 displayInterstitial();
				 ads();
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
	 	           builder.setTitle("Confirm");
	 	           builder.setMessage("Are you sure you want to exit now?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	 	              public void onClick(DialogInterface dialog, int id) {
	 	          SettingActivity.this.finish();
	 	              }
	 	           })
	 	         .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int id) {
					   	dialog.dismiss();
				   }
			   });
	 	             builder.show();
	             result = true;
	         }
	         else {
	             result = super.onKeyDown(keyCode, event);
	         }
	         return result;
	     }
		 @SuppressLint("NewApi")
		 @Override
		 protected void onActivityResult(int requestCode, int resultCode, Intent data) {

			 if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
				 Uri imageUri = CropImage.getPickImageResultUri(this, data);
				 if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
					 mCropImageUri = imageUri;
					 requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
				 } else {


					 Display display = getWindowManager().getDefaultDisplay();
					 Point size = new Point();
					 display.getSize(size);
					 int x = size.x;
					 int y = size.y;

					 // Fixed 480:800 portrait crop. Unlike the post-permission path, this one adds
					 // no guidelines or multitouch.
					 CropImage.activity(imageUri)
							 .setAspectRatio(480,800)
							 .setFixAspectRatio(true)
							 .start(this);
				 }

			 }





			 if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
				 CropImage.ActivityResult result = CropImage.getActivityResult(data);
				 if (resultCode == Activity.RESULT_OK) {

					 // Only the cropped file's URI is stored, as text, not the image data itself.
					 editor.putString("image",result.getUri().toString());
					 editor.commit();


				 } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
					 Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
				 }
			 }
		 }

		 @Override
		 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			 // mCropImageUri is set only on the permission path. After a grant, the crop starts
			 // with guidelines and multitouch, at the same fixed 480:800 ratio.
			 if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				 startCropImageActivity(mCropImageUri);
			 } else {
				 // Also shown when no URI is pending, since mCropImageUri stays null unless a
				 // permission request was made.
				 Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
			 }
		 }

		 private void startCropImageActivity(Uri imageUri) {
			 CropImage.activity(imageUri)
					 .setAspectRatio(480,800)
					 .setFixAspectRatio(true)
					 .setGuidelines(CropImageView.Guidelines.ON)
					 .setMultiTouchEnabled(true)
					 .start(this);
		 }

		public void displayInterstitial() {
		 	if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}

		/**
		 * Replaces any earlier ad object with a new one and starts loading it.
		 */
		public void ads() {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			AdRequest interstitialRequest = new AdRequest.Builder().build();
			interstitial.loadAd(interstitialRequest);
		}


}
