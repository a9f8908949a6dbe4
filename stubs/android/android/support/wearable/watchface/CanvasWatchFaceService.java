/*
 * Repeated calls to invalidate are merged into a single draw posted on the main looper. A redraw
 * request from the surface draws at once. onDraw runs only after invalidate, a surface change, the
 * face becoming visible or a redraw request; nothing here draws frame by frame.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Wearable Support Library's CanvasWatchFaceService. Its engine draws on the
 * wallpaper surface: invalidate posts one draw on the main looper, which locks the surface
 * holder's canvas, calls onDraw with the surface frame and posts the canvas back.
 */
public abstract class CanvasWatchFaceService extends WatchFaceService {
    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WatchFaceService.Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private SurfaceHolder holder;
        private boolean drawRequested;
        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawRequested = false;
                draw(holder);
            }
        };

        /** Schedules one draw. */
        public void invalidate() {
            if (!drawRequested && holder != null) {
                drawRequested = true;
                handler.post(drawRunnable);
            }
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(drawRunnable);
            drawRequested = false;
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            holder = surfaceHolder;
            invalidate();
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
            super.onSurfaceRedrawNeeded(surfaceHolder);
            holder = surfaceHolder;
            draw(surfaceHolder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                invalidate();
            }
        }

        private void draw(SurfaceHolder surfaceHolder) {
            if (surfaceHolder == null) {
                return;
            }
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, surfaceHolder.getSurfaceFrame());
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
