/*
 * Tests that broadcasting to FitUploadReceiver uploads the week's daily step counts to the
 * backend. A second upload must change today's record in place rather than add another. The walk,
 * await, context, prefs and OWN helpers come from PhoneTestSupport; uploads run asynchronously, so
 * each one is followed by polling the backend.
 */
package com.welronor.android.receivers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welronor.android.activities.PhoneTestSupport;
import com.welronor.android.support.BackendClients;
import com.welronor.api.steps.StepRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FitUploadReceiverTest extends PhoneTestSupport {

    /**
     * A missing item list is turned into an empty one, so callers can use isEmpty and get without
     * null checks.
     */
    private List<StepRecord> uploaded() throws Exception {
        List<StepRecord> items = BackendClients.stepCount(context).find(OWN).execute().getItems();
        return items == null ? java.util.Collections.<StepRecord>emptyList() : items;
    }

    /** The upload is done once the backend holds today's count. */
    private void upload(int todaysSteps) throws Exception {
        context.sendBroadcast(new Intent(context, FitUploadReceiver.class));
        await("the upload", () -> {
            try {
                // Item 0 must be today's record. The lambda cannot throw a checked exception, so
                // query failures surface as AssertionError.
                return !uploaded().isEmpty() && uploaded().get(0).getSteps() == todaysSteps;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void weeksDailyStepsUploadedAndTheLastDayUpdatedNotAddedTwice() throws Exception {
        // The own number is the key the uploaded records are found by.
        prefs.edit().putString("own_phone_number", OWN).commit();
        walk(9, 9999); // before the week
        walk(5, 5000);
        walk(1, 4000);
        walk(0, 300);
        upload(300);
        List<StepRecord> days = uploaded();
        // Three records: the walk before the week is left out. Items 1 and 2 hold 4000 and 5000,
        // so the newest day is listed first.
        assertEquals(3, days.size());
        assertEquals(Integer.valueOf(4000), days.get(1).getSteps());
        assertEquals(Integer.valueOf(5000), days.get(2).getSteps());

        walk(0, 200);
        // Today's record must now read 300 + 200 = 500.
        upload(500);
        // Still three records, so today's was updated rather than added.
        assertEquals(3, uploaded().size());
        assertEquals(Integer.valueOf(4000), uploaded().get(1).getSteps());
    }
}
