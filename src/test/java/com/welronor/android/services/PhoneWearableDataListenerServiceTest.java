/*
 * Runs the phone and the watch sides together under Robolectric, with a local BackendServer as the
 * backend. setUp points backend_root_url at the server and gives the phone settings with emergency
 * alerts on, one contact and an 08:30 time. The first test checks the schedule, the emergency
 * status, the photo and the steps the watch receives, and that step updates stop once the face is
 * destroyed. The second checks that a heart rate and a report reach the database and the backend,
 * and that a resent report is stored once.
 */
package com.welronor.android.services;

import static com.welronor.android.services.WatchTestSupport.runStartedServices;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.welronor.android.EmergencyStatus;
import com.welronor.android.database.HeartRateDao;
import com.welronor.android.database.MedicationReportDao;
import com.welronor.android.database.PhotoDao;
import com.welronor.android.protos.Medication;
import com.welronor.android.protos.MedicationReport;
import com.welronor.android.sms.WearableSync;
import com.welronor.android.support.BackendClients;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.backendstub.BackendServer;
import com.welronor.history.IntakeRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The watch's own code asks and reports; the phone's listener answers through the Play Services
 * stand-in, and the watch's listener takes the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneWearableDataListenerServiceTest {
    /**
     * The own number is also the key for backend queries.
     */
    private static final String OWN = "+15550100";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Started on port 0 in setUp, which picks a free port, and stopped after each test.
     */
    private final BackendServer server = new BackendServer();

    @Before
    public void setUp() throws Exception {
        // Background tasks run where they are started, so idling the main looper finishes each
        // exchange.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // start returns the chosen port, which goes into the backend URL.
        preferences.edit().putString("backend_root_url",
                "http://127.0.0.1:" + server.start(0) + "/_ah/api/").commit();
        LoadSettingsTask.settings = LoadSettingsTask.newSettings(OWN, "Help")
                .setEnableEmergencyAlerts(true).setContact1PhoneNumber("+15550101")
                .setTime1Hour(8).setTime1Minute(30);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addSteps(GoogleApiClient client, int steps) {
        // One step delta ending now, so it counts toward today's total.
        DataSet set = DataSet.create(new DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).build());
        long now = System.currentTimeMillis();
        set.add(set.createDataPoint().setTimeInterval(now - 1000, now, java.util.concurrent.TimeUnit.MILLISECONDS)
                .setIntValues(steps));
        // await blocks until the insert is stored, so the next read sees it.
        Fitness.HistoryApi.insertData(client, set).await();
    }

    @Test
    public void watchRequestsAreAnsweredFromThePhonesSettingsPhotosAndSteps() throws Exception {
        MedicationReminderService.startReminders(app);
        runStartedServices();
        Medication medication = LoadSettingsTask.loadMedication(app);
        // The single schedule comes from the settings' 08:30 time.
        assertEquals(1, medication.getSchedulesCount());
        assertEquals(8, medication.getSchedules(0).getHour());
        assertEquals(30, medication.getSchedules(0).getMinute());
        assertEquals(2, medication.getAlarmRepeats());
        // A watch that lost its schedule gets the unchanged one again.
        preferences.edit().remove("medication_proto").commit();
        MedicationReminderService.startReminders(app);
        runStartedServices();
        // Protobuf messages compare field by field, so this checks the second answer is unchanged.
        assertEquals(medication, LoadSettingsTask.loadMedication(app));

        app.startService(new Intent(app, PostTapToCallNotificationService.class).setAction("connect"));
        List<Intent> run = runStartedServices();
        // The last started service intent is the status update sent back to the watch.
        Intent update = run.get(run.size() - 1);
        assertEquals("update_status", update.getAction());
        // -1 as the default tells a missing extra apart from any status.
        assertEquals(EmergencyStatus.ALL_OK.ordinal(), update.getIntExtra("extra_status", -1));

        // The photo to show on the watch, and the steps so far today.
        File photo = new File(app.getFilesDir(), "photo.jpg");
        // Four bytes written as the photo, compared byte for byte after the transfer.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 4, 2};
        Files.write(photo.toPath(), jpeg);
        // Photo id 42 gives the preference key photo42 read below.
        new PhotoDao(app).insertPhoto(Uri.fromFile(photo), 42);
        GoogleApiClient fit = new GoogleApiClient.Builder(app).addApi(Fitness.HISTORY_API).build();
        // Connected before inserting data, since insertData needs a connected client.
        fit.blockingConnect();
        addSteps(fit, 3000);
        shadowOf((SensorManager) app.getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));

        // The watch face asks for the photos and the steps, and tells its shape.
        WallpaperService.Engine face = WatchTestSupport.startFace(new WatchTestSupport.BitmapSurfaceHolder(320, 320));
        // Idling runs the face's requests and the phone's answers to completion.
        idle();
        // photo42 holds the path of the watch's copy, whose bytes must match the original.
        assertArrayEquals(jpeg, Files.readAllBytes(new File(preferences.getString("photo42", "")).toPath()));
        assertEquals(LoadSettingsTask.dailyGoal - 3000, LoadSettingsTask.stepsLeft);
        // Reloads the settings the watch stored, to check what the face reported about itself.
        LoadSettingsTask.loadSettings(preferences, app);
        assertTrue(LoadSettingsTask.settings.getIsRoundWatch());
        assertTrue(LoadSettingsTask.settings.getHasStandardHeartRate());

        // The steps follow until the face goes.
        addSteps(fit, 500);
        // One interval later the next poll picks up the new steps: 3000 + 500 = 3500 taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PhoneWearableDataListenerService.FIT_DATA_INTERVAL_MS));
        assertEquals(LoadSettingsTask.dailyGoal - 3500, LoadSettingsTask.stepsLeft);
        face.onDestroy();
        idle();
        addSteps(fit, 500);
        // Three intervals later the count is still 3500, so polling stopped with the face.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * PhoneWearableDataListenerService.FIT_DATA_INTERVAL_MS));
        assertEquals(LoadSettingsTask.dailyGoal - 3500, LoadSettingsTask.stepsLeft);
    }

    @Test
    public void heartRatesAndReportsReachTheDatabaseAndBackendAndTheWatchDropsConfirmedReports() throws Exception {
        MedicationReminderService.sendHeartRate(app, 72);
        // Queues a heart rate of 72 and a taken report; runStartedServices then runs both
        // exchanges.
        MedicationReminderService.reportTaken(app);
        runStartedServices();

        assertEquals(1, new HeartRateDao(app).queryRecords(10, true).getCount());
        assertEquals(Integer.valueOf(72),
                BackendClients.heartRate(app).find(OWN).execute().getItems().get(0).getHeartRate());
        assertEquals(1, new MedicationReportDao(app).queryRecords(10, true).getCount());
        IntakeRecord record = BackendClients.medicationRecord(app).find(OWN).execute().getItems().get(0);
        // The taken report reaches the backend with status 0.
        assertEquals(Integer.valueOf(0), record.getStatus());
        // The phone confirmed the report, so the watch holds none.
        assertFalse(preferences.contains("medication_status"));

        // A report sent again beside a new one (its confirmation lost) is kept once.
        MedicationReport reports = MedicationReport.newBuilder()
                .addReports(MedicationReport.Report.newBuilder().setEpochMs(record.getTimestampMs())
                        .setStatus(MedicationReport.Report.Status.TAKEN))
                .addReports(MedicationReport.Report.newBuilder().setEpochMs(record.getTimestampMs() + 1)
                        .setStatus(MedicationReport.Report.Status.SKIPPED)).build();
        // Resends the first report with its backend timestamp, beside a new skipped one a
        // millisecond later.
        PutDataMapRequest request = PutDataMapRequest.create("/medication_report");
        request.getDataMap().putByteArray("medication_report", reports.toByteArray());
        // Sent through WearableSync, the path the watch uses to put data items.
        WearableSync.sendDataItem(new GoogleApiClient.Builder(app).addApi(Wearable.API).build(), request);
        idle();
        // Two rows, not three: the repeated timestamp is stored once.
        assertEquals(2, new MedicationReportDao(app).queryRecords(10, true).getCount());
        // The backend also holds two records, so the duplicate was not uploaded again.
        assertEquals(2, BackendClients.medicationRecord(app).find(OWN).execute().getItems().size());
    }
}
