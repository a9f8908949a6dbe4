/*
 * Fixed colours for the watch face: a black background, with white for hours and minutes.
 */
package com.welronor.android;

import android.graphics.Color;

/**
 * Colours of the watch face.
 */
public class WatchFaceColors {
    public static final int BACKGROUND_COLOR = Color.BLACK;
    public static final int HOUR_COLOR = Color.WHITE;
    public static final int MINUTE_COLOR = Color.WHITE;
}
