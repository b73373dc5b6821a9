/*
 * Lets the user choose a photo, crop it to an oval and store a circular version of it, and edit a
 * display name along with its font and text size. init() loads the saved image, name and size from
 * the "MyPref" preferences when the activity is created. Tapping the image runs the picker, then
 * onActivityResult, which may stop for a permission request first, then the cropper, and finally
 * FitImageView, which saves the circle. The font dialog and the seek bar commit their choices as
 * soon as they are made, and the name is written in onDestroy. An interstitial ad is loaded on
 * create and shown once after two seconds.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SetImages extends Activity implements View.OnClickListener {
    SeekBar seekbar;
    ImageView one_btn;
    EditText et;
    TextView nametext;
    Button fontchooser,doneBtn;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String one, PrefName,selectedImagePath,name;
    Bitmap bitmapImage,bitmap;
    private Uri picUri;
    final int PIC_CROP = 2;
    /**
     * Set to 1 before each pick, and FitImageView saves a crop only when it is 1. Because it is
     * static, the value belongs to the class rather than to one activity instance.
     */
    static int imgposition;
    Uri mCropImageUri;
    protected static final int GALLERY_PICTURE = 1;
    protected static final int CAMERA_REQUEST = 0;
    GraphicsUtil graphicUtil;
    InterstitialAd interstitial;
    private AdView adView;
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_images);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Loads the first interstitial so that the delayed displayInterstitial call has a non-null
        // ad to check.
        ads();

        // After 2000 ms the ad is shown only if it has finished loading, and ads() then replaces
        // it with a fresh request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                displayInterstitial();
                ads();
            }
        }, 2000);
        graphicUtil = new GraphicsUtil();
        // The same "MyPref" file is read by SettingActivity, which keeps the password and the
        // lock-screen image in it.
        prefs = getApplicationContext().getSharedPreferences("MyPref",MODE_PRIVATE);
        editor = prefs.edit();
        // init reads prefs and graphicUtil and assigns the views, so it must run after both are
        // created and before the listeners below are attached.
        init();

        one_btn.setOnClickListener(this);
        fontchooser.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
    }

    private void init() {
        doneBtn =(Button)findViewById(R.id.donebtn);
        one_btn = (ImageView) findViewById(R.id.btn_one_password);
        // An empty string stands for "no photo saved", whether the key is missing or the stored
        // value is empty; the dummy photo is shown in that case.
        one = prefs.getString("oneImg", "");
        if (one.equals("")) {
            one_btn.setImageResource(R.drawable.dummy_photo);
            Bitmap dummypic = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.dummy_photo);
            // The dummy image is shown as a circle in the same way as a user photo, but it is
            // never written to preferences.
            FitImageViewDummy(dummypic);
        }
        else {
            // Reverses the encoding in FitImageView: Base64 text becomes PNG bytes, then a bitmap,
            // which is cut to a 500-pixel circle.
            byte[] encodeByte = Base64.decode(one, Base64.DEFAULT);
            Bitmap bitmapImgOne = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            Bitmap b = graphicUtil.getCircleBitmap(bitmapImgOne, 500);
            one_btn.setImageBitmap(b);
        }


        fontchooser = (Button) findViewById(R.id.fontchooser);
        nametext = (TextView) findViewById(R.id.nametext);
        et = (EditText) findViewById(R.id.edittext);
        // A missing key gives "Your Name". A stored empty name takes the branch below and falls
        // back to the EditText hint.
        PrefName = prefs.getString("Name", "Your Name");


        if (PrefName.equals("")) {
            name = (String) et.getHint();
            PrefName = name;
            nametext.setText(PrefName);
        } else {
            name = PrefName;
            et.setText(name);
            nametext.setText(PrefName);
        }
        // A stored 0 counts as unset. For example, a seek bar saved at 0 reloads at 22, not at 0.
        int fontsize = prefs.getInt("fontsize", 0);
        if (fontsize == 0)
            fontsize = 22;
        nametext.setTextSize(fontsize);


        seekbar = (SeekBar) findViewById(R.id.seekbar);
        // The progress is set before the listener exists, so this does not overwrite the saved
        // "fontsize". The bar starts at 24 whatever size the label has.
        seekbar.setProgress(24);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Runs on every step of a drag, and each step commits the new size to preferences
                // synchronously.
                nametext.setTextSize(progress);
                editor.putInt("fontsize", progress);
                editor.commit();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.fontchooser:
                StartChooser();

                break;
            case R.id.donebtn:
                // Copies the typed name onto the label. onDestroy saves the label's text, so only
                // the label's value is persisted.
                name = et.getText().toString();
                nametext.setText(name);
                finish();

                break;

            default:
                break;

            // In Java the position of the default case does not affect matching, so this case is
            // still reached.
            case R.id.btn_one_password:
                imgposition = 1;
                startPickImage();
                break;
        }

    }

    private void startPickImage() {

        // The chooser's result comes back to onActivityResult with
        // PICK_IMAGE_CHOOSER_REQUEST_CODE.
        CropImage.startPickImageActivity(this);


    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            // When a read permission is needed, the URI is kept in mCropImageUri and cropping
            // resumes in onRequestPermissionsResult.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                mCropImageUri = imageUri;
                requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {


                startCropImageActivity(imageUri);
            }
        }


        // Checked separately from the block above, since the picker and the cropper reply with
        // different request codes. A cancelled crop matches neither branch below and does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri image = result.getUri();

                try {
                    bitmapImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(),image);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FitImageView(bitmapImage);




                // The sample size reported here is the downsampling factor the cropper used when
                // loading the image.
                Toast.makeText(this, "Cropping successful, Sample: " + result.getSampleSize(), Toast.LENGTH_LONG).show();




            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the grant, the image picked before the request goes to the same oval cropper.
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        }
    }

    /**
     * Oval crop with a fixed aspect ratio and guidelines shown. SettingActivity crops to a fixed
     * 480:800 rectangle instead.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setFixAspectRatio(true)
                .setCropShape(CropImageView.CropShape.OVAL)
                .start(this);
    }

    private void FitImageViewDummy(Bitmap thePic) {
        Bitmap b = graphicUtil.getCircleBitmap(thePic, 500);
        one_btn.setImageBitmap(b);

    }

    private void FitImageView(Bitmap thePic) {

        // Only position 1 is handled; any other value leaves the cropped bitmap unused.
        switch (imgposition) {
            default:
                break;

            case 1:
                Bitmap b = graphicUtil.getCircleBitmap(thePic, 500);
                one_btn.setImageBitmap(b);
                // Persist the circular image as a Base64-encoded PNG
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG keeps the transparent corners around the circle, and the quality argument
                // has no effect for this lossless format.
                b.compress(Bitmap.CompressFormat.PNG, 100, baos);
                String temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                editor.putString("oneImg", temp);
                editor.commit();
                break;

        }

    }

    private void StartChooser() {
        name = et.getText().toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Font");
        builder.setAdapter(new FontChooserAdapter(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                // Item indexes must follow the same order as the typefaces in
                // FontChooserAdapter.getView, so that the preview matches the font that gets
                // applied.
                if (item == 0) {
                    Typeface type = Typeface.createFromAsset(getAssets(), "Steinerlight.ttf");
                    nametext.setTypeface(type);
                }
                if (item == 1) {
                    Typeface type = Typeface.createFromAsset(getAssets(), "Rotulona-Hand-FFP-font_0.ttf");
                    nametext.setTypeface(type);
                }
                if (item == 2) {
                    Typeface type = Typeface.createFromAsset(getAssets(), "CoveredByYourGrace.ttf");
                    nametext.setTypeface(type);
                }
                if (item == 3) {
                    Typeface type = Typeface.createFromAsset(getAssets(), "Painterz.ttf");
                    nametext.setTypeface(type);
                }

                // Only the index is stored, so it refers to the four fonts in this order.
                editor.putInt("font", item);
                editor.commit();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        nametext.setText(name);

    }

    /**
     * Supplies the dialog's four rows, each drawn in the typeface it offers. The count comes from
     * listItemsFirstRow.
     */
    public class FontChooserAdapter extends BaseAdapter {

        private String[] listItemsFirstRow = { "Font One", "Font Two","Font Three","Font Four" };

        private String[] listItemsSecondRow = { "item 1", "item 2", "item 3" };

        public int getCount() {
            return listItemsFirstRow.length;

        }

        public Object getItem(int position) {
            return listItemsFirstRow[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows may be reused. Each of positions 0 to 3 sets both the text and the typeface, so
            // a reused row shows no leftovers from earlier.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.fontchooser_row, null);
            if (position == 0) {
                ((TextView) convertView.findViewById(R.id.text1)).setText(listItemsFirstRow[position]);
                Typeface type = Typeface.createFromAsset(getAssets(), "Steinerlight.ttf");
                ((TextView) convertView.findViewById(R.id.text1)).setTypeface(type);
            }
            if (position == 1) {
                ((TextView) convertView.findViewById(R.id.text1)).setText(listItemsFirstRow[position]);
                Typeface type = Typeface.createFromAsset(getAssets(), "Rotulona-Hand-FFP-font_0.ttf");
                ((TextView) convertView.findViewById(R.id.text1)).setTypeface(type);

            }
            if (position == 2) {
                ((TextView) convertView.findViewById(R.id.text1)).setText(listItemsFirstRow[position]);
                Typeface type = Typeface.createFromAsset(getAssets(), "CoveredByYourGrace.ttf");
                ((TextView) convertView.findViewById(R.id.text1)).setTypeface(type);

            }
            if (position == 3) {
                ((TextView) convertView.findViewById(R.id.text1)).setText(listItemsFirstRow[position]);
                Typeface type = Typeface.createFromAsset(getAssets(), "Painterz.ttf");
                ((TextView) convertView.findViewById(R.id.text1)).setTypeface(type);

            }

            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the label's text, not the EditText's. A name typed but never confirmed with Done
        // or the font chooser is not stored.
        editor.putString("Name", nametext.getText().toString());
        editor.commit();
    }
    public void displayInterstitial() {
        // Does nothing if the ad has not finished loading yet.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void ads() {
        // Each call creates a new ad object and drops the reference to the previous one.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
    }

}
