/*
 * Checks what the boot broadcast does with stored state: the receiver must start the medication
 * reminder service and clear the current step count, while the watch face started afterwards still
 * shows the steps counted earlier today.
 */
package com.welronor.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welronor.android.services.MedicationReminderService;
import com.welronor.android.services.WatchTestSupport;
import com.welronor.android.support.LoadSettingsTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {
    @Test
    public void bootRestartsRemindersAndKeepsTodaysSteps() {
        Application app = RuntimeEnvironment.getApplication();
        WatchTestSupport.listenAsPhone();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // 500 steps today before the reboot; the step counter starts again from 0 after it.
        preferences.edit().putFloat("current_steps", 1500).putFloat("base_steps", 1000)
                .putInt("day_of_year", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).commit();
        // The receiver is called directly with the boot intent, so its service start and
        // preference changes are in place for the checks that follow.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MedicationReminderService.class.getName(), started.getComponent().getClassName());
        assertEquals(0f, preferences.getFloat("current_steps", -1), 0);
        LoadSettingsTask.stepsLeft = LoadSettingsTask.dailyGoal;
        WatchTestSupport.startFace(new WatchTestSupport.BitmapSurfaceHolder(320, 320));
        // The face must still show 1500 minus 1000, that is 500, although current_steps now reads
        // 0.
        assertEquals("500", LoadSettingsTask.stepsText());
    }
}
