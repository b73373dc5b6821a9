/*
 * Stand-in for the image cropper library's crop activity (not served here). It has no crop
 * window: it cuts the largest centred rectangle of the fixed aspect ratio (the whole picture when
 * none is fixed), writes it to the app's cache and returns its Uri, or the error code with the
 * exception when the picture cannot be read.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    /**
     * Larger pictures are read at a power-of-two sample size to stay within this many pixels a side.
     */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(source, options);
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > MAX_SIDE || options.outHeight / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap picture = decode(source, options);
            if (picture == null) {
                throw new IOException("Cannot read the picture " + source);
            }

            int width = picture.getWidth();
            int height = picture.getHeight();
            if (intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
                int ratioX = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 1);
                int ratioY = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 1);
                if ((long) width * ratioY > (long) height * ratioX) {
                    width = height * ratioX / ratioY;
                } else {
                    height = width * ratioY / ratioX;
                }
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);

            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent()
                    .putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file))
                    .putExtra(CropImage.EXTRA_SAMPLE_SIZE, options.inSampleSize));
        } catch (IOException | RuntimeException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open the picture " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
