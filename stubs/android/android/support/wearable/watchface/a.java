package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Wearable Support Library's CanvasWatchFaceService, under the one-letter name
 * the code uses ({@code a}). Its engine ({@code a_2}) draws on the wallpaper surface: invalidate
 * ({@code a()}) posts one draw on the main looper, which locks the surface holder's canvas, calls
 * onDraw ({@code a(Canvas, Rect)}) with the surface frame and posts the canvas back.
 */
public abstract class a extends c {
    /** onCreateEngine of the canvas watch face service. */
    public abstract a_2 a();

    @Override
    public c.a b() {
        return a();
    }

    /** CanvasWatchFaceService.Engine. */
    public class a_2 extends c.a {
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

        /** invalidate: schedules one draw. */
        public void a() {
            if (!drawRequested && holder != null) {
                drawRequested = true;
                handler.post(drawRunnable);
            }
        }

        /** onDraw. */
        public void a(Canvas canvas, Rect bounds) {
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
            a();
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
                a();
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
                a(canvas, surfaceHolder.getSurfaceFrame());
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
