/*
 * Exercises the reminder list screen: times are added and edited through time picker dialogs,
 * deleted through a list dialog, and saved. The result is read back from the four time slots of
 * the WatchSettings that senior() returns and from the medication proto put under
 * "/medication_proto". The list is kept sorted, so row positions change as times are edited, and
 * the traces beside the clicks follow that order. The second test checks that back asks before
 * dropping unsaved edits and finishes at once when nothing changed.
 */
package com.welronor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Switch;

import com.welronor.android.R;
import com.welronor.android.protos.Medication;
import com.welronor.settings.model.WatchSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest extends PhoneTestSupport {

    /** Sets the time in the time dialog shown last and confirms it. */
    private static void time(int hour, int minute) {
        // Must follow a call that opened a TimePickerDialog, because it casts whatever dialog was
        // shown last.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the click's work finish, so the list is up to date before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timesAddedChangedSortedDeletedAndSavedToTheSlotsAndTheWatch() throws Exception {
        // Slot 1 is preset to 20:00, so the list starts with one time before anything is added.
        WatchSettings settings = senior().setTime1Hour(20).setTime1Minute(0);
        RemindersActivity reminders = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        ListView list = (ListView) reminders.findViewById(R.id.reminders_list_view);
        reminders.onAdd(null);
        time(7, 30);
        reminders.onAdd(null);
        time(12, 15);
        reminders.onAdd(null);
        time(9, 0); // 7:30 9:00 12:15 20:00
        assertEquals(4, list.getAdapter().getCount());
        // With four times, one in each of the slots time1 to time4, the add control is gone.
        assertEquals(android.view.View.GONE, reminders.findViewById(R.id.addTime).getVisibility());

        // Row 3 of the sorted list is 20:00; after it becomes 6:05 the order is 6:05, 7:30, 9:00,
        // 12:15, so 9:00 is then row 2.
        list.performItemClick(null, 3, 3);
        time(6, 5); // 20:00 becomes 6:05, first
        list.performItemClick(null, 2, 2);
        answer(DialogInterface.BUTTON_NEUTRAL); // 9:00 deleted
        reminders.onSave(null);

        // Saving writes the three remaining times to slots 1 to 3 in sorted order, and slot 4
        // holds -1 for no time.
        assertEquals(Integer.valueOf(6), settings.getTime1Hour());
        assertEquals(Integer.valueOf(5), settings.getTime1Minute());
        assertEquals(Integer.valueOf(7), settings.getTime2Hour());
        assertEquals(Integer.valueOf(12), settings.getTime3Hour());
        assertEquals(Integer.valueOf(15), settings.getTime3Minute());
        assertEquals(Integer.valueOf(-1), settings.getTime4Hour());
        await("the schedule on the watch", () -> PUT.containsKey("/medication_proto"));
        Medication schedule = Medication.parseFrom(PUT.get("/medication_proto").getByteArray("medication_proto"));
        // The proto has one schedule for each saved time; schedule 1 is 7:30, hence the minute 30.
        assertEquals(3, schedule.getSchedulesCount());
        assertEquals(6, schedule.getSchedules(0).getHour());
        assertEquals(30, schedule.getSchedules(1).getMinute());
        assertEquals(12, schedule.getSchedules(2).getHour());
        assertTrue(reminders.isFinishing());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        WatchSettings settings = senior();
        RemindersActivity reminders = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        ((Switch) reminders.findViewById(R.id.medication_reminder_switch)).setChecked(false);
        // Turning the switch off is an unsaved change, so back shows a dialog instead of
        // finishing.
        reminders.onBackPressed();
        assertFalse(reminders.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE); // discard
        assertTrue(reminders.isFinishing());
        // Discarding leaves the stored settings untouched, so reminders are still enabled.
        assertTrue(settings.getEnableMedicationReminders());

        // A fresh screen with no edits finishes on back without asking.
        RemindersActivity unchanged = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
    }
}
