/*
 * Checks the report pager with its heart rate, steps and medication pages, for a senior whose data
 * is in the phone's own databases and for a caregiver whose client's data comes from the backend
 * clients. The heart rate page appears only when the settings have standard heart rate, which
 * shifts the page positions. page() switches tabs, runs main-thread work, waits for the progress
 * bar to disappear and returns the list found under steps_list_view; cell() reads one text view
 * from a row built by the adapter. The caregiver test also covers the failure view and its reload
 * button.
 */
package com.welronor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.database.HeartRateDao;
import com.welronor.android.database.MedicationReportDao;
import com.welronor.android.support.BackendClients;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.api.steps.StepRecord;
import com.welronor.heartrate.model.HeartRate;
import com.welronor.history.IntakeRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.NumberFormat;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends PhoneTestSupport {
    /**
     * The client's number, used both in the prefs and on every record stored on the backend.
     */
    private static final String CLIENT = "+4917612345678";

    /**
     * Set by each test before page() or title() is called.
     */
    private ReportsActivity reports;

    /** The shown page's list, once loaded. */
    private ListView page(int position) throws InterruptedException {
        ((ViewPager) reports.findViewById(R.id.container)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Pages load their data asynchronously, so the list is read only once the progress bar has
        // gone.
        await("the page loaded", () -> reports.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return (ListView) reports.findViewById(R.id.steps_list_view);
    }

    private static TextView cell(ListView list, int row, int id) {
        // Builds the row afresh through the adapter with no view to reuse, then reads the child
        // text view by id.
        return (TextView) list.getAdapter().getView(row, null, list).findViewById(id);
    }

    private String title(int position) {
        return ((ViewPager) reports.findViewById(R.id.container)).getAdapter().getPageTitle(position).toString();
    }

    @Test
    public void seniorsHeartRateMedicationAndStepsFromThePhone() throws Exception {
        // Standard heart rate puts the heart rate page first, ahead of steps and medication.
        senior().setHasStandardHeartRate(true);
        long now = System.currentTimeMillis();
        // Stores 25 readings: reading i has rate 60 + i at 30 - i minutes ago, so 61 bpm is 29
        // minutes old and 85 bpm is 5 minutes old.
        for (int i = 1; i <= 25; i++) {
            new HeartRateDao(context).insertHeartRate(60 + i, now - 60000L * (30 - i));
        }
        // Status 0 is stored two hours ago and status 1 one hour ago.
        new MedicationReportDao(context).insertMedicationReport(0, now - 7200000L);
        new MedicationReportDao(context).insertMedicationReport(1, now - 3600000L);
        walk(3, 3000);
        walk(0, 1234);
        reports = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        assertEquals(context.getString(R.string.heart_rate), title(0));
        assertEquals(context.getString(R.string.steps), title(1));
        assertEquals(context.getString(R.string.medication), title(2));

        ListView heartRates = page(0);
        // Only 20 of the 25 readings are listed, newest first: row 0 is 85 and row 19 is 66, so 61
        // to 65 are left out.
        assertEquals(20, heartRates.getAdapter().getCount());
        assertEquals("85 BPM", cell(heartRates, 0, R.id.textView2).getText().toString());
        assertEquals("66 BPM", cell(heartRates, 19, R.id.textView2).getText().toString());

        ListView medication = page(2);
        // Newest first, row 0 is the status 1 record, shown as skipped in red; row 1 is status 0,
        // shown as taken in black.
        assertEquals(context.getString(R.string.skipped), cell(medication, 0, R.id.textView2).getText().toString());
        assertEquals(Color.RED, cell(medication, 0, R.id.textView2).getCurrentTextColor());
        assertEquals(context.getString(R.string.taken), cell(medication, 1, R.id.textView2).getText().toString());
        assertEquals(Color.BLACK, cell(medication, 1, R.id.textView2).getCurrentTextColor());

        // The steps page is visited last, after the other two have loaded.
        ListView steps = page(1);
        assertEquals(2, steps.getAdapter().getCount());
        // Counts are formatted with the default locale's integer format, so the expected text
        // carries the same grouping separator.
        assertEquals(NumberFormat.getIntegerInstance().format(1234), cell(steps, 0, R.id.textView2).getText().toString());
        assertEquals(NumberFormat.getIntegerInstance().format(3000), cell(steps, 1, R.id.textView2).getText().toString());
        assertEquals(View.VISIBLE, steps.getVisibility());
    }

    @Test
    public void withoutHeartRateStepsComeFirstAndNoStepsShowTheFitnessHint() throws Exception {
        senior();
        reports = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        // Without heart rate the pager has two pages, steps first.
        assertEquals(2, ((ViewPager) reports.findViewById(R.id.container)).getAdapter().getCount());
        assertEquals(context.getString(R.string.steps), title(0));
        assertEquals(context.getString(R.string.medication), title(1));
        ListView steps = page(0);
        // No step data was stored, so the fitness hint is shown and the steps list is hidden.
        await("the fitness hint", () -> reports.findViewById(R.id.google_fit).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, steps.getVisibility());
    }

    @Test
    public void caregiverSeesTheClientsReportsFromTheBackendAndReloadsAfterAFailure() throws Exception {
        // Caregiver mode with a client makes the screen load reports for that number from the
        // backend.
        prefs.edit().putBoolean("care_giver", true).putString("client", CLIENT).commit();
        // The client's settings are set directly with heart rate enabled, so all three pages are
        // shown.
        LoadSettingsTask.settings = LoadSettingsTask.newSettings(CLIENT, "Help!").setHasStandardHeartRate(true);
        long now = System.currentTimeMillis();
        BackendClients.heartRate(context).insert(new HeartRate().setPhoneNumber(CLIENT).setHeartRate(72)
                .setTimestampMs(now)).execute();
        BackendClients.stepCount(context).insert(new StepRecord().setPhoneNumber(CLIENT).setSteps(4321)
                .setStartTimeMs(now)).execute();
        BackendClients.medicationRecord(context).insert(new IntakeRecord().setPhoneNumber(CLIENT).setStatus(0)
                .setTimestampMs(now)).execute();
        // With backendDown set, the first load shows the connection failure view and the heart
        // rate reload button.
        backendDown = true;
        reports = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        page(0);
        assertEquals(View.VISIBLE, reports.findViewById(R.id.connection_failed).getVisibility());
        View reload = reports.findViewById(R.id.reload_heart_rate);
        assertEquals(View.VISIBLE, reload.getVisibility());

        // Once the flag is cleared, reload fetches again and page(0) waits for that load to
        // finish.
        backendDown = false;
        reload.performClick();
        ListView heartRates = page(0);
        assertEquals(View.GONE, reports.findViewById(R.id.connection_failed).getVisibility());
        assertEquals("72 BPM", cell(heartRates, 0, R.id.textView2).getText().toString());
        assertEquals(NumberFormat.getIntegerInstance().format(4321), cell(page(1), 0, R.id.textView2).getText().toString());
        // Status 0 from the backend is shown as taken, as it is for phone data.
        assertEquals(context.getString(R.string.taken), cell(page(2), 0, R.id.textView2).getText().toString());
    }
}
