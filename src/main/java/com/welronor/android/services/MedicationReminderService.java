package com.welronor.android.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.welronor.android.activities.MedicationReminderActivity;
import com.welronor.android.protos.Medication;
import com.welronor.android.protos.MedicationReport;
import com.welronor.android.sms.HLog;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.android.sms.WearableSync;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Acts as a registry of medication reminder settings and information for the
 * Watch, and handles the adding and removal of alarms for medication reminders.
 */
public class MedicationReminderService extends IntentService {
    /**
     * an action to initialize a new set of reminders, e.g. for when the watch reconnects
     */
    private static final String ACTION_START = "com.welronor.android.services.action.START";

    /**
     * an action to set alarms for medication reminders for all days
     */
    private static final String ACTION_SET_ALARMS = "com.welronor.android.services.action.SET_ALARMS";

    /**
     * an action to record that the most recent medication reminder was ignored
     */
    private static final String ACTION_REJECT = "ACTION";

    /**
     * an action to record that the most recent medication reminder was taken
     */
    private static final String ACTION_TAKE = "com.welronor.android.services.action.TAKE";

    /**
     * an action to update the most recent heart rate measurement from the health sensor
     */
    private static final String ACTION_HEART_RATE = "com.welronor.android.services.action.HEART_RATE";

    /**
     * an action to receive an update to the medication schedule proto
     */
    private static final String ACTION_UPDATE_MEDICATION = "com.welronor.android.services.action.UPDATE_MEDICATION";

    /**
     * Parameter with the heart rate measurement
     */
    private static final String EXTRA_HEART_RATE = "com.welronor.android.services.extra.HEART_RATE";

    /**
     * Serialized medication proto bytes
     */
    private static final String EXTRA_PROTO = "com.welronor.android.services.extra.PROTO";

    /**
     * Client for the Wearable API.
     */
    private GoogleApiClient apiClient;

    /**
     * Random numbers passed along with requests.
     */
    private Random random;

    public MedicationReminderService() {
        super("MedicationReminderService");
    }

    /**
     * Starts this service to request the medication info and set up the alarms.
     */
    public static void startReminders(Context context) {
        Intent intent = new Intent(context, MedicationReminderService.class);
        intent.setAction(ACTION_START);
        context.startService(intent);
    }

    /**
     * Sends a heart rate measurement to be recorded.
     */
    public static void sendHeartRate(Context context, int heartRateBpm) {
        Intent intent = new Intent(context, MedicationReminderService.class);
        intent.setAction(ACTION_HEART_RATE);
        intent.putExtra(EXTRA_HEART_RATE, heartRateBpm);
        context.startService(intent);
    }

    /**
     * Used by the data listener service to notify of medication schedule changes.
     */
    public static void sendMedicationUpdate(Context context, byte[] protoBuf) {
        Intent intent = new Intent(context, MedicationReminderService.class);
        intent.setAction(ACTION_UPDATE_MEDICATION);
        intent.putExtra(EXTRA_PROTO, protoBuf);
        context.startService(intent);
    }

    // reschedules alarms with the supplied information
    private void scheduleAlarms(Medication old, Medication current) {
        // Alarms are keyed by their PendingIntent. Each schedule index gets its own action string
        // and each repeat its own request code. Setting an alarm with an equal PendingIntent
        // replaces the earlier alarm rather than adding a second one.
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);

        // cancel old alarms
        if (old != null) {
            for (int i = 0; i < old.getSchedulesCount(); i++) {
                // Cancellation must build the same action strings as the scheduling loop below,
                // one per schedule of the old proto. With old null nothing is cancelled, and
                // earlier alarms stay until an equal PendingIntent replaces them.
                LoadSettingsTask.cancelAlarms(this, ACTION_REJECT + i, old);
            }
        }

        if (current.getEnabled()) {
            Calendar now = Calendar.getInstance();
            final DateFormat format = DateFormat.getDateTimeInstance();
            int scheduleIndex = 0;
            for (Medication.Schedule s : current.getSchedulesList()) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, s.getHour());
                calendar.set(Calendar.MINUTE, s.getMinute());
                calendar.set(Calendar.SECOND, 0);
                // A time already passed today moves to tomorrow: an 08:00 schedule read at 09:30
                // fires first at 08:00 the next day.
                if (calendar.before(now)) {
                    // add one day
                    calendar.add(Calendar.DATE, 1);
                }
                Intent alarmIntent = new Intent(this, MedicationReminderActivity.class);
                alarmIntent.setAction(ACTION_REJECT + scheduleIndex);
                // Repeats fire one interval apart. With 3 repeats and an interval of 5 starting at
                // 08:00, alarms are set for 08:00, 08:05 and 08:10. A repeat count of zero or less
                // sets no activity alarm.
                for (int i = 0; i < current.getAlarmRepeats(); i++) {
                    PendingIntent pending = PendingIntent.getActivity(this, i, alarmIntent, 0);
                    HLog.logDebug("schedule " + scheduleIndex + "," + i + " " + format.format(calendar.getTime()));
                    mgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
                    calendar.add(Calendar.MINUTE, current.getAlarmInterval());
                }

                // 10 minutes after the last alarm the same action is handled by this service
                alarmIntent = new Intent(alarmIntent).setClass(this, MedicationReminderService.class);
                // After the loop the calendar already sits one interval past the last alarm, so
                // with the numbers above this service alarm is set for 08:25. Request code 0 does
                // not collide with the activity alarm for repeat 0 because the target component
                // differs. Unlike the reminders this uses set, which the system may deliver later
                // than asked.
                PendingIntent pending = PendingIntent.getService(this, 0, alarmIntent, 0);
                calendar.add(Calendar.MINUTE, 10);
                mgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
                scheduleIndex += 1;
            }
        }
    }

    // parses the bytes as a Medication proto and stores it if it changed; parse errors are logged
    private void applyMedicationProto(byte[] protoBytes) {
        Medication protoBuf = null;
        try {
            // A parse failure returns before anything is stored, so the previous schedule and its
            // alarms stay in force.
            protoBuf = Medication.parseFrom(protoBytes);
        } catch (InvalidProtocolBufferException e) {
            HLog.logException(e, "invalid proto buf");
            return;
        }
        Medication old = LoadSettingsTask.loadMedication(this);
        // Protobuf messages compare by value. old is null when nothing has been stored yet, so the
        // first valid proto is always stored.
        if (!protoBuf.equals(old)) {
            storeAndReschedule(protoBytes, old, protoBuf);
        }
    }

    // stores the proto and reschedules the alarms if the schedule changed
    private void storeAndReschedule(byte[] protoBytes, Medication old, Medication protoBuf) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // Base64 turns the bytes into a string for SharedPreferences. ensureReminders treats any
        // non-empty value under this key as already set up.
        String encoded = Base64.encodeToString(protoBytes, Base64.DEFAULT);
        editor.putString("medication_proto", encoded);
        editor.apply();
        // The proto is stored before this check, so the saved copy is updated even when alarms are
        // not touched. Rescheduling is skipped when both versions are disabled, or when both are
        // enabled with equal schedules, interval and repeats. A first store, with old null, always
        // schedules.
        if (old != null && (
                (!old.getEnabled() && !protoBuf.getEnabled()) ||
                (old.getEnabled() && protoBuf.getEnabled() &&
                        protoBuf.getSchedulesList().equals(old.getSchedulesList()) &&
                        old.getAlarmInterval() == protoBuf.getAlarmInterval() &&
                        old.getAlarmRepeats() == protoBuf.getAlarmRepeats()))
                ) {
            return;
        }

        scheduleAlarms(old, protoBuf);
    }

    /**
     * Used by {@link WatchWearableDataListenerService} to start the reminders if
     * they are not already set up.
     */
    public static void ensureReminders(Context context) {
        // check that they've been setup already
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The empty default means no medication proto has been stored yet, which is when reminders
        // get started.
        String encoded = prefs.getString("medication_proto", "");
        if (TextUtils.isEmpty(encoded)) {
            startReminders(context);
        }
    }

    /**
     * Records that the medication was taken.
     */
    public static void reportTaken(Context context) {
        Intent intent = new Intent(context, MedicationReminderService.class);
        intent.setAction(ACTION_TAKE);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        random = new Random();
    }

    @Override
    public void onDestroy() {
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // An intent without an action makes this String switch throw NullPointerException.
            switch (action) {
                case ACTION_START: {
                    WearableSync.sendRequest(apiClient, "/request_medication_info", random);
                    // enqueue an intent to set up the alarms
                    Intent startNewIntent = new Intent(this, MedicationReminderService.class).setAction(ACTION_SET_ALARMS);
                    startService(startNewIntent);
                    long durationMs = TimeUnit.HOURS.toMillis(12);
                    long start = SystemClock.elapsedRealtime() + durationMs; // twelve hours
                    // perform repeating task every twelve hours
                    AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // An equal PendingIntent replaces the existing repeating alarm, so repeated
                    // START intents keep a single twelve-hour cycle. The cycle enqueues
                    // SET_ALARMS, not START, so it re-arms alarms without sending another info
                    // request.
                    PendingIntent pending = PendingIntent.getService(this, 0, startNewIntent, 0);
                    // Elapsed realtime is unaffected by wall-clock changes, and the inexact repeat
                    // lets the system batch the wakeup.
                    mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, start, durationMs, pending);
                    break;
                }
                case ACTION_SET_ALARMS:
                    Medication protoBuf = LoadSettingsTask.loadMedication(this);
                    if (protoBuf != null) {
                        // No old proto is passed, so nothing is cancelled here. Equal
                        // PendingIntents replace the alarms from the previous run.
                        scheduleAlarms(null, protoBuf);
                    }
                    break;
                case ACTION_UPDATE_MEDICATION:
                    byte[] protoBytes = intent.getByteArrayExtra(EXTRA_PROTO);
                    applyMedicationProto(protoBytes);
                    break;
                // These match the actions scheduleAlarms builds for schedule indexes 0 through 3.
                // An action for any other index reaches the default branch.
                case ACTION_REJECT + 0:
                case ACTION_REJECT + 1:
                case ACTION_REJECT + 2:
                case ACTION_REJECT + 3:
                    // record that user rejected medication report
                    LoadSettingsTask.recordReport(this, System.currentTimeMillis(),
                            MedicationReport.Report.Status.SKIPPED, apiClient);
                    break;
                case ACTION_TAKE:
                    // record that user took medication
                    LoadSettingsTask.recordReport(this, System.currentTimeMillis(),
                            MedicationReport.Report.Status.TAKEN, apiClient);
                    break;
                case ACTION_HEART_RATE:
                    // A missing extra records a heart rate of 0.
                    int heartRate = intent.getIntExtra(EXTRA_HEART_RATE, 0);
                    LoadSettingsTask.recordHeartRate(this, System.currentTimeMillis(), heartRate, apiClient);
                    break;
                default:
                    HLog.logError("unknown action " + intent.getAction());
                    break;
            }
        }
    }
}
