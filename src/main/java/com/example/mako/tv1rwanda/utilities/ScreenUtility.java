/*
 * Reads the default display's width once, in the constructor. Later rotations or size changes are
 * not reflected.
 */
package com.example.mako.tv1rwanda.utilities;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of the activity's display, in pixels.
 */
public class ScreenUtility {
    private int width;

    public ScreenUtility(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
    }

    public int getWidth() {
        return width;
    }
}
