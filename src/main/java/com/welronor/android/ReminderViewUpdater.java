/*
 * Reads the medication settings and picks the schedule named by the digits that end the action.
 * The day line is formatted from today's date in the form the date label asks for, with the week
 * of the month in front when the week label is on. The time line shows the schedule's label, or
 * its hour and minute in the device's time format. The card's background takes the colour chosen
 * by the colour type, with black or white text for contrast. With no settings or no matching
 * schedule, the card shows only the default text.
 */
package com.welronor.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.welronor.android.protos.Medication;
import com.welronor.android.support.LoadSettingsTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fills the reminder card for a reminder's action ("ACTION" followed by the schedule's index):
 * the pill-box compartment to take from (the day, as the schedule's date label asks, and the
 * week), the schedule's label or time, and the compartment's colour.
 */
public class ReminderViewUpdater {

    /** The schedule index an alarm action ends with, or -1. */
    static int scheduleIndex(String action) {
        if (action == null) {
            return -1;
        }
        // Walks back over trailing digits. For "ACTION12", start stops at 6 and the result is 12.
        // With no trailing digit, start stays equal to the length and -1 is returned; a null
        // action also gives -1.
        int start = action.length();
        while (start > 0 && Character.isDigit(action.charAt(start - 1))) {
            start--;
        }
        return start == action.length() ? -1 : Integer.parseInt(action.substring(start));
    }

    public static void updateView(Context context, String action, View view) {
        TextView dayText = (TextView) view.findViewById(R.id.reminder_day);
        TextView timeText = (TextView) view.findViewById(R.id.reminder_time);
        Medication medication = LoadSettingsTask.loadMedication(context);
        int index = scheduleIndex(action);
        // On this path the background and text colours are left as they were.
        if (medication == null || index < 0 || index >= medication.getSchedulesCount()) {
            dayText.setText("");
            timeText.setText(R.string.reminder_default);
            return;
        }
        Calendar now = Calendar.getInstance();
        Medication.Schedule schedule = medication.getSchedules(index);
        if (schedule.getLabel().isEmpty()) {
            // Takes today's date with the schedule's hour and minute; only the time part is
            // formatted.
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, schedule.getHour());
            time.set(Calendar.MINUTE, schedule.getMinute());
            timeText.setText(android.text.format.DateFormat.getTimeFormat(context).format(time.getTime()));
        } else {
            timeText.setText(schedule.getLabel());
        }

        String day;
        switch (medication.getDateLabel()) {
            case S:
                // S keeps just the first letter of the short day name.
                day = new SimpleDateFormat("EEE", Locale.getDefault()).format(now.getTime()).substring(0, 1);
                break;
            case SUN:
                day = new SimpleDateFormat("EEE", Locale.getDefault()).format(now.getTime());
                break;
            case SUNDAY:
                day = new SimpleDateFormat("EEEE", Locale.getDefault()).format(now.getTime());
                break;
            default:
                day = Integer.toString(now.get(Calendar.DAY_OF_MONTH));
                break;
        }
        if (medication.getWeekLabel()) {
            day = context.getString(R.string.reminder_week, now.get(Calendar.WEEK_OF_MONTH)) + " " + day;
        }
        dayText.setText(day);

        int colorIndex;
        switch (medication.getColorType()) {
            case DAY_OF_WEEK:
                // Sunday gives 0 and Saturday gives 6; in the WEEK case below, the first week of
                // the month gives 0.
                colorIndex = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
                break;
            case COMPARTMENT:
                colorIndex = index;
                break;
            case WEEK:
                colorIndex = now.get(Calendar.WEEK_OF_MONTH) - 1;
                break;
            default:
                colorIndex = 0;
                break;
        }
        // An index past the stored colours leaves the background and text colours unchanged.
        if (colorIndex >= 0 && colorIndex < medication.getColorsCount()) {
            // The top byte is forced to 0xFF so the colour is opaque. Above half luminance the
            // text turns black, otherwise white.
            int color = 0xFF000000 | medication.getColors(colorIndex);
            view.setBackgroundColor(color);
            int textColor = Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE;
            dayText.setTextColor(textColor);
            timeText.setTextColor(textColor);
        }
    }
}
