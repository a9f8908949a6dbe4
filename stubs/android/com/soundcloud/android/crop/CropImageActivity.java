/*
 * Decodes the source as stored, without the EXIF rotation the library's crop applies, and crops it
 * inside onCreate before finishing, so it shows no screen.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the android-crop library's crop screen (com.soundcloud.android.crop.CropImageActivity):
 * with no one to drag the frame, it takes the largest centred area of the asked aspect, scales it
 * down to the maximum size, blacks out the corners for a circle, writes a JPEG to the output URI
 * and finishes with RESULT_OK and the output URI (MediaStore.EXTRA_OUTPUT); on failure it finishes
 * with RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getData();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap picture;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                picture = BitmapFactory.decodeStream(in);
            }
            if (picture == null) {
                throw new IOException("not an image: " + source);
            }
            Bitmap cropped = crop(picture, intent);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            Log.e("CropImageActivity", "crop failed", e);
            // A failure here gives RESULT_CANCELED with no extras, while the library reports
            // errors as Crop.RESULT_ERROR with the exception attached, which this stub's Crop does
            // not define.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static Bitmap crop(Bitmap picture, Intent intent) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0);
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        int left = (picture.getWidth() - width) / 2;
        int top = (picture.getHeight() - height) / 2;
        int outWidth = width;
        int outHeight = height;
        int maxX = intent.getIntExtra(Crop.EXTRA_MAX_X, 0);
        int maxY = intent.getIntExtra(Crop.EXTRA_MAX_Y, 0);
        if (maxX > 0 && maxY > 0 && (outWidth > maxX || outHeight > maxY)) {
            float scale = Math.min((float) maxX / outWidth, (float) maxY / outHeight);
            outWidth = Math.max(1, Math.round(outWidth * scale));
            outHeight = Math.max(1, Math.round(outHeight * scale));
        }
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.BLACK);
        if (intent.getBooleanExtra(Crop.EXTRA_CIRCLE, false)) {
            Path circle = new Path();
            circle.addCircle(outWidth / 2f, outHeight / 2f, Math.min(outWidth, outHeight) / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
        }
        canvas.drawBitmap(picture, new Rect(left, top, left + width, top + height),
                new Rect(0, 0, outWidth, outHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
