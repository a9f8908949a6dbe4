package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for the android-crop library's builder (com.soundcloud.android.crop.Crop), which the app
 * names com.soundcloud.android.crop.a: a(source, destination) is of(...), a(width, height)
 * withMaxSize, a() asSquare, b() a square cut to the round watch's circle, and a(activity)
 * start(activity). The crop runs in CropImageActivity, whose result comes back to the activity with
 * request code 6709 (REQUEST_CROP).
 */
public class a {
    public static final int REQUEST_CROP = 6709;

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_MAX_X = "max_x";
    static final String EXTRA_MAX_Y = "max_y";
    static final String EXTRA_CIRCLE = "circle";

    private final Intent cropIntent = new Intent();

    private a(Uri source, Uri destination) {
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    /** of(source, destination). */
    public static a a(Uri source, Uri destination) {
        return new a(source, destination);
    }

    /** withMaxSize(width, height): the output is scaled down to fit. */
    public a a(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_X, width);
        cropIntent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    /** asSquare(). */
    public a a() {
        cropIntent.putExtra(EXTRA_ASPECT_X, 1);
        cropIntent.putExtra(EXTRA_ASPECT_Y, 1);
        return this;
    }

    /** A square whose corners outside the inscribed circle are blacked out, for a round watch. */
    public a b() {
        a();
        cropIntent.putExtra(EXTRA_CIRCLE, true);
        return this;
    }

    /** start(activity): opens the crop for a result with request code 6709. */
    public void a(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
