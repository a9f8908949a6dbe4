/*
 * Drives the watch's data listener from the phone's side: each test puts data items through the
 * Wearable data API as the phone would, then checks shared preferences, static step and connection
 * state, and the items the watch sent back to PhoneRecorder. Static fields on LoadSettingsTask and
 * PostTapToCallNotificationService persist between tests, so each test sets the ones it reads
 * first.
 */
package com.welronor.android.services;

import static com.welronor.android.services.WatchTestSupport.awaitItem;
import static com.welronor.android.services.WatchTestSupport.phonePuts;
import static com.welronor.android.services.WatchTestSupport.runStartedServices;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.welronor.android.services.WatchTestSupport.PhoneRecorder;
import com.welronor.android.support.LoadSettingsTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class WatchWearableDataListenerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        // Clears the recorder before each test, so awaitItem can't return an item left by an
        // earlier test.
        WatchTestSupport.listenAsPhone();
    }

    /**
     * phonePuts idles the main looper after the put, so assertions right after it need no waiting.
     */
    private static void putFitData(int day, int steps) {
        PutDataMapRequest request = PutDataMapRequest.create("/fit_data");
        request.getDataMap().putInt("timestamp_day", day);
        request.getDataMap().putInt("steps", steps);
        phonePuts(request);
    }

    @Test
    public void todaysFitDataFromThePhoneCountsWhenHigher() {
        // 1200 counted against a base of 1000, which the first assertion expects to read as "200".
        LoadSettingsTask.currentSteps = 1200;
        LoadSettingsTask.baseSteps = 1000;
        LoadSettingsTask.stepsLeft = LoadSettingsTask.dailyGoal;
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A day other than today: day 100 gives 101 and day 365 wraps to 1, so this 4000 must not
        // count; the -5 for today is lower than 200 and must not count either.
        putFitData(today % 365 + 1, 4000);
        putFitData(today, -5);
        assertEquals("200", LoadSettingsTask.stepsText());
        // 3500 is above the watch's own 200, so the phone's count is expected to take over.
        putFitData(today, 3500);
        assertEquals(6500, LoadSettingsTask.stepsLeft);
        assertEquals("3500", LoadSettingsTask.stepsText());
    }

    private static void putPhotoIds(Integer... ids) {
        PutDataMapRequest request = PutDataMapRequest.create("/photo_ids");
        request.getDataMap().putIntegerArrayList("ids", new ArrayList<>(Arrays.asList(ids)));
        phonePuts(request);
    }

    @Test
    public void photoIdsFetchNewImagesAndDropOldOnes() throws Exception {
        putPhotoIds(4, 7);
        awaitItem("/request_single_photo");
        // PhoneRecorder.items keeps only the latest item per path, so awaitItem returns at once
        // after the first request; the loop counts singlePhotoRequests, which keeps every request,
        // for at most 100 rounds.
        for (int i = 0; i < 100 && PhoneRecorder.singlePhotoRequests.size() < 2; i++) {
            Thread.sleep(10);
            awaitItem("/request_single_photo");
        }
        // Compared as sets, since the order of the two requests isn't fixed.
        HashSet<Integer> requested = new HashSet<>();
        for (com.google.android.gms.wearable.DataMap map : PhoneRecorder.singlePhotoRequests) {
            requested.add(map.getInt("id"));
        }
        assertEquals(new HashSet<>(Arrays.asList(4, 7)), requested);
        assertEquals(new HashSet<>(Arrays.asList("4", "7")), preferences.getStringSet("photo_ids", null));

        byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        PutDataMapRequest request = PutDataMapRequest.create("/image");
        request.getDataMap().putInt("id", 4);
        request.getDataMap().putAsset("image", Asset.createFromBytes(image));
        // The image is expected to be saved to a file, with its path under photo4 and in the
        // photos set, byte for byte.
        phonePuts(request);
        String path = preferences.getString("photo4", null);
        assertNotNull(path);
        assertTrue(preferences.getStringSet("photos", null).contains(path));
        assertArrayEquals(image, Files.readAllBytes(new File(path).toPath()));

        // A list without 4 is expected to delete photo 4's file and every preference that points
        // to it.
        putPhotoIds(7);
        assertFalse(new File(path).exists());
        assertFalse(preferences.contains("photo4"));
        assertFalse(preferences.getStringSet("photos", null).contains(path));
        assertEquals(new HashSet<>(Arrays.asList("7")), preferences.getStringSet("photo_ids", null));
    }

    @Test
    public void connectAsksForStatusAndScheduleAndDisconnectIsTracked() throws Exception {
        PostTapToCallNotificationService.connected = false;
        WatchWearableDataListenerService listener = Robolectric.buildService(WatchWearableDataListenerService.class).create().get();
        Node phone = () -> "phone";
        listener.onPeerConnected(phone);
        // Services started by onPeerConnected run only when runStartedServices builds them, so
        // this is needed before the flag is read.
        runStartedServices();
        assertTrue(PostTapToCallNotificationService.connected);
        assertNotNull(awaitItem("/request_emergency_status"));
        assertNotNull(awaitItem("/request_medication_info"));

        // The phone stays connected while a node is left.
        listener.onPeerDisconnected(phone);
        runStartedServices();
        assertTrue(PostTapToCallNotificationService.connected);
        // Only an explicit disconnect action sent to the service clears the flag.
        app.startService(new Intent(app, PostTapToCallNotificationService.class).setAction("disconnect"));
        runStartedServices();
        assertFalse(PostTapToCallNotificationService.connected);
    }
}
