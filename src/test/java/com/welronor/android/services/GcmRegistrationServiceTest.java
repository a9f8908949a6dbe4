/*
 * Tests that GcmRegistrationService registers the device's instance ID token with the backend
 * under the own number and records whether that succeeded. The service's handler is called
 * directly, first with the backend down and then up, and the sent flag in preferences is checked
 * after each run.
 */
package com.welronor.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.welronor.android.R;
import com.welronor.android.activities.PhoneTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GcmRegistrationServiceTest extends PhoneTestSupport {

    @Test
    public void tokenSentWithTheOwnNumberAndMarkedSent() throws Exception {
        prefs.edit().putString("own_phone_number", OWN).commit();
        // The service is created and its handler called directly, so each run finishes before the
        // next assertion.
        GcmRegistrationService service = Robolectric.buildService(GcmRegistrationService.class).create().get();
        backendDown = true;
        service.onHandleIntent(null);
        // The default is true, so this passes only if the service wrote false.
        assertFalse(prefs.getBoolean("sent_token_to_server", true));

        backendDown = false;
        service.onHandleIntent(null);
        // The default is false, so this passes only if the service wrote true.
        assertTrue(prefs.getBoolean("sent_token_to_server", false));
        // Fetches the same token the service registered, to build the expected request path.
        String token = InstanceID.getInstance(context).getToken(
                context.getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        // Exactly one request on this path is counted across both runs.
        assertEquals(1, requestsTo("POST /_ah/api/registration/v1/registerDevice/" + token + "/" + OWN));
    }
}
