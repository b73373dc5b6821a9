/*
 * Reads KeyPass from MyPref each time OK is pressed, so the latest saved value is always the one
 * compared. A match replaces this screen with NewPassword; a mismatch leaves it open with a toast.
 */
package com.example.mamoon.photokeypadlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for the saved password before NewPassword may change it.
 */
public class OldPassword extends Activity {
    EditText oldPassword;
    Button ok;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_password);
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        oldPassword = (EditText) findViewById(R.id.old_password);
        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved password the default is null, and equals(null) is false, so no
                // input, not even an empty one, gets through.
                if (oldPassword.getText().toString().equals(prefs.getString("KeyPass", null))) {
                    startActivity(new Intent(OldPassword.this, NewPassword.class));
                    // finish removes this screen, so Back from NewPassword does not return here.
                    finish();
                } else {
                    Toast.makeText(OldPassword.this, "Wrong password", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
