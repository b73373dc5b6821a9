/*
 * Feeds every touch on the view to a GestureDetector and turns a fling that is mainly horizontal,
 * long enough and fast enough into a call to onSwipeLeft or onSwipeRight. Subclasses override
 * those two hooks; the base versions do nothing.
 */
package com.example.mamoon.photokeypadlock;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling on the view into onSwipeLeft or onSwipeRight.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    /**
     * Thresholds are in pixels and pixels per second, so a 60-pixel drag never counts, however
     * fast it is.
     */
    private static final int SWIPE_DISTANCE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down event is what lets the detector see the rest of the gesture.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // For a fling from x 400 to x 50 with 20 pixels of vertical drift, distanceX is
                // -350, which beats both the drift and the 100 threshold, so onSwipeLeft runs once
                // velocity also passes.
                if (Math.abs(distanceX) > Math.abs(distanceY)
                        && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD
                        && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
