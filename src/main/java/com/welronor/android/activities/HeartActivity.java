/*
 * Measures heart rate until three readings in a row agree, then shows the value and sends it with
 * MedicationReminderService. Sensor events fill a three-slot ring buffer, and isStable decides
 * when to stop listening. While measuring, a background task pulses two circle views by posting to
 * the main thread. onCheckAgain resets the buffer and restarts both the animation and the
 * listener. The measuring flag tells onPause and onResume whether the listener should be
 * registered.
 */
package com.welronor.android.activities;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.services.MedicationReminderService;
import com.welronor.android.sms.HLog;

public class HeartActivity extends Activity {
    private SensorManager sensorManager;
    private Sensor heartSensor;
    /**
     * True while the listener should be registered; set false once a stable result is shown.
     */
    private boolean measuring = true;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Ring buffer of the last three readings: after 70, 72 and 71 the slots hold {70, 72,
            // 71} and readingIndex wraps back to 0, so a fourth value replaces 70.
            readings[readingIndex] = (int) sensorEvent.values[0];
            readingIndex = (readingIndex + 1) % 3;
            // On a stable reading the listener and the animation stop and the result views replace
            // the scanning views.
            if (isStable()) {
                measuring = false;
                sensorManager.unregisterListener(sensorListener);
                if (pulseTask != null) {
                    pulseTask.cancel(true);
                    pulseTask = null;
                }
                innerCircleView.setVisibility(View.GONE);
                bigCircleView.setVisibility(View.GONE);
                scanImage.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                // Slot 0 is the value the other two were checked against, so the shown value is
                // within one beat of both.
                heartRateText.setText(Integer.toString(readings[0]));
                heartRateText.setVisibility(View.VISIBLE);
                heartImageView.setVisibility(View.VISIBLE);
                checkAgainButton.setVisibility(View.VISIBLE);
                checkAgainText.setVisibility(View.VISIBLE);
                MedicationReminderService.sendHeartRate(HeartActivity.this, readings[0]);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };
    private TextView heartRateText;
    private TextView statusText;
    private ImageView scanImage;
    private ImageView bigCircleView;
    private ImageView innerCircleView;
    private AsyncTask<Void, Void, Void> pulseTask;
    private ImageButton checkAgainButton;
    private ImageView heartImageView;
    private TextView checkAgainText;

    /**
     * Stays all zero until the first event, so isStable returns false from the start.
     */
    private int[] readings = new int[3];
    private int readingIndex = 0;

    /**
     * A reading is stable when the last three values are non-zero and within one beat of each
     * other.
     */
    private boolean isStable() {
        // With {72, 73, 71} both checks pass and the result is true; with {70, 72, 71} the value
        // 72 is above 70 + 1, so it returns false.
        if (readings[0] == 0) {
            return false;
        } else {
            for (int i = 1; i < 3; i++) {
                if (readings[i] > readings[0] + 1 || readings[i] < readings[0] - 1) {
                    return false;
                }
            }
            return true;
        }
    }

    private void startPulseAnimation() {
        final Handler handler = new Handler();
        // Runs up to 120 cycles of three seconds, about six minutes: inner circle shown, big
        // circle shown, then both hidden. The Handler belongs to the thread that calls this
        // method, here the main thread, so the view changes are posted there.
        pulseTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                for (int i = 0; i < 120; i++) {
                    try {
                        Thread.sleep(1000);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                innerCircleView.setVisibility(View.VISIBLE);
                            }
                        });
                        Thread.sleep(1000);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                bigCircleView.setVisibility(View.VISIBLE);
                            }
                        });
                        Thread.sleep(1000);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                innerCircleView.setVisibility(View.GONE);
                                bigCircleView.setVisibility(View.GONE);
                            }
                        });
                    } catch (InterruptedException e) {
                        // cancel(true) interrupts a sleep, and the break ends the loop so the task
                        // stops.
                        HLog.logDebug("interrupted");
                        break;
                    }
                }
                return null;
            }
        };
        pulseTask.execute();
    }

    /**
     * The view argument is not used, which lets onResume call this with null.
     */
    public void onCheckAgain(View view) {
        // A new measurement starts from an empty buffer, so the old result takes no part in it.
        readings = new int[3];
        readingIndex = 0;
        scanImage.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        startPulseAnimation();
        heartRateText.setVisibility(View.GONE);
        checkAgainButton.setVisibility(View.GONE);
        checkAgainText.setVisibility(View.GONE);
        heartImageView.setVisibility(View.GONE);
        measuring = true;
        sensorManager.registerListener(sensorListener, heartSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart);

        WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                scanImage = (ImageView) stub.findViewById(R.id.imageView);
                bigCircleView = (ImageView) stub.findViewById(R.id.bigCircle);
                innerCircleView = (ImageView) stub.findViewById(R.id.innerCircle);
                // Started only after the two circle views it shows and hides have been assigned.
                startPulseAnimation();
                heartRateText = (TextView) stub.findViewById(R.id.heart_rate);
                heartImageView = (ImageView) stub.findViewById(R.id.heart_image);
                statusText = (TextView) stub.findViewById(R.id.text);
                checkAgainButton = (ImageButton) stub.findViewById(R.id.checkAgain);
                checkAgainText = (TextView) stub.findViewById(R.id.checkAgainText);
            }
        });

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Null on a watch with no heart rate sensor; onPause and onResume check for this.
        heartSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
    }

    @Override
    protected void onDestroy() {
        if (pulseTask != null) {
            pulseTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop receiving heart rate updates while paused.
        if (heartSensor != null && measuring) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (heartSensor != null) {
            if (measuring) {
                sensorManager.registerListener(sensorListener, heartSensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            } else if (scanImage != null) {
                onCheckAgain(null);
            }
        }
    }
}
