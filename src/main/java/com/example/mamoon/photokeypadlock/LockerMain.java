/*
 * Shows a numeric keypad whose 1 key carries a circle-cropped photo, and collects digits from key
 * taps until they match the saved password, which closes the activity. Digits build up in typed,
 * the entry view mirrors them as bullets, and a wrong entry of full length clears them with a
 * toast. The password and photo are read once in onCreate from the shared MyPref store, so a
 * change made while this screen is open is not seen.
 */
package com.example.mamoon.photokeypadlock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The photo keypad lock: the 1 key shows the keypad photo saved by SetImages, and typing the saved
 * password closes the screen.
 */
public class LockerMain extends Activity {
    ImageView one_btn;
    TextView entry;
    SharedPreferences prefs;
    GraphicsUtil graphicUtil;
    String password;
    String typed = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker_main);
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        password = prefs.getString("KeyPass", "");
        graphicUtil = new GraphicsUtil();
        entry = (TextView) findViewById(R.id.entry);
        one_btn = (ImageView) findViewById(R.id.btn_one_password);

        // The same Base64 PNG and circle crop as SetImages and SlideScreen.
        String one = prefs.getString("oneImg", "");
        Bitmap photo;
        if (one.equals("")) {
            photo = BitmapFactory.decodeResource(getResources(), R.drawable.dummy_photo);
        } else {
            byte[] encodeByte = Base64.decode(one, Base64.DEFAULT);
            photo = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        }
        one_btn.setImageBitmap(graphicUtil.getCircleBitmap(photo, 500));
    }

    /**
     * Each key's tag in the layout is its digit.
     */
    public void onKey(View key) {
        typed += key.getTag();
        // Checked after every key, so with password 1590 the fourth key either finishes the screen
        // or, as with 1591, resets the entry.
        if (typed.equals(password)) {
            finish();
        } else if (typed.length() >= password.length()) {
            typed = "";
            Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT).show();
        }
        showEntry();
    }

    public void onDelete(View key) {
        if (typed.length() > 0) {
            typed = typed.substring(0, typed.length() - 1);
        }
        showEntry();
    }

    private void showEntry() {
        // Every character, digit or not, becomes one bullet, so the view shows only how many keys
        // are pending.
        entry.setText(typed.replaceAll(".", "\u2022"));
    }
}
