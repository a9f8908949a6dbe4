/*
 * Tests the main screen in two roles. On a senior phone its five buttons and the settings menu
 * item must open their screens in order. On a caregiver phone it loads the client's settings from
 * the backend, showing a reload button instead of the buttons while the relay answers 503, and the
 * buttons once a reload succeeds.
 */
package com.welronor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.welronor.android.R;
import com.welronor.android.support.BackendClients;
import com.welronor.android.support.LoadSettingsTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends PhoneTestSupport {
    private static final String CLIENT = "+4917612345678";

    @Test
    public void buttonsAndMenuOpenTheirScreens() {
        senior();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.main_buttons);
        // The buttons must be the container's only children and in this order, since child i is
        // matched to screens[i].
        Class<?>[] screens = {ContactsActivity.class, RemindersActivity.class, ReportsActivity.class,
                PhotoActivity.class, MapsActivity.class};
        assertEquals(screens.length, buttons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            buttons.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf(main).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void caregiverLoadsTheClientsSettingsWithReloadAfterAFailure() throws Exception {
        // The client's settings carry time1Hour 9, so a successful load can be told apart from new
        // default settings.
        BackendClients.settings(context).insertSettings(
                LoadSettingsTask.newSettings(CLIENT, "Help!").setTime1Hour(9)).execute();
        // Marks a finished setup on a caregiver phone whose token was already sent, with CLIENT as
        // the client whose settings are loaded.
        prefs.edit().putBoolean("setup_wizard_finished", true).putBoolean("care_giver", true)
                .putBoolean("sent_token_to_server", true).putString("own_phone_number", OWN)
                .putString("client", CLIENT).commit();
        // While backendDown is set the relay answers 503, so the load fails, the reload button
        // appears and no settings are kept.
        backendDown = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View reload = main.findViewById(R.id.reload);
        View buttons = main.findViewById(R.id.main_buttons);
        await("the reload button", () -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, buttons.getVisibility());
        assertNull(LoadSettingsTask.settings);

        // With the backend answering again, reload runs another load that shows the buttons and
        // hides reload.
        backendDown = false;
        reload.performClick();
        await("the client's settings", () -> buttons.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals(CLIENT, LoadSettingsTask.settings.getPhoneNumber());
        assertEquals(Integer.valueOf(9), LoadSettingsTask.settings.getTime1Hour());
    }
}
