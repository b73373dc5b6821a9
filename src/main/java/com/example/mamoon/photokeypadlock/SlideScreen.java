/*
 * Shows a full-screen swipe-to-unlock overlay with the user's photo, name, wallpaper, clock,
 * battery and signal icons. onCreate adds an inflated copy of the layout to the WindowManager as a
 * system alert window, separate from the activity's own content view, then init fills that copy
 * from two preference stores and setWallpaper sets its background. A background thread redraws the
 * clock, battery and signal every 5 seconds, and the signal icon reads a field that the inner
 * phone state listener writes. A swipe in either direction may open the password screens, then
 * finishes the activity and removes the overlay. onDestroy expects init and the first refresh to
 * have created the thread, the telephony manager and the sound.
 */
package com.example.mamoon.photokeypadlock;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Lock screen activity whose visible content is the overlay held in mTopView, not its own content
 * view.
 */
public class SlideScreen extends Activity {

    private WindowManager.LayoutParams mWindowParams;
    private WindowManager mWindowManager;
    View swipeView;
    private ViewGroup mTopView;
    Activity context;
    RelativeLayout RelativeSlideScreen;
    Animation AnimLeftOut;
    Shimmer shimmer;
    ShimmerTextView myShimmerTextView;
    SharedPreferences prefs;
    SharedPreferences preferences;
    boolean isActivated;
    boolean isActivatedPass;
    private boolean isSoundOn;
    private boolean isVibrationOn;
    ImageView img_battery;
    ImageView imgSignal;
    TextView txtClock;
    TextView nameShow;
    TextView txtDate;
    TextView AMPM;
    ImageView backgroundWallaper;
    TelephonyManager tel;
    /**
     * Last GSM signal strength from GsmSignalStrengthListener; stays 0 until the first callback,
     * which the icon logic treats as no reading.
     */
    int signal;
    MediaPlayer unlockSound;
    ImageView dummyPhoto;
    GraphicsUtil graphicUtil;
    String one;
    Thread refreshThread;
    /**
     * One listener instance is kept so that each refresh re-registers the same object and
     * onDestroy can unregister it.
     */
    PhoneStateListener myPhoneStateListener = new GsmSignalStrengthListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_screen);
        context = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        isActivated = preferences.getBoolean(getApplicationContext().getResources().getString(R.string.key_activeSwipe), false);
        isActivatedPass = preferences.getBoolean(getApplicationContext().getResources().getString(R.string.key_active_pass), false);
        // A TYPE_SYSTEM_ALERT window draws above other apps and needs the overlay permission;
        // FLAG_LAYOUT_IN_SCREEN lets it cover the whole screen.
        mWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        mTopView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_slide_screen, null);
        // Must run before init, because init looks up every overlay view through mTopView.
        mWindowManager.addView(mTopView, mWindowParams);
        graphicUtil = new GraphicsUtil();

        init();
        // setWallpaper relies on init having assigned backgroundWallaper, so this order must stay.
        setWallpaper();
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the refresh thread from sleep and ends its loop; the listener is then
        // unregistered and the player's resources freed.
        refreshThread.interrupt();
        tel.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        unlockSound.release();
        super.onDestroy();
    }

    /*
     * setWallpaper method
     * For get the wallpaper which is set by users
     */
    private void setWallpaper() {
        String imageUriString = prefs.getString("image", "no");
        // "no" is the default when no image was saved, so the built-in wal6 drawable is used;
        // otherwise the stored string is read as a content URI.
        if (imageUriString.equals("no")) {
            backgroundWallaper.setBackgroundResource(R.drawable.wal6);

        } else {
            Uri imageUri = Uri.parse(imageUriString);
            backgroundWallaper.setImageURI(imageUri);
        }
    }

    /*
         * Init method
         * For init the all layout element
         */
    private void init() {
        dummyPhoto = (ImageView) mTopView.findViewById(R.id.dummyPhoto);

        // The photo is stored as a Base64 string; an empty or missing value falls back to the
        // bundled dummy picture, and both paths go through the same circle crop.
        one = prefs.getString("oneImg", "");
        if (one.equals("")) {
            Bitmap dummypic = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.dummy_photo);
            Bitmap b = graphicUtil.getCircleBitmap(dummypic, 500);
            dummyPhoto.setImageBitmap(b);
        } else {
            byte[] encodeByte = Base64.decode(one, Base64.DEFAULT);
            Bitmap bitmapImgOne = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            Bitmap b = graphicUtil.getCircleBitmap(bitmapImgOne, 500);
            dummyPhoto.setImageBitmap(b);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        isSoundOn = preferences.getBoolean(context.getString(R.string.key_Sound), false);
        isVibrationOn = preferences.getBoolean(context.getString(R.string.key_Vibration), false);
        unlockSound = MediaPlayer.create(this, R.raw.unlock);

        nameShow = (TextView) mTopView.findViewById(R.id.nameShow);
        String Name = prefs.getString("Name", "User Name");
        int fontsize = prefs.getInt("fontsize", 0);
        // A stored size of 0, also the default when unset, means 22.
        if (fontsize == 0) {
            fontsize = 22;
        }
        nameShow.setTextSize(fontsize);
        int font = prefs.getInt("font", 0);
        // Values 0 to 3 each pick a bundled font; any other stored value leaves the layout's
        // default typeface.
        if (font == 0) {
            Typeface type = Typeface.createFromAsset(getAssets(), "Steinerlight.ttf");
            nameShow.setTypeface(type);
        }
        if (font == 1) {
            Typeface type = Typeface.createFromAsset(getAssets(), "Rotulona-Hand-FFP-font_0.ttf");
            nameShow.setTypeface(type);
        }
        if (font == 2) {
            Typeface type = Typeface.createFromAsset(getAssets(), "CoveredByYourGrace.ttf");
            nameShow.setTypeface(type);
        }
        if (font == 3) {
            Typeface type = Typeface.createFromAsset(getAssets(), "Painterz.ttf");
            nameShow.setTypeface(type);
        }

        nameShow.setText(Name);


        RelativeSlideScreen = (RelativeLayout) findViewById(R.id.relative_slide_screen);
        // The activity's own layout is made fully transparent, so only the overlay is seen; its
        // fade animation is used just to time the close.
        RelativeSlideScreen.setAlpha(0);
        backgroundWallaper = (ImageView) mTopView.findViewById(R.id.background);

        img_battery = (ImageView) mTopView.findViewById(R.id.imagebattery);

        imgSignal = (ImageView) mTopView.findViewById(R.id.textViewSignal);

        txtDate = (TextView) mTopView.findViewById(R.id.date);
        txtClock = (TextView) mTopView.findViewById(R.id.Clock);
        AMPM = (TextView) mTopView.findViewById(R.id.AMPM);

        Typeface type = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
        txtClock.setTypeface(type);
        AMPM.setTypeface(type);
        txtDate.setTypeface(type);

        //Style TextView Shimmer Effect

        myShimmerTextView = (ShimmerTextView) mTopView.findViewById(R.id.shimmer_tv);
        // Repeats forever: each 2.2 s left-to-right sweep starts after a 0.5 s delay.
        shimmer = new Shimmer();
        shimmer.setRepeatCount(ValueAnimator.INFINITE)
                .setDuration(2200)
                .setStartDelay(500)
                .setDirection(Shimmer.ANIMATION_DIRECTION_LTR);

        shimmer.start(myShimmerTextView);
        //Main swipe view layout
        swipeView = mTopView.findViewById(R.id.swipeView);
        swipeView.setOnTouchListener(new OnSwipeTouchListener(SlideScreen.this) {

            //When the view on swipe right call this method
            @Override
            public void onSwipeRight() {
                // With the password lock on, a missing "KeyPass" sends the user to NewPassword to
                // create one, and an existing one opens LockerMain; with the lock off, the swipe
                // only closes the screen.
                String restoredText = prefs.getString("KeyPass", null);
                if (restoredText == null && isActivatedPass == true) {
                    Intent passIntent = new Intent(SlideScreen.this, NewPassword.class);
                    startActivity(passIntent);
                } else if (isActivatedPass == true) {
                    Intent intent = new Intent(SlideScreen.this, LockerMain.class);
                    startActivity(intent);
                }
                if (isSoundOn) {
                    unlockSound.start();
                }

                Animation animFadeout = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fadeout);
                RelativeSlideScreen.startAnimation(animFadeout);

                //set animation lister for swipe aniamtion after click close the lock screen activity finished
                //Then remove the top view from windows manager
                animFadeout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        finish();
                        // The overlay belongs to the WindowManager, not to the activity, so
                        // finishing alone would leave it on screen.
                        mWindowManager.removeView(mTopView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }

            //When the view on swipe left call this method
            @Override
            public void onSwipeLeft() {


                // Same steps as onSwipeRight, so both directions unlock in the same way.
                String restoredText = prefs.getString("KeyPass", null);
                if (restoredText == null && isActivatedPass == true) {
                    Intent passIntent = new Intent(SlideScreen.this, NewPassword.class);
                    startActivity(passIntent);
                } else if (isActivatedPass == true) {
                    Intent intent = new Intent(SlideScreen.this, LockerMain.class);
                    startActivity(intent);
                }

                if (isSoundOn) {
                    unlockSound.start();
                }

                Animation animFadeout = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fadeout);
                RelativeSlideScreen.startAnimation(animFadeout);

                //set animation lister for swipe aniamtion after click close the lock screen activity finished
                //Then remove the top view from windows manager
                animFadeout.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        finish();
                        mWindowManager.removeView(mTopView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }

        });


        // set date time and battery methods call
        updateDateTimeBattery();
        // Refreshes clock, battery and signal every 5 seconds on the UI thread. The loop ends when
        // onDestroy interrupts the thread, which surfaces as the caught InterruptedException.
        refreshThread = new Thread() {

            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(5000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDateTimeBattery();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        refreshThread.start();
    }

    /*
         * updateDateTimeBattery method
     * For get set date time battery and signal strenght
     *
     */
    private void updateDateTimeBattery() {
        Calendar cal = Calendar.getInstance();
        // Full weekday, day number and full month name in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, d MMMM");
        String date = formatter.format(cal.getTime());
        // hh gives a 12-hour clock, so the AM/PM marker is shown apart in its own view using
        // pattern "a".
        String timePattern = "hh:mm";

        String time = new SimpleDateFormat(timePattern).format(cal.getTime());

        SimpleDateFormat DesiredFormat = new SimpleDateFormat("a");
        String formattedDate = "" + DesiredFormat.format(cal.getTime());
        // The level is compared below against percent-style thresholds.
        float level = Utils.getBatteryLevel(this);
        txtClock.setText(time);
        AMPM.setText(formattedDate);
        txtDate.setText(date);

        // phone state Listener for GSM SIGNAL strength; listening again with the same listener
        // replaces its registration
        tel = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        tel.listen(myPhoneStateListener, GsmSignalStrengthListener.LISTEN_SIGNAL_STRENGTHS);

        // Full bars are set first, so a reading of 0 or unknown leaves the full icon.
        imgSignal.setImageResource(R.drawable.signal_full);
        // Uses the value from the previous callback. For example, signal 10 skips the first
        // branches and shows signal_four, and signal 3 shows signal_two.
        if (signal == 0 || signal == GsmSignalStrengthListener.UNKNOW_CODE) {
            // do nothing
        } else if (signal < 5) {
            imgSignal.setImageResource(R.drawable.signal_two);

        } else if (signal >= 5 && signal < 8) {
            imgSignal.setImageResource(R.drawable.signal_three);
        } else if (signal >= 8 && signal < 12) {
            imgSignal.setImageResource(R.drawable.signal_four);
        } else if (signal >= 12 && signal < 14) {
            imgSignal.setImageResource(R.drawable.signal_four);
        } else if (signal >= 14) {
            imgSignal.setImageResource(R.drawable.signal_full);
        }
        // First matching threshold wins. For example, level 75 fails the checks against 90 and 80,
        // passes the check against 70 and shows batterylevel4; anything at 20 or below shows
        // batterylevel0.
        if (level > 90) {
            img_battery.setImageResource(R.drawable.batterylevel5);
        } else if (level > 80) {
            img_battery.setImageResource(R.drawable.batterylevel4);

        } else if (level > 70) {
            img_battery.setImageResource(R.drawable.batterylevel4);

        } else if (level > 60) {
            img_battery.setImageResource(R.drawable.batterylevel3);

        } else if (level > 50) {
            img_battery.setImageResource(R.drawable.batterylevel3);

        } else if (level > 35) {
            img_battery.setImageResource(R.drawable.batterylevel2);

        } else if (level > 20) {

            img_battery.setImageResource(R.drawable.batterylevel1);
        } else if (level > 5) {
            img_battery.setImageResource(R.drawable.batterylevel0);

        } else if (level > 2) {
            img_battery.setImageResource(R.drawable.batterylevel0);

        } else {
            img_battery.setImageResource(R.drawable.batterylevel0);

        }
    }

    public class GsmSignalStrengthListener extends PhoneStateListener {
        /**
         * The value getGsmSignalStrength reports when the strength is unknown, which the icon
         * logic skips.
         */
        public static final int UNKNOW_CODE = 99;
        int MAX_SIGNAL_DBM_VALUE = 31;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Only stores the reading; the icon changes at the next 5-second refresh.
            signal = signalStrength.getGsmSignalStrength();

        }
    }
}
