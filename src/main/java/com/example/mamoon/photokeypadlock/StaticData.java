package com.example.mamoon.photokeypadlock;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Holds the system keyguard lock while one of the app's lock screens replaces it.
 */
public class StaticData {
    /**
     * Kept after disableKeyGuard so that enableKeyGuard can give the keyguard back.
     */
    private static KeyguardManager.KeyguardLock keyguardLock;

    public static void disableKeyGuard(Context context) {
        if (keyguardLock == null) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock("photokeypadlock");
        }
        keyguardLock.disableKeyguard();
    }

    public static void enableKeyGuard() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
    }
}
