/*
 * Runs a canvas watch face that draws the hour, minute and an optional AM/PM marker above a
 * divider line, over a randomly chosen stored photo or a plain background. In interactive mode it
 * also draws tappable icons whose taps launch activities. onCreate builds paints, bitmaps, launch
 * intents and the step-sensor listener and restores saved step counts. onApplyWindowInsets sizes
 * the text and sends the screen shape over the Wearable data layer, and onDraw lays out once, then
 * paints each frame. A handler redraws on each interval boundary while the face is visible and
 * interactive. Step totals live in static fields of LoadSettingsTask, are reset when the day
 * changes and are saved to default shared preferences on destroy.
 */
package com.welronor.android.services;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.welronor.android.EmergencyStatus;
import com.welronor.android.R;
import com.welronor.android.WatchFaceColors;
import com.welronor.android.activities.EmergencyConfirmationActivity;
import com.welronor.android.activities.HeartActivity;
import com.welronor.android.activities.StepsActivity;
import com.welronor.android.protos.Medication;
import com.welronor.android.sms.HLog;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.android.sms.WearableSync;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Digital watch face showing the time, the step count and shortcut icons for emergency,
 * steps, heart rate and calling.
 */
public class DigitalWatchFaceService extends CanvasWatchFaceService {
    /**
     * Log tag; every log call here is gated on Log.isLoggable for this tag.
     */
    private static final String TAG = "DigitalWatchFaceService";
    /**
     * The only message code the update handler reacts to; other codes are ignored.
     */
    private static final int MSG_UPDATE_TIME = 0;

    // Tap command types.
    private static final int TAP_TYPE_TOUCH = 0;
    /**
     * Compared with the action passed to onTapCommand; any action other than these three goes to
     * the superclass.
     */
    private static final int TAP_TYPE_TOUCH_CANCEL = 1;
    private static final int TAP_TYPE_TAP = 2;

    /**
     * An interruption filter equal to this value puts the face into muted mode, which dims the
     * time text.
     */
    private static final int INTERRUPTION_FILTER_NONE = 3;
    /**
     * Key looked up in the device properties bundle in onPropertiesChanged.
     */
    private static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";

    /**
     * Static typefaces are created once and shared by every engine; the bold one is used only for
     * the step count.
     */
    private static final Typeface BOLD_TYPEFACE =
            Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    private static final Typeface NORMAL_TYPEFACE =
            Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    /**
     * Update rate in milliseconds set when the interruption filter changes.
     */
    private static final long UPDATE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Day of year of the last frame drawn; -1 means no day has been seen yet. It lives on the
     * service, not the engine, and onDraw resets the daily step base whenever the calendar day
     * differs from it.
     */
    private int dayOfYear = -1;

    /**
     * Each new engine first starts both helper services, so they are started once per engine
     * created.
     */
    @Override
    public Engine onCreateEngine() {
        // Both services are started whenever an engine is created.
        PostTapToCallNotificationService.launch(DigitalWatchFaceService.this);
        MedicationReminderService.startReminders(DigitalWatchFaceService.this);
        return new WatchFaceEngine();
    }
    /**
     * Engine whose callbacks share the paint, layout and pressed-state fields below; all of these
     * callbacks and the handler run on the engine's main thread.
     */
    private class WatchFaceEngine extends Engine {
        /**
         * Handler to update the time periodically in interactive mode.
         */
        final Handler updateHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Each update message redraws, then schedules the next one, forming a
                // self-sustaining chain that updateTimer starts and stops.
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        if (Log.isLoggable(TAG, Log.VERBOSE)) {
                            Log.v(TAG, "updating time");
                        }
                        invalidate();
                        // Rescheduling stops as soon as the face is hidden or ambient, and the
                        // chain stays stopped until updateTimer runs again.
                        if (shouldUpdateTimer()) {
                            long timeMs = System.currentTimeMillis();
                            // Aligns the next redraw to the next multiple of the interval. For
                            // example, with an interval of 500 and a time of 10200, 10200 % 500 is
                            // 200, so the delay is 300 and the next redraw falls at 10500.
                            long delayMs = updateIntervalMs - (timeMs % updateIntervalMs);
                            updateHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };

        /**
         * Handles time zone and locale changes.
         */
        final BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The calendar is switched to the new default zone before the formats are rebuilt,
                // because the rebuilt formats bind to this calendar and read the current default
                // locale.
                calendar.setTimeZone(TimeZone.getDefault());
                initDateFormats();
                invalidate();
            }
        };

        /**
         * Whether the display supports fewer bits for each color in ambient mode. When true, we
         * disable anti-aliasing in ambient mode.
         */
        boolean lowBitAmbient;
        /**
         * Guards against registering or unregistering the receiver twice; the framework throws
         * when an unregistered receiver is unregistered.
         */
        boolean receiverRegistered = false;

        /**
         * One calendar is reused on every frame and is also set as the calendar of both date
         * formats.
         */
        Calendar calendar;
        SimpleDateFormat dayFormat;
        Date date;

        DateFormat dateFormat;

        /**
         * Last applied mute state, so text alpha changes only when the state flips.
         */
        boolean muted;

        Paint backgroundPaint;
        /**
         * Interactive background color; ambient mode uses the WatchFaceColors constant instead.
         */
        int backgroundColor = WatchFaceColors.BACKGROUND_COLOR;
        Paint hourPaint;
        int hourColor = WatchFaceColors.HOUR_COLOR;
        Paint stepsPaint;
        Paint minutePaint;
        int minuteColor = WatchFaceColors.MINUTE_COLOR;
        Paint colonPaint;
        Paint amPmPaint;
        Paint linePaint;

        float lineHeight;
        /**
         * Wearable API client passed to every WearableSync call from background tasks.
         */
        private final GoogleApiClient apiClient = new GoogleApiClient.Builder(DigitalWatchFaceService.this).addApi(Wearable.API).build();

        /**
         * Shared random source, used for photo choice, the entropy value in the shape data item
         * and the sync requests.
         */
        private final Random random = new Random();
        private Bitmap redCrossBitmap;
        private Bitmap heartBitmap;
        private Bitmap stepsBitmap;
        private Bitmap stepsIconBitmap;
        private Bitmap callBitmap;
        /**
         * Width of ":" at the current text size; it sets the gap between minutes and hours and
         * half that gap before AM/PM.
         */
        float colonWidth;
        int interactiveLineColor;

        private Intent heartIntent;
        private Intent gmsIntent;
        private SensorManager sensorManager;
        /**
         * Null means a plain background is painted; ambient mode always ignores it.
         */
        private Drawable photoDrawable;

        /**
         * Set on each interactive frame only when the red cross was actually drawn, so emergency
         * taps hit only a visible button.
         */
        private boolean emergencyVisible;

        private boolean emergencyPressed = false;
        private boolean heartPressed = false;
        private boolean stepsPressed = false;
        private boolean callPressed = false;

        /**
         * Assumed round until onApplyWindowInsets reports the real shape.
         */
        private boolean isRound = true;
        /**
         * computeLayout runs on the first frame only; once this is true, positions keep the values
         * computed from that first canvas size.
         */
        private boolean layoutComputed = false;

        /**
         * Fallback positions in pixels; computeLayout overwrites them on the first frame, except
         * heartY, which it changes only when a heart bitmap exists.
         */
        private int iconX = 190;
        private int heartY = 234;
        private int stepsY = 26;
        private int emergencyX = 250;
        private int emergencyY = 130;
        private int timeRightX = 230;
        private int dividerY = 191;
        /**
         * Both stay 0 unless computeLayout runs with a call bitmap present.
         */
        private int callX;
        private int callY;

        /**
         * True only when the built-in HeartActivity fallback is chosen in onCreate; it is reported
         * in the watch shape data item.
         */
        private boolean hasHeartRateSensor = false;

        /**
         * Stores the raw cumulative step-counter reading. If a reading falls below the day's base,
         * the base drops to match, so currentSteps minus baseSteps never goes negative.
         */
        private final SensorEventListener stepListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                LoadSettingsTask.currentSteps = sensorEvent.values[0];
                if (LoadSettingsTask.currentSteps < LoadSettingsTask.baseSteps) {
                    HLog.logInfo("bad sensor value");
                    LoadSettingsTask.baseSteps = LoadSettingsTask.currentSteps;
                }
                invalidate();
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        /** How often {@link #updateHandler} should be sent messages. */
        long updateIntervalMs = 500;

        /**
         * Baseline of the time text, set by computeLayout to 20 px above the divider.
         */
        float textBaseline;
        String amText;
        String pmText;

        /**
         * All text paints start anti-aliased; onAmbientModeChanged turns this off in ambient mode
         * only on low-bit displays.
         */
        private Paint createPaint(int color, Typeface typeface) {
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setTypeface(typeface);
            paint.setAntiAlias(true);
            return paint;
        }

        /**
         * Writes nothing until a day has been recorded, so dayOfYear -1 is never persisted. The
         * keys match those onCreate reads back.
         */
        private void saveState(Context context) {
            if (dayOfYear != -1) {
                SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
                preferences.putFloat("current_steps", LoadSettingsTask.currentSteps);
                preferences.putFloat("base_steps", LoadSettingsTask.baseSteps);
                preferences.putInt("day_of_year", dayOfYear);
                preferences.apply();
            }
        }

        /**
         * Places items relative to the canvas. Example: 320x320 round canvas, 60x60 red cross.
         * emergencyX = (int)(300.8 - 60) = 240; timeRightX = 230, not clamped since 240 - 10 is
         * not below 230; iconX = 180; stepsY = 28; dividerY = 176; textBaseline = 156; emergencyY
         * = 130.
         */
        private void computeLayout(Canvas canvas) {
            emergencyX = (int) (canvas.getWidth() * 0.94 - redCrossBitmap.getWidth());
            timeRightX = (int) (canvas.getWidth() * 0.72);
            // Keeps the right edge of the time text at least 10 px left of the red cross.
            if (emergencyX - 10 < timeRightX) {
                timeRightX = emergencyX - 10;
            }
            iconX = isRound ? (emergencyX - 60) : emergencyX;
            // Round screens get a margin proportional to height; square screens use a fixed 10 px.
            stepsY = isRound ? (int) (0.09 * canvas.getHeight()) : 10;
            if (heartBitmap != null) {
                // Bottom icons mirror the top margin, so their bottom edges sit stepsY above the
                // canvas bottom.
                heartY = canvas.getHeight() - stepsY - heartBitmap.getHeight();
            }
            if (callBitmap != null) {
                callX = (int) (0.06 * canvas.getWidth());
                if (isRound) {
                    // On round screens the call icon moves 60 px inward, away from the curved
                    // edge.
                    callX += 60;
                }
                callY = canvas.getHeight() - stepsY - callBitmap.getHeight();
            }
            dividerY = (int) ((isRound ? 0.55 : 0.59) * canvas.getHeight());
            emergencyY = (int) (0.5 * (canvas.getHeight() - redCrossBitmap.getHeight()));
            textBaseline = dividerY - 20;
            layoutComputed = true;
        }

        /**
         * Centers the highlight on the bitmap; integer division drops a half pixel for odd sizes.
         */
        private void drawTouchFeedback(Canvas canvas, float x, float y, Bitmap bitmap) {
            drawHighlightCircle(canvas, 0x73A34777, x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
        }

        private void drawHighlightCircle(Canvas canvas, int color, float x, float y) {
            // A new paint is allocated on each call, so this happens on every frame an icon is
            // pressed.
            Paint highlightPaint = new Paint();
            highlightPaint.setColor(color);
            highlightPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, 50, highlightPaint);
        }

        private void applyAmbientColor(Paint paint, int defaultColor, int ambientColor) {
            paint.setColor(isInAmbientMode() ? ambientColor : defaultColor);
        }

        /**
         * The box has no right edge and extends 10 px beyond the cross on the other sides. Because
         * onTapCommand checks it first, it wins over any overlapping area.
         */
        private boolean isInEmergencyArea(int x, int y) {
            return emergencyVisible && x > emergencyX - 10 && y > emergencyY - 10 && y < emergencyY + 10 + redCrossBitmap.getHeight();
        }

        /**
         * Covers everything right of iconX and below heartY, with no bound from the bitmap size;
         * it is disabled when no heart intent was found.
         */
        private boolean isInHeartArea(int x, int y) {
            return x > iconX && y > heartY && heartIntent != null;
        }

        /**
         * Covers everything right of iconX down to the bottom of the steps icon, so it also
         * matches taps above stepsY.
         */
        private boolean isInStepsArea(int x, int y) {
            return x > iconX && y < stepsY + stepsBitmap.getHeight();
        }

        private Paint createNormalPaint(int color) {
            return createPaint(color, NORMAL_TYPEFACE);
        }

        /**
         * Both formats are bound to the shared calendar so they follow its time zone; the weekday
         * format uses the full day name.
         */
        private void initDateFormats() {
            dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
            dayFormat.setCalendar(calendar);
            dateFormat = android.text.format.DateFormat.getDateFormat(DigitalWatchFaceService.this);
            dateFormat.setCalendar(calendar);
        }

        /**
         * Disabled when no launch intent was found. A non-null intent implies onCreate decoded
         * callBitmap, which this check reads.
         */
        private boolean isInCallArea(int x, int y) {
            return gmsIntent != null && x < callX + callBitmap.getWidth() && y > callY;
        }

        /**
         * Zero-pads to two digits, for example 7 becomes "07", using the default locale's digits.
         */
        private String formatTwoDigits(int value) {
            return String.format("%02d", value);
        }

        /**
         * Listens for both time zone and locale changes; the flag makes repeated calls harmless.
         */
        private void registerTimeZoneReceiver() {
            if (!receiverRegistered) {
                receiverRegistered = true;
                IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_LOCALE_CHANGED);
                DigitalWatchFaceService.this.registerReceiver(timeZoneReceiver, filter);
            }
        }

        /**
         * Any value other than Calendar.AM is treated as PM.
         */
        private String amPm(int amOrPm) {
            return (amOrPm == Calendar.AM) ? amText : pmText;
        }

        private void unregisterTimeZoneReceiver() {
            if (receiverRegistered) {
                receiverRegistered = false;
                DigitalWatchFaceService.this.unregisterReceiver(timeZoneReceiver);
            }
        }

        /**
         * Picks one stored photo path uniformly at random by drawing an index and walking the
         * set's iterator to it. For example, with three paths and a draw of 2, the third path
         * iterated is loaded.
         */
        private void updatePhoto() {
            Medication medication = LoadSettingsTask.loadMedication(DigitalWatchFaceService.this);
            // A null medication falls through to the photo set, so photos show unless a loaded
            // medication turns them off.
            if (medication != null && !medication.getWatchFacePhotoEnabled()) {
                photoDrawable = null;
            } else {
                Set<String> photoFiles = PreferenceManager.getDefaultSharedPreferences(DigitalWatchFaceService.this).getStringSet("photos", null);
                if (photoFiles != null && !photoFiles.isEmpty()) {
                    int selectedIndex = random.nextInt(photoFiles.size());
                    int currentIndex = 0;
                    for (String photoFile : photoFiles) {
                        if (currentIndex == selectedIndex) {
                            photoDrawable = new BitmapDrawable(DigitalWatchFaceService.this.getResources(), photoFile);
                            return;
                        }
                        ++currentIndex;
                    }
                } else {
                    photoDrawable = null;
                }
            }
        }

        /**
         * Starts/stops the {@link #updateHandler} timer based on the state of the watch face.
         */
        private void updateTimer() {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "updateTimer");
            }
            // Clears any pending message first, so each call leaves at most one update chain
            // running.
            updateHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldUpdateTimer()) {
                // The immediate message redraws now, and the handler then aligns later messages to
                // interval boundaries.
                updateHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        /**
         * Returns whether the {@link #updateHandler} timer should be running. The timer should
         * only run when we're visible and in interactive mode.
         */
        private boolean shouldUpdateTimer() {
            // Also decides, on every tick, whether the handler reschedules itself.
            return isVisible() && !isInAmbientMode();
        }

        // Interruption filter changed: dim the time while no interruptions are allowed.
        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onInterruptionFilterChanged: " + interruptionFilter);
            }
            super.onInterruptionFilterChanged(interruptionFilter);
            // Every filter change sets the interval to one minute, whatever the new filter is;
            // only the mute state depends on the value.
            boolean mute = interruptionFilter == INTERRUPTION_FILTER_NONE;
            setUpdateInterval(UPDATE_INTERVAL_MS);
            if (this.muted != mute) {
                this.muted = mute;
                // Muted text is drawn at an alpha of 100 out of 255, and unmuted text is fully
                // opaque.
                int alpha = mute ? 100 : 255;
                hourPaint.setAlpha(alpha);
                minutePaint.setAlpha(alpha);
                colonPaint.setAlpha(alpha);
                amPmPaint.setAlpha(alpha);
                invalidate();
            }
        }

        // Tap command handling.
        @Override
        public void onTapCommand(int action, int x, int y, long time) {
            // TOUCH marks only the first matching area in the order emergency, heart, steps, call.
            // CANCEL clears every pressed flag. TAP re-tests the tap point and launches the
            // matching target.
            switch (action) {
                case TAP_TYPE_TOUCH:
                    if (isInEmergencyArea(x, y)) {
                        emergencyPressed = true;
                        invalidate();
                    } else if (isInHeartArea(x, y)) {
                        heartPressed = true;
                        invalidate();
                    } else if (isInStepsArea(x, y)) {
                        stepsPressed = true;
                        invalidate();
                    } else if (isInCallArea(x, y)) {
                        callPressed = true;
                        invalidate();
                    }
                    break;
                case TAP_TYPE_TOUCH_CANCEL:
                    if (emergencyPressed) {
                        emergencyPressed = false;
                        invalidate();
                    }
                    if (heartPressed) {
                        heartPressed = false;
                        invalidate();
                    }
                    if (stepsPressed) {
                        stepsPressed = false;
                        invalidate();
                    }
                    if (callPressed) {
                        callPressed = false;
                        invalidate();
                    }
                    break;
                case TAP_TYPE_TAP:
                    // The user has completed the tap gesture.
                    if (isInEmergencyArea(x, y)) {
                        Intent emergencyIntent = new Intent(DigitalWatchFaceService.this, EmergencyConfirmationActivity.class);
                        // A new-task flag is required because the activity is started from a
                        // service rather than from an activity context.
                        emergencyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DigitalWatchFaceService.this.startActivity(emergencyIntent);
                        emergencyPressed = false;
                    } else if (isInHeartArea(x, y)) {
                        DigitalWatchFaceService.this.startActivity(heartIntent);
                        heartPressed = false;
                    } else if (isInStepsArea(x, y)) {
                        stepsPressed = false;
                        Intent stepsIntent = new Intent(DigitalWatchFaceService.this, StepsActivity.class);
                        stepsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DigitalWatchFaceService.this.startActivity(stepsIntent);
                    } else if (isInCallArea(x, y)) {
                        DigitalWatchFaceService.this.startActivity(gmsIntent);
                        callPressed = false;
                    }
                    break;
                default:
                    super.onTapCommand(action, x, y, time);
                    break;
            }
        }

        /**
         * Sets the interval for updating the time.
         *
         * @param intervalMillis the time in ms between updates for the watch face in interactive
         *     mode.
         */
        public void setUpdateInterval(long intervalMillis) {
            // Does nothing when the interval is unchanged; otherwise it restarts the chain only if
            // it should be running, so the new interval applies from the next boundary.
            if (intervalMillis != updateIntervalMs) {
                updateIntervalMs = intervalMillis;
                if (shouldUpdateTimer()) {
                    updateTimer();
                }
            }
        }

        // Draws the watch face.
        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Layout needs the decoded red cross from onCreate and the real canvas size, so it
            // waits for the first frame.
            if (!layoutComputed) {
                computeLayout(canvas);
            }
            long now = System.currentTimeMillis();
            calendar.setTimeInMillis(now);
            date.setTime(now);
            boolean is24Hour = android.text.format.DateFormat.is24HourFormat(DigitalWatchFaceService.this);

            // reset steps if it's a new day
            if (dayOfYear != calendar.get(Calendar.DAY_OF_YEAR)) {
                dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                LoadSettingsTask.baseSteps = LoadSettingsTask.currentSteps;
            }

            // Show either a photo or monochrome background
            if (isInAmbientMode() || photoDrawable == null) {
                canvas.drawRect(0, 0, bounds.width(), bounds.height(), backgroundPaint);
            } else {
                photoDrawable.setBounds(0, 0, bounds.width(), bounds.height());
                photoDrawable.draw(canvas);
            }


            if (!isInAmbientMode()) {
                // Cleared first, so the button stays non-tappable whenever it is not drawn on this
                // frame.
                emergencyVisible = false;
                if (PostTapToCallNotificationService.connected) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DigitalWatchFaceService.this);
                    // An absent status defaults to UNKNOWN, which still shows the button.
                    int status = preferences.getInt("emergency_status", EmergencyStatus.UNKNOWN.ordinal());
                    // Only show emergency button if the emergency status is "unknown" or "all ok".
                    if (status == EmergencyStatus.ALL_OK.ordinal() || status == EmergencyStatus.UNKNOWN.ordinal()) {
                        canvas.drawBitmap(redCrossBitmap, emergencyX, emergencyY, null);
                        if (emergencyPressed) {
                            drawTouchFeedback(canvas, emergencyX, emergencyY, redCrossBitmap);
                        }
                        emergencyVisible = true;
                    }
                }
                canvas.drawBitmap(stepsBitmap, iconX, stepsY, null);
                if (stepsPressed) {
                    drawTouchFeedback(canvas, iconX, stepsY, stepsBitmap);
                }
                if (heartBitmap != null) {
                    canvas.drawBitmap(heartBitmap, iconX, heartY, null);
                    if (heartPressed) {
                        drawTouchFeedback(canvas, iconX, heartY, heartBitmap);
                    }
                }
                if (callBitmap != null) {
                    canvas.drawBitmap(callBitmap, callX, callY, null);
                    if (callPressed) {
                        drawTouchFeedback(canvas, callX, callY, callBitmap);
                    }
                }
            }

            // Time text is laid out right to left from timeRightX. For example, 9:05 PM on a round
            // 12-hour face draws "PM", a half-colon gap, "05", a full colon gap, ":", then "9",
            // each text placed just left of the previous one.
            float x = timeRightX;
            float y = textBaseline;
            if (!is24Hour && isRound) {
                String amString = amPm(calendar.get(Calendar.AM_PM));
                x -= amPmPaint.measureText(amString);
                canvas.drawText(amString, x, y, amPmPaint);
                x -= colonWidth / 2;
            }
            String minuteString = formatTwoDigits(calendar.get(Calendar.MINUTE));
            x -= minutePaint.measureText(minuteString);
            canvas.drawText(minuteString, x, y, minutePaint);
            x -= colonWidth;
            canvas.drawText(":", x, y, colonPaint);
            String hourString;
            if (is24Hour) {
                hourString = formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY));
            } else {
                // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12 for both noon and midnight,
                // and hours are not zero-padded.
                int hour = calendar.get(Calendar.HOUR);
                if (hour == 0) {
                    hour = 12;
                }
                hourString = String.valueOf(hour);
            }
            x -= hourPaint.measureText(hourString);
            canvas.drawText(hourString, x, y, hourPaint);
            // The divider runs from the left edge to the right edge of the time text.
            canvas.drawLine(0, dividerY, timeRightX, dividerY, linePaint);
            // The step count is drawn only in ambient mode: the icon is right-aligned at
            // timeRightX, and the text sits 10 px to its left with its baseline one text size
            // below dividerY + 10.
            if (isInAmbientMode()) {
                x = timeRightX - stepsIconBitmap.getWidth();
                canvas.drawBitmap(stepsIconBitmap, x, dividerY + 20, null);
                String number = LoadSettingsTask.stepsText();
                x -= stepsPaint.measureText(number) + 10;
                canvas.drawText(number, x, dividerY + 10 + stepsPaint.getTextSize(), stepsPaint);
            }
        }

        // Device properties changed.
        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Defaults to false when the framework omits the property.
            lowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onPropertiesChanged: low-bit ambient = " + lowBitAmbient);
            }
        }

        // Ambient mode changed.
        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onAmbientModeChanged: " + inAmbientMode);
            }

            // Update the colors
            applyAmbientColor(backgroundPaint, backgroundColor, WatchFaceColors.BACKGROUND_COLOR);
            applyAmbientColor(hourPaint, hourColor, WatchFaceColors.HOUR_COLOR);
            applyAmbientColor(minutePaint, minuteColor, WatchFaceColors.MINUTE_COLOR);
            // Anti-aliasing is toggled only on low-bit ambient displays and is restored when
            // leaving ambient mode.
            if (lowBitAmbient) {
                boolean antiAlias = !inAmbientMode;
                hourPaint.setAntiAlias(antiAlias);
                minutePaint.setAntiAlias(antiAlias);
                amPmPaint.setAntiAlias(antiAlias);
                colonPaint.setAntiAlias(antiAlias);
                stepsPaint.setAntiAlias(antiAlias);
                linePaint.setAntiAlias(antiAlias);
            }
            invalidate();
            // shouldUpdateTimer reads the ambient mode and visibility, so the timer is rechecked after every
            // mode change.
            updateTimer();
            // A new random photo is picked each time the face returns to interactive mode.
            if (!inAmbientMode) {
                updatePhoto();
            }
        }

        // Time tick.
        @Override
        public void onTimeTick() {
            super.onTimeTick();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onTimeTick: ambient = " + isInAmbientMode());
            }
            // In ambient mode the update handler is stopped, so this framework tick is what keeps
            // the time current.
            invalidate();
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            Resources resources = DigitalWatchFaceService.this.getResources();
            isRound = insets.isRound();
            // The data item is sent on a background thread. A fresh random value under "entropy"
            // makes each put differ from the last, even when the shape and sensor flag are
            // unchanged.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    PutDataMapRequest dataMap = PutDataMapRequest.create("/watch_shape");
                    DataMap map = dataMap.getDataMap();
                    map.putBoolean("is_round", isRound);
                    map.putBoolean("has_heart_rate", hasHeartRateSensor);
                    map.putInt("entropy", random.nextInt());
                    WearableSync.sendDataItem(apiClient, dataMap);
                    return null;
                }
            }.execute();
            // Round and square screens use different text dimensions, while the step text always
            // uses the round-screen size.
            float textSize = resources.getDimension(isRound ? R.dimen.digital_text_size_round : R.dimen.digital_text_size);
            float amPmSize = resources.getDimension(isRound ? R.dimen.digital_am_pm_size_round : R.dimen.digital_am_pm_size);

            hourPaint.setTextSize(textSize);
            minutePaint.setTextSize(textSize);
            amPmPaint.setTextSize(amPmSize);
            stepsPaint.setTextSize(resources.getDimension(R.dimen.digital_steps_size_round));
            colonPaint.setTextSize(textSize);
            // Measured after the colon paint gets its size, because measureText depends on the
            // text size.
            colonWidth = colonPaint.measureText(":");
        }


        @Override
        public void onCreate(SurfaceHolder holder) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onCreate");
            }
            super.onCreate(holder);
            // Tap events must be accepted for onTapCommand to receive touches, and the system
            // clock is hidden because the face draws its own time.
            setWatchFaceStyle(new WatchFaceStyle.Builder(DigitalWatchFaceService.this).setCardPeekMode(1)
                    .setBackgroundVisibility(0).setShowSystemUiTime(false).setAcceptsTapEvents(true).build());
            Resources resources = DigitalWatchFaceService.this.getResources();
            lineHeight = resources.getDimension(R.dimen.digital_line_height);
            amText = resources.getString(R.string.digital_am);
            pmText = resources.getString(R.string.digital_pm);

            backgroundPaint = new Paint();
            backgroundPaint.setColor(backgroundColor);
            hourPaint = createNormalPaint(hourColor);
            minutePaint = createNormalPaint(minuteColor);
            amPmPaint = createNormalPaint(resources.getColor(R.color.digital_am_pm));
            colonPaint = createNormalPaint(resources.getColor(R.color.digital_colons));
            stepsPaint = createPaint(hourColor, BOLD_TYPEFACE);

            interactiveLineColor = resources.getColor(R.color.digital_line_interactive);
            linePaint = new Paint();
            linePaint.setColor(interactiveLineColor);
            linePaint.setStrokeWidth(2);
            calendar = Calendar.getInstance();
            date = new Date();
            initDateFormats();
            registerTimeZoneReceiver();

            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            // The listener is registered once per engine and is removed again in onDestroy.
            sensorManager.registerListener(stepListener, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DigitalWatchFaceService.this);
            // initialize steps
            if (preferences.contains("base_steps")) {
                LoadSettingsTask.currentSteps = preferences.getFloat("current_steps", 0);
                LoadSettingsTask.baseSteps = preferences.getFloat("base_steps", 0);
                if (LoadSettingsTask.baseSteps > LoadSettingsTask.currentSteps) {
                    HLog.logInfo("shared pref has bad steps");
                    LoadSettingsTask.baseSteps = LoadSettingsTask.currentSteps;
                }
                // Restoring the day stops onDraw from resetting today's count on the first frame
                // after a restart on the same day.
                dayOfYear = preferences.getInt("day_of_year", -1);
            }
            redCrossBitmap = BitmapFactory.decodeResource(DigitalWatchFaceService.this.getResources(), R.drawable.redcross60);
            stepsBitmap = BitmapFactory.decodeResource(DigitalWatchFaceService.this.getResources(), R.drawable.steps_circle60);
            stepsIconBitmap = BitmapFactory.decodeResource(DigitalWatchFaceService.this.getResources(), R.drawable.steps38);
            // The call icon exists only when this package has a launch intent, which also enables
            // the call tap area.
            gmsIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.gms");
            if (gmsIntent != null) {
                callBitmap = BitmapFactory.decodeResource(DigitalWatchFaceService.this.getResources(), R.drawable.ic_calling);
            }
            // The heart target is chosen in order: the first package's launch intent, then the
            // second package with an explicit component, then the built-in HeartActivity when the
            // device has a heart-rate sensor. The heart bitmap is decoded only if one of these was
            // found.
            heartIntent = getPackageManager().getLaunchIntentForPackage("com.sec.android.app.shealth.hrm");
            if (heartIntent == null) {
                heartIntent = getPackageManager().getLaunchIntentForPackage("com.motorola.targetnotif");
                if (heartIntent != null) {
                    heartIntent.setComponent(new ComponentName("com.motorola.targetnotif", "com.motorola.omni.HeartRateActivity"));
                }
            }
            if (heartIntent == null && sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE) != null) {
                heartIntent = new Intent(DigitalWatchFaceService.this, HeartActivity.class);
                heartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hasHeartRateSensor = true;
            }
            if (heartIntent != null) {
                heartBitmap = BitmapFactory.decodeResource(DigitalWatchFaceService.this.getResources(), R.drawable.heart_circle60);
            }
            // Fit data and photos are requested off the main thread each time an engine is
            // created.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    WearableSync.sendRequest(apiClient, "/request_fit_data", random);
                    WearableSync.sendRequest(apiClient, "/request_photos", random);
                    return null;
                }
            }.execute();
            // Picks the first background photo, or clears it when photos are turned off or none
            // are stored.
            updatePhoto();
        }

        @Override public void onDestroy() {
            // Stops the redraw chain, the receiver and the step listener, then saves the step
            // state and asks for fit data to stop in the background.
            updateHandler.removeMessages(MSG_UPDATE_TIME);
            unregisterTimeZoneReceiver();
            sensorManager.unregisterListener(stepListener);
            saveState(DigitalWatchFaceService.this);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    WearableSync.sendRequest(apiClient, "/stop_fit_data", random);
                    return null;
                }
            }.execute();
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onVisibilityChanged: " + visible);
            }
            super.onVisibilityChanged(visible);
            // Starts the redraw chain when the face becomes visible and interactive, and stops it
            // when hidden.
            updateTimer();
        }
    }
}
