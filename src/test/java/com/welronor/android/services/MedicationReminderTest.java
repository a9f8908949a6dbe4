/*
 * Tests the watch's medication reminders from schedule to confirmation. A schedule put by the
 * phone as a data item sets alarms. Answering the reminder screen stores a report in preferences,
 * sends it to the phone and clears that reminder's alarms. A confirmation from the phone covering
 * the last report's time removes the stored reports. alarms lists the scheduled alarms as sorted
 * text, answer drives the reminder activity, and storedReports decodes what is held in
 * preferences.
 */
package com.welronor.android.services;

import static com.welronor.android.services.WatchTestSupport.awaitItem;
import static com.welronor.android.services.WatchTestSupport.phonePuts;
import static com.welronor.android.services.WatchTestSupport.runStartedServices;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.welronor.android.R;
import com.welronor.android.activities.MedicationReminderActivity;
import com.welronor.android.protos.Medication;
import com.welronor.android.protos.MedicationReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MedicationReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    private List<String> alarms() {
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        List<String> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Each alarm becomes its action and trigger time in the default time zone, with "
            // service" added when the pending intent starts a service.
            alarms.add(intent.getAction() + " " + new SimpleDateFormat("HH:mm").format(alarm.getTriggerAtMs())
                    + (shadowOf(alarm.operation).isService() ? " service" : ""));
        }
        // Sorted so order does not depend on the order alarms were set; zero-padded HH:mm sorts by
        // time within each action.
        Collections.sort(alarms);
        return alarms;
    }

    /** Answers the reminder screen for a reminder's action with one of its buttons. */
    private void answer(String action, int button) {
        ActivityController<MedicationReminderActivity> controller = Robolectric.buildActivity(
                MedicationReminderActivity.class, new Intent(app, MedicationReminderActivity.class).setAction(action)).setup();
        controller.get().findViewById(button).performClick();
        // Advances the clock a second so delayed work after the click runs before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(controller.get().isFinishing());
        // The activity's lifecycle is ended so it does not stay alive into the next answer.
        controller.pause().stop().destroy();
        // Runs the services the answer started, such as sending the report.
        runStartedServices();
    }

    private MedicationReport storedReports() throws Exception {
        // Reports are held as the Base64 text of a serialized MedicationReport.
        return MedicationReport.parseFrom(Base64.decode(preferences.getString("medication_status", ""), Base64.DEFAULT));
    }

    @Test
    public void scheduleFromThePhoneSetsAlarmsAndAnswersAreReportedUntilConfirmed() throws Exception {
        WatchTestSupport.listenAsPhone();
        // Three alarms five minutes apart for each of two schedules, 08:00 and 20:30; ACTION0 and
        // ACTION1 follow the schedules' order.
        Medication medication = Medication.newBuilder().setEnabled(true).setAlarmRepeats(3).setAlarmInterval(5)
                .addSchedules(Medication.Schedule.newBuilder().setHour(8).setMinute(0))
                .addSchedules(Medication.Schedule.newBuilder().setHour(20).setMinute(30)).build();
        PutDataMapRequest request = PutDataMapRequest.create("/medication_proto");
        request.getDataMap().putByteArray("medication_proto", medication.toByteArray());
        phonePuts(request);
        runStartedServices();
        // Three reminders an interval apart, then the skip report 10 minutes after the last one.
        assertEquals(Arrays.asList("ACTION0 08:00", "ACTION0 08:05", "ACTION0 08:10", "ACTION0 08:25 service",
                "ACTION1 20:30", "ACTION1 20:35", "ACTION1 20:40", "ACTION1 20:55 service"), alarms());

        // Answering the 08:00 reminder as taken.
        answer("ACTION0", R.id.reminder_taken_button);
        // The answered reminder's remaining alarms are off.
        assertEquals(Arrays.asList("ACTION1 20:30", "ACTION1 20:35", "ACTION1 20:40", "ACTION1 20:55 service"), alarms());
        assertEquals(MedicationReport.Report.Status.TAKEN, storedReports().getReports(0).getStatus());
        // The stored bytes must equal what was put to the phone at /medication_report.
        assertArrayEquals(storedReports().toByteArray(), awaitItem("/medication_report").getByteArray("medication_report"));

        answer("ACTION1", R.id.reminder_skip_button);
        // With both reminders answered, no alarm is left.
        assertTrue(alarms().isEmpty());
        MedicationReport reports = storedReports();
        // Reports accumulate in answer order, so the skip is the second one.
        assertEquals(2, reports.getReportsCount());
        assertEquals(MedicationReport.Report.Status.SKIPPED, reports.getReports(1).getStatus());
        assertArrayEquals(reports.toByteArray(), awaitItem("/medication_report").getByteArray("medication_report"));

        // The phone confirms the reports it has stored by the last one's time.
        PutDataMapRequest confirmation = PutDataMapRequest.create("/last_timestamp");
        // One millisecond before the first report covers none of them, so they stay stored.
        confirmation.getDataMap().putLong("last_timestamp", reports.getReports(0).getEpochMs() - 1);
        phonePuts(confirmation);
        assertTrue(preferences.contains("medication_status"));
        // The last report's time covers both, so the stored reports are removed.
        confirmation.getDataMap().putLong("last_timestamp", reports.getReports(1).getEpochMs());
        phonePuts(confirmation);
        assertFalse(preferences.contains("medication_status"));
    }
}
