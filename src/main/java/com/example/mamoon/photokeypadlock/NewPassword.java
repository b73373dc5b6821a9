/*
 * Lets the user type a new keypad password and, on Save, stores it in the shared MyPref store that
 * LockerMain and OldPassword read, then closes.
 */
package com.example.mamoon.photokeypadlock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Saves a new keypad password as "KeyPass" in "MyPref".
 */
public class NewPassword extends Activity {
    EditText newPassword;
    Button save;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        newPassword = (EditText) findViewById(R.id.new_password);
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = newPassword.getText().toString();
                // An empty field is refused and the screen stays open, so this screen never saves
                // an empty password.
                if (password.equals("")) {
                    Toast.makeText(NewPassword.this, "Enter a password", Toast.LENGTH_SHORT).show();
                } else {
                    // commit writes synchronously before finish, so the next screen to read
                    // KeyPass sees the new value.
                    prefs.edit().putString("KeyPass", password).commit();
                    Toast.makeText(NewPassword.this, "Password saved", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
