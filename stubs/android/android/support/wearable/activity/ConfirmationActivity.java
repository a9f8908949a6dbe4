package android.support.wearable.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Wearable Support Library's ConfirmationActivity: shows the message it is given
 * (animation type 1, success, green; 2, open on phone, blue) for a second, then closes.
 */
public class ConfirmationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(getIntent().getIntExtra("animation_type", 1) == 2 ? 0xFF0D47A1 : 0xFF1B5E20);
        text.setText(getIntent().getStringExtra("message"));
        setContentView(text);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
