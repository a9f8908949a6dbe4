package android.support.wearable.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the Wearable Support Library's DelayedConfirmationView: an image that counts down
 * its total time once started, then tells its listener the timer finished; a tap on it tells the
 * listener it was selected.
 */
public class DelayedConfirmationView extends ImageView {
    /** Told when the countdown ends or the view is tapped. */
    public interface DelayedConfirmationListener {
        void onTimerFinished(View view);

        void onTimerSelected(View view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DelayedConfirmationListener listener;
    private long totalTimeMs;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimerFinished(DelayedConfirmationView.this);
            }
        }
    };

    public DelayedConfirmationView(Context context) {
        this(context, null);
    }

    public DelayedConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setListener(DelayedConfirmationListener listener) {
        this.listener = listener;
    }

    public void setTotalTimeMs(long totalTimeMs) {
        this.totalTimeMs = totalTimeMs;
    }

    /** Starts (or restarts) the countdown. */
    public void start() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, totalTimeMs);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onTimerSelected(this);
            return true;
        }
        return handled;
    }
}
