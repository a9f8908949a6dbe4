/*
 * Turns wallpaper callbacks into watch-face callbacks. Its receivers for the minute tick and the
 * interruption filter are registered in onCreate and unregistered in onDestroy, and a flag keeps a
 * second onDestroy from unregistering them twice. Touch events are only enabled once a style that
 * accepts taps is set.
 */
package android.support.wearable.watchface;

import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Wearable Support Library's WatchFaceService. A wallpaper service whose engine
 * turns the framework's
 * wallpaper callbacks into the watch-face callbacks: the framework's tap command, its touch events
 * (a finger down and a cancelled touch), ambient mode, the minute tick and the Do Not Disturb
 * (interruption filter) broadcast. Nothing sends the wearable system's other commands here.
 */
public abstract class WatchFaceService extends WallpaperService {
    /** The tap types handed to {@link Engine#onTapCommand(int, int, int, long)}. */
    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WallpaperService.Engine {
        private WatchFaceStyle style;
        private boolean receiversRegistered;
        private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isInAmbientMode()) {
                    onTimeTick();
                }
            }
        };
        private final BroadcastReceiver interruptionFilterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onInterruptionFilterChanged(
                        getSystemService(NotificationManager.class).getCurrentInterruptionFilter());
            }
        };

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            style = watchFaceStyle;
            setTouchEventsEnabled(style.acceptsTapEvents);
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        /** Each minute in ambient mode. */
        public void onTimeTick() {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            registerReceiver(interruptionFilterReceiver,
                    new IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
            receiversRegistered = true;
        }

        @Override
        public void onDestroy() {
            if (receiversRegistered) {
                receiversRegistered = false;
                unregisterReceiver(timeTickReceiver);
                unregisterReceiver(interruptionFilterReceiver);
            }
            super.onDestroy();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode, long animationDuration) {
            super.onAmbientModeChanged(inAmbientMode, animationDuration);
            onAmbientModeChanged(inAmbientMode);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                onTapCommand(TAP_TYPE_TOUCH, (int) event.getX(), (int) event.getY(), event.getEventTime());
            } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                onTapCommand(TAP_TYPE_TOUCH_CANCEL, (int) event.getX(), (int) event.getY(), event.getEventTime());
            }
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if (WallpaperManager.COMMAND_TAP.equals(action) && style != null && style.acceptsTapEvents) {
                // A tap's event time is the uptime when the command arrives, not the time the
                // finger touched.
                onTapCommand(TAP_TYPE_TAP, x, y, SystemClock.uptimeMillis());
            }
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }
    }
}
