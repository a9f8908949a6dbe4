package com.welronor.android.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welronor.api.steps.StepRecord;
import com.welronor.api.steps.StepListResponse;
import com.welronor.backendstub.BackendServer;
import com.welronor.contacts.model.Contact;
import com.welronor.heartrate.model.HeartRate;
import com.welronor.heartrate.model.HeartRateList;
import com.welronor.history.HistoryPage;
import com.welronor.history.IntakeRecord;
import com.welronor.settings.SettingsApi;
import com.welronor.settings.model.SettingsPage;
import com.welronor.settings.model.WatchSettings;
import com.welronor.stepcount.StepCountApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackendClientsTest {
    private static final String PHONE = "+15551234567";

    private final BackendServer server = new BackendServer();
    private Context context;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        int port = server.start(0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("backend_root_url", "http://127.0.0.1:" + port + "/_ah/api/").commit();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void unsetPreferenceKeepsDefaultRootUrl() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        assertEquals(SettingsApi.DEFAULT_ROOT_URL, BackendClients.settings(context).getRootUrl());
    }

    @Test
    public void settingsInsertedThenGotAndFoundByCallerId() throws Exception {
        SettingsApi api = BackendClients.settings(context);
        api.insertSettings(new WatchSettings().setPhoneNumber(PHONE).setContact1CallerId("4321555")
                .setContact1EmergencyCall(true).setTime1Hour(7)).execute();

        WatchSettings got = api.getSettings(PHONE).execute();
        assertEquals(Integer.valueOf(7), got.getTime1Hour());
        assertEquals(Boolean.TRUE, got.getContact1EmergencyCall());

        SettingsPage found = api.findSettings("4321555").execute();
        assertEquals(1, found.getItems().size());
        assertEquals(PHONE, found.getItems().get(0).getPhoneNumber());
        assertNull(api.findSettings("7654555").execute().getItems());
    }

    @Test
    public void stepsInsertedUpdatedFoundAndLastGot() throws Exception {
        StepCountApi api = BackendClients.stepCount(context);
        StepRecord day1 = api.insert(new StepRecord().setPhoneNumber(PHONE).setStartTimeMs(1000L).setSteps(300))
                .execute();
        api.insert(new StepRecord().setPhoneNumber(PHONE).setStartTimeMs(2000L).setSteps(40)).execute();
        api.update(day1.getId(), day1.setSteps(500)).execute();

        StepListResponse found = api.find(PHONE).execute();
        assertEquals(2, found.getItems().size());
        assertEquals(Long.valueOf(2000L), found.getItems().get(0).getStartTimeMs());
        assertEquals(Integer.valueOf(500), found.getItems().get(1).getSteps());
        assertEquals(Integer.valueOf(40), api.getLast(PHONE).execute().getSteps());
        assertNull(api.getLast("+15550000000").execute());
    }

    @Test
    public void heartRatesAndMedicationRecordsInsertedAndFound() throws Exception {
        BackendClients.heartRate(context).insert(new HeartRate().setPhoneNumber(PHONE).setHeartRate(72)
                .setTimestampMs(5000L)).execute();
        HeartRateList rates = BackendClients.heartRate(context).find(PHONE).execute();
        assertEquals(Integer.valueOf(72), rates.getItems().get(0).getHeartRate());
        assertEquals(Long.valueOf(5000L), rates.getItems().get(0).getTimestampMs());

        BackendClients.medicationRecord(context).insert(new IntakeRecord().setPhoneNumber(PHONE).setStatus(1)
                .setTimestampMs(6000L)).execute();
        HistoryPage history = BackendClients.medicationRecord(context).find(PHONE).execute();
        assertEquals(Integer.valueOf(1), history.getItems().get(0).getStatus());
    }

    @Test
    public void deviceRegisteredAndPhotoUploaded() throws Exception {
        assertNull(BackendClients.registration(context).registerDevice("reg-1", PHONE).execute());

        Contact uploaded = BackendClients.contacts(context).insert(
                new Contact().setPhoneNumber(PHONE).setPhotoId(3).setPhotoData("AQID")).execute();
        assertEquals(Integer.valueOf(3), uploaded.getPhotoId());
        assertEquals(3, uploaded.getPhotoData().length);
    }
}
