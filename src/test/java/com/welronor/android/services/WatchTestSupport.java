package com.welronor.android.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Runs the watch's services and face as the system would. */
public final class WatchTestSupport {
    private WatchTestSupport() {
    }

    /** Idles the main looper, then runs each started watch service's intent until none is left. */
    public static List<Intent> runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> run = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if (name.equals(MedicationReminderService.class.getName())) {
                MedicationReminderService service = Robolectric.buildService(MedicationReminderService.class, intent).create().get();
                service.onHandleIntent(intent);
                service.onDestroy();
            } else if (name.equals(PostTapToCallNotificationService.class.getName())) {
                PostTapToCallNotificationService service = Robolectric.buildService(PostTapToCallNotificationService.class, intent).create().get();
                service.onHandleIntent(intent);
                service.onDestroy();
            } else {
                continue;
            }
            run.add(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return run;
    }

    /** A wallpaper surface whose canvas draws on a bitmap; keeps the last frame posted. */
    public static class BitmapSurfaceHolder implements SurfaceHolder {
        public final Bitmap frame;
        private final Bitmap drawing;
        private final Rect bounds;

        public BitmapSurfaceHolder(int width, int height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bounds = new Rect(0, 0, width, height);
        }

        @Override public Canvas lockCanvas() { return new Canvas(drawing); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { new Canvas(frame).drawBitmap(drawing, 0, 0, null); }
        @Override public Rect getSurfaceFrame() { return new Rect(bounds); }
        @Override public Surface getSurface() { return null; }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }

    /**
     * Creates the watch face and its engine on a round surface, as the wallpaper system does,
     * and draws its first frame.
     */
    public static WallpaperService.Engine startFace(BitmapSurfaceHolder holder) {
        DigitalWatchFaceService service = Robolectric.setupService(DigitalWatchFaceService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(holder);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 1, holder.frame.getWidth(), holder.frame.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        return engine;
    }
}
