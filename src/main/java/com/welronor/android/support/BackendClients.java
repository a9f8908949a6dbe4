/*
 * Each factory builds a new client of one generated API on the shared HTTP transport and Gson JSON
 * factory. All of them go through one generic build step that applies the root-URL override and
 * sets the application name to the app's package name.
 */
package com.welronor.android.support;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.welronor.contacts.ContactsApi;
import com.welronor.heartrate.HeartRateApi;
import com.welronor.medication.MedicationRecordApi;
import com.welronor.registration.RegistrationApi;
import com.welronor.settings.SettingsApi;
import com.welronor.stepcount.StepCountApi;

/**
 * The one place the app builds its backend clients. The preference {@code backend_root_url}
 * (default shared preferences) points them all at one server; unset, each keeps its own
 * default root URL.
 */
public final class BackendClients {

    public static final String PREF_ROOT_URL = "backend_root_url";

    /**
     * Created once per process and shared by every client built below.
     */
    private static final HttpTransport TRANSPORT = new NetHttpTransport();
    private static final JsonFactory JSON_FACTORY = new GsonFactory();

    private BackendClients() {
    }

    public static SettingsApi settings(Context context) {
        // The null third argument leaves the client without an HttpRequestInitializer.
        return build(context, new SettingsApi.Builder(TRANSPORT, JSON_FACTORY, null));
    }

    public static StepCountApi stepCount(Context context) {
        return build(context, new StepCountApi.Builder(TRANSPORT, JSON_FACTORY, null));
    }

    public static HeartRateApi heartRate(Context context) {
        return build(context, new HeartRateApi.Builder(TRANSPORT, JSON_FACTORY, null));
    }

    public static MedicationRecordApi medicationRecord(Context context) {
        return build(context, new MedicationRecordApi.Builder(TRANSPORT, JSON_FACTORY, null));
    }

    public static RegistrationApi registration(Context context) {
        return build(context, new RegistrationApi.Builder(TRANSPORT, JSON_FACTORY, null));
    }

    public static ContactsApi contacts(Context context) {
        return build(context, new ContactsApi.Builder(TRANSPORT, JSON_FACTORY, null));
    }

    /**
     * The unchecked cast depends on each factory passing the Builder of the type it returns; a
     * mismatched pair would fail with a ClassCastException only at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends AbstractGoogleJsonClient> T build(Context context, AbstractGoogleJsonClient.Builder builder) {
        // The preference is read on every call, so a changed root URL applies to the next client
        // built without a restart.
        String rootUrl = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ROOT_URL, null);
        if (rootUrl != null) {
            builder.setRootUrl(rootUrl);
        }
        builder.setApplicationName(context.getPackageName());
        return (T) builder.build();
    }
}
