package com.welronor.android.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Runs the watch's services and face as the system would. */
public final class WatchTestSupport {
    private WatchTestSupport() {
    }

    /** The phone's side of the data layer in tests: keeps each item put, by path. */
    public static class PhoneRecorder extends WearableListenerService {
        public static final Map<String, DataMap> items = new LinkedHashMap<>();
        public static final List<DataMap> singlePhotoRequests = new ArrayList<>();

        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            for (DataEvent event : dataEvents) {
                DataMap map = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                items.put(event.getDataItem().getUri().getPath(), map);
                if (event.getDataItem().getUri().getPath().equals("/request_single_photo")) {
                    singlePhotoRequests.add(map);
                }
            }
        }
    }

    /**
     * The test stands for the phone: its recorder takes the phone's listener's place beside the
     * watch's listener, and the test answers as the phone would.
     */
    public static void listenAsPhone() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneRecorder.items.clear();
        PhoneRecorder.singlePhotoRequests.clear();
        shadowOf(app.getPackageManager()).removeService(new ComponentName(app,
                "com.welronor.android.services.PhoneWearableDataListenerService"));
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.name = PhoneRecorder.class.getName();
        info.serviceInfo.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(
                WearableListenerService.BIND_LISTENER_INTENT_ACTION).setPackage(app.getPackageName()), info);
    }

    /** Waits (running the main looper) until the phone side got an item at the path; null if none came. */
    public static DataMap awaitItem(String path) throws InterruptedException {
        for (int i = 0; i < 500 && !PhoneRecorder.items.containsKey(path); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return PhoneRecorder.items.get(path);
    }

    /** The phone puts a data item for the watch; the main looper then delivers it. */
    public static void phonePuts(PutDataMapRequest request) {
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        client.blockingConnect();
        Wearable.DataApi.putDataItem(client, request.asPutDataRequest()).await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the Play Services package a launcher, as on a watch, for the face's call target. */
    public static void installPlayServicesLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.gms";
        info.activityInfo.name = "com.google.android.gms.Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.gms"), info);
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
