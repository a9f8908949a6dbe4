/*
 * Lets the user edit medication reminder settings: an on/off switch, a count chosen from
 * repeatOptions, an interval in minutes chosen from intervalOptions, and up to four daily times.
 * onCreate reads these from the shared LoadSettingsTask.settings object, filling in defaults where
 * values are null. Every edit sets the changed flag, which hasUnsavedChanges reports and onSave
 * checks. Saving writes the switch, count and interval back into that same settings object and
 * writes each time into a MedicationSync slot, clearing unused slots with -1. It then syncs
 * through the Wearable client for non-caregivers and hands off to
 * FitnessHelper.saveAndSendSettings.
 */
package com.welronor.android.activities;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.FitnessHelper;
import com.welronor.android.sms.MedicationSync;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.settings.model.WatchSettings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class RemindersActivity extends BaseActivity {

    /**
     * Built only in onCreate and only when the user is not a caregiver, so it stays null for
     * caregivers. onSave passes it to syncMedications, and onDestroy disconnects it.
     */
    private GoogleApiClient apiClient;

    /**
     * One reminder slot, stored as a 24-hour hour and minute plus a display label fixed at
     * construction. The raw Comparable is what lets Collections.sort order the list by time of
     * day.
     */
    private static class ReminderTime implements Comparable {
        public int hour;
        public int minute;

        public String label;

        public ReminderTime( int hour, int minute ) {
            this.hour = hour;
            this.minute = minute;

            // The Calendar starts at the current date and time, and only the hour and minute are
            // replaced. The SHORT time format then shows just the time in the device locale, e.g.
            // 13:05 becomes "1:05 PM" in a US locale.
            Calendar calendar = Calendar.getInstance();
            calendar.set( Calendar.HOUR_OF_DAY, hour );
            calendar.set( Calendar.MINUTE, minute );

            DateFormat format = DateFormat.getTimeInstance( DateFormat.SHORT );

            label = format.format( calendar.getTime() );
        }

        /**
         * Compares by hour first and then by minute. For example, 8:30 against 9:10 gives 8-9 =
         * -1, and 9:10 against 9:05 gives 10-5 = 5. The inputs are small hour and minute values,
         * so the subtraction cannot overflow.
         */
        public int compareToTime( ReminderTime other ) {
            if ( hour == other.hour ) {
                return minute - other.minute;
            }
            return hour - other.hour;
        }

        @Override
        public int compareTo( Object another ) {
            return compareToTime( (ReminderTime) another );
        }
    }

    /**
     * Re-sorted by time after every add or edit. Its order decides both the row positions in the
     * list and the slot indexes that onSave writes.
     */
    private List<ReminderTime> reminders;
    /**
     * Dirty flag. It is set by every edit and read by hasUnsavedChanges and onSave.
     */
    private boolean changed = false;

    /**
     * A dialog position i is mapped back through these arrays, so their order must match the
     * entries of R.array.alarm_interval and R.array.alarm_repeats.
     */
    private static final int[] intervalOptions = new int[]{1, 2, 5, 10, 20};
    private static final int[] repeatOptions = new int[]{1, 2, 3, 5, 10};

    private Switch medicationSwitch;
    private int timesPerDay;
    private int intervalMinutes;

    /**
     * A linear search that returns the position or -1. When a stored value is not among the
     * options (e.g. an interval of 15), the -1 passed to setSingleChoiceItems leaves no item
     * pre-checked.
     */
    private static int indexOf( int value, int[] options ) {
        for ( int i = 0; i < options.length; i++ ) {
            if ( options[ i ] == value ) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Before KitKat, wraps a plain TimePicker in an AlertDialog whose OK button forwards the
     * picker's hour and minute to the listener. From KitKat on, it returns a Holo Light
     * TimePickerDialog instead. Either way the result is an AlertDialog, so callers can add extra
     * buttons such as delete.
     */
    public static AlertDialog buildTimePicker(Context context, final TimePickerDialog.OnTimeSetListener onTimeSetListener,
                                              int hour, int minute, boolean is24Hour) {
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( context );
            final TimePicker picker = new TimePicker( context );
            picker.setIs24HourView( is24Hour );
            picker.setCurrentHour(hour);
            picker.setCurrentMinute(minute);
            dialogBuilder.setView(picker);
            dialogBuilder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The listener may be null, in which case OK simply closes the dialog.
                            if (onTimeSetListener != null) {
                                onTimeSetListener.onTimeSet(picker,
                                        picker.getCurrentHour(), picker.getCurrentMinute());
                            }
                        }
                    });
            dialogBuilder.setNegativeButton(android.R.string.cancel, null);
            return dialogBuilder.create();
        } else {
            return new TimePickerDialog(context,
                    TimePickerDialog.THEME_HOLO_LIGHT, onTimeSetListener, hour, minute, is24Hour );
        }
    }

    private void updateTimesText() {
        TextView timesText = ( TextView ) findViewById( R.id.timesText );
        // getQuantityString picks the plural form by timesPerDay and also formats that number into
        // the text.
        timesText.setText( getResources().getQuantityString( R.plurals.times, timesPerDay, timesPerDay ) );
    }

    private void updateIntervalText() {
        TextView intervalText = ( TextView ) findViewById( R.id.intervalText );
        intervalText.setText( getResources().getQuantityString( R.plurals.interval, intervalMinutes, intervalMinutes ) );
    }

    /**
     * Sorting before refreshing keeps the row positions equal to the list indexes that the item
     * click handler uses.
     */
    private void sortAndRefresh() {
        Collections.sort( reminders );
        refreshList();
        changed = true;
    }

    private void refreshList() {
        // The add button is hidden at four entries, which matches the four schedule slots that
        // onSave fills.
        if ( reminders.size() >= 4 ) {
            findViewById( R.id.addTime ).setVisibility( View.GONE );
        } else {
            findViewById(R.id.addTime).setVisibility(View.VISIBLE);
        }
        List<String> items = new ArrayList<>();
        for ( ReminderTime time : reminders ) {
            items.add( time.label );
        }
        // A new adapter is built from the labels on every refresh, reusing the contact row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.contact_layout, R.id.contactName, items );
        ListView listView = ( ListView ) findViewById( R.id.reminders_list_view );
        listView.setAdapter( adapter );
        FitnessHelper.setListViewHeight( listView, 0 );
    }

    @Override
    protected boolean hasUnsavedChanges() {
        return changed;
    }

    /**
     * Opens the picker at 8:00 in 12-hour view. The chosen time is appended and the list
     * re-sorted. There is no duplicate check, so the same time can be added twice.
     */
    public void onAdd( View view ) {
        buildTimePicker( this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                ReminderTime time = new ReminderTime( hour, minute );
                reminders.add( time );
                sortAndRefresh();
            }
        }, 8, 0, false ).show();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_reminders );

        FitnessHelper.setActionBarIcon( this, R.drawable.ic_reminders );

        // Expects the settings to be loaded already. The same object is mutated in place by
        // onSave.
        WatchSettings settings = LoadSettingsTask.settings;

        medicationSwitch = ( Switch ) findViewById( R.id.medication_reminder_switch );
        // A null value is shown as enabled.
        if ( settings.getEnableMedicationReminders() == null ) {
            medicationSwitch.setChecked( true );
        } else {
            medicationSwitch.setChecked( settings.getEnableMedicationReminders() );
        }

        // Any toggle marks the screen dirty, even one that is switched back to its original state.
        medicationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                changed = true;
            }
        });

        // Defaults to 2 times and 10 minutes when unset. Both defaults are in the option arrays,
        // so the dialogs pre-select them.
        timesPerDay = 2;
        if (settings.getNumberOfReminders() != null) {
            timesPerDay = settings.getNumberOfReminders();
        }
        updateTimesText();

        intervalMinutes = 10;
        if (settings.getReminderIntervalMinute() != null) {
            intervalMinutes = settings.getReminderIntervalMinute();
        }
        updateIntervalText();

        // Caregivers get no Wearable client, and onSave also skips the sync for them.
        if ( !ContactHelper.isCaregiver( this ) ) {
            apiClient = new GoogleApiClient.Builder( this )
                    .addApi( Wearable.API )
                    .build();
        }

        ( ( ListView ) findViewById( R.id.reminders_list_view ) ).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // The position indexes reminders directly, which holds because the adapter is
                // rebuilt from the sorted list after every change.
                final ReminderTime value = reminders.get( position );

                // The picker starts at the tapped time. Confirming replaces that entry in place
                // and then re-sorts, so the edited time may move to another row.
                AlertDialog dialog = buildTimePicker( RemindersActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        ReminderTime time = new ReminderTime( hour, minute );
                        reminders.set( position, time );
                        sortAndRefresh();
                    }
                }, value.hour, value.minute, false );
                // The neutral delete button works with both dialog types because both are
                // AlertDialogs. Removing an entry keeps the rest in order, so only a refresh
                // follows, not a sort.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.action_delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int n) {
                                reminders.remove(position);
                                refreshList();
                                changed = true;
                            }
                        });
                dialog.show();
            }
        });

        // Loads up to four stored slots, skipping any whose hour is null or negative (onSave
        // writes -1 for empty slots). The entries are not re-sorted here and are shown in slot
        // order.
        reminders = new ArrayList<>();
        if ( settings.getTime1Hour() != null && settings.getTime1Hour() >= 0 ) {
            reminders.add( new ReminderTime( settings.getTime1Hour(), settings.getTime1Minute() ) );
        }
        if ( settings.getTime2Hour() != null && settings.getTime2Hour() >= 0 ) {
            reminders.add( new ReminderTime( settings.getTime2Hour(), settings.getTime2Minute() ) );
        }
        if ( settings.getTime3Hour() != null && settings.getTime3Hour() >= 0 ) {
            reminders.add( new ReminderTime( settings.getTime3Hour(), settings.getTime3Minute() ) );
        }
        if ( settings.getTime4Hour() != null && settings.getTime4Hour() >= 0 ) {
            reminders.add( new ReminderTime( settings.getTime4Hour(), settings.getTime4Minute() ) );
        }
        refreshList();
    }

    @Override
    public void onDestroy() {
        // Null for caregivers, since onCreate builds the client only for other users.
        if ( apiClient != null ) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    public void onNumberOfRemindersClicked( View view ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle( R.string.number_reminders );
        // Pre-selects the current count. Tapping an item applies it at once and closes the dialog
        // via cancel, while the No button closes without any change.
        builder.setSingleChoiceItems( R.array.alarm_repeats, indexOf( timesPerDay, repeatOptions ),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialogInterface, int i ) {
                        timesPerDay = repeatOptions[ i ];
                        updateTimesText();
                        changed = true;
                        dialogInterface.cancel();
                    }
                } );
        builder.setNegativeButton( android.R.string.no, null );
        builder.show();
    }

    public void onReminderIntervalClicked( View view ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle( R.string.alarm_interval );
        builder.setSingleChoiceItems( R.array.alarm_interval, indexOf( intervalMinutes, intervalOptions ),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialogInterface, int i ) {
                        intervalMinutes = intervalOptions[ i ];
                        updateIntervalText();
                        changed = true;
                        dialogInterface.cancel();
                    }
                } );
        builder.setNegativeButton( android.R.string.no, null );
        builder.show();
    }

    @Override
    public void onSave( MenuItem item ) {
        // When nothing changed, the screen closes without writing anything.
        if ( !changed ) {
            finish();
        } else {
            WatchSettings settings = LoadSettingsTask.settings;
            settings.setEnableMedicationReminders( medicationSwitch.isChecked() );
            settings.setNumberOfReminders( timesPerDay );
            settings.setReminderIntervalMinute( intervalMinutes );

            // The sorted reminders fill slots from 0 upward and any slots left up to 3 are
            // cleared. For example, two reminders set slots 0 and 1, and slots 2 and 3 get -1/-1.
            int index = 0;
            for ( ReminderTime time : reminders ) {
                MedicationSync.setScheduleTime( index, time.hour, time.minute );
                index++;
            }
            while ( index < 4 ) {
                MedicationSync.setScheduleTime( index, -1, -1 );
                index++;
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( this );

            // Only non-caregivers sync, using the apiClient built in onCreate.
            if ( !ContactHelper.isCaregiver( this ) ) {
                MedicationSync.syncMedications( apiClient, preferences );
            }

            // Hands the updated settings to FitnessHelper along with the confirmation string.
            FitnessHelper.saveAndSendSettings( this, this, R.string.reminders_saved );
        }
    }
}
