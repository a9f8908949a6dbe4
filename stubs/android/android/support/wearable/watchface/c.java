package android.support.wearable.watchface;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Wearable Support Library's WatchFaceService, under the one-letter name the
 * code uses ({@code c}). A wallpaper service whose engine ({@code c.a}) turns the framework's
 * wallpaper callbacks and commands into the watch-face callbacks: taps, ambient mode, interruption
 * filter, properties and the minute tick.
 */
public abstract class c extends WallpaperService {
    /** Tap types handed to {@link a#a(int, int, int, long)}. */
    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;

    /** Commands the wearable system sends to a watch face engine. */
    public static final String COMMAND_TOUCH = "com.google.android.wearable.action.TOUCH";
    public static final String COMMAND_TOUCH_CANCEL = "com.google.android.wearable.action.TOUCH_CANCEL";
    public static final String COMMAND_TAP = "com.google.android.wearable.action.TAP";
    public static final String COMMAND_BACKGROUND_ACTION = "com.google.android.wearable.action.BACKGROUND_ACTION";
    public static final String COMMAND_SET_PROPERTIES = "com.google.android.wearable.action.SET_PROPERTIES";
    public static final String COMMAND_AMBIENT_UPDATE = "com.google.android.wearable.action.AMBIENT_UPDATE";
    public static final String EXTRA_INTERRUPTION_FILTER = "interruption_filter";

    /** onCreateEngine of the watch face service. */
    public abstract a b();

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return b();
    }

    /** WatchFaceService.Engine. */
    public class a extends WallpaperService.Engine {
        private WatchFaceStyle style;
        private boolean tickRegistered;
        private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (c()) {
                    b();
                }
            }
        };

        /** setWatchFaceStyle. */
        public void a(WatchFaceStyle watchFaceStyle) {
            style = watchFaceStyle;
        }

        /** isInAmbientMode, as the framework keeps it. */
        public boolean c() {
            return isInAmbientMode();
        }

        /** onPropertiesChanged. */
        public void a(Bundle properties) {
        }

        /** onAmbientModeChanged. */
        public void a(boolean inAmbientMode) {
        }

        /** onInterruptionFilterChanged. */
        public void a(int interruptionFilter) {
        }

        /** onTimeTick: each minute in ambient mode. */
        public void b() {
        }

        /** onTapCommand. */
        public void a(int tapType, int x, int y, long eventTime) {
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            c.this.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            tickRegistered = true;
        }

        @Override
        public void onDestroy() {
            if (tickRegistered) {
                tickRegistered = false;
                c.this.unregisterReceiver(timeTickReceiver);
            }
            super.onDestroy();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode, long animationDuration) {
            super.onAmbientModeChanged(inAmbientMode, animationDuration);
            a(inAmbientMode);
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            boolean taps = style != null && style.acceptsTapEvents;
            long time = SystemClock.uptimeMillis();
            switch (action) {
                case COMMAND_TOUCH:
                    if (taps) a(TAP_TYPE_TOUCH, x, y, time);
                    break;
                case COMMAND_TOUCH_CANCEL:
                    if (taps) a(TAP_TYPE_TOUCH_CANCEL, x, y, time);
                    break;
                case COMMAND_TAP:
                case WallpaperManager.COMMAND_TAP:
                    if (taps) a(TAP_TYPE_TAP, x, y, time);
                    break;
                case COMMAND_BACKGROUND_ACTION:
                    if (extras != null && extras.containsKey(EXTRA_INTERRUPTION_FILTER)) {
                        a(extras.getInt(EXTRA_INTERRUPTION_FILTER));
                    }
                    break;
                case COMMAND_SET_PROPERTIES:
                    a(extras != null ? extras : new Bundle());
                    break;
                case COMMAND_AMBIENT_UPDATE:
                    b();
                    break;
                default:
                    break;
            }
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }
    }
}
