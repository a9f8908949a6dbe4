package com.welronor.android.support;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welronor.android.R;
import com.welronor.android.sms.HLog;
import com.welronor.android.sms.PhotoSync;
import com.welronor.settings.model.WatchSettings;

import java.io.IOException;

/**
 * Sends the settings to the backend. Then the activity, if any, shows the message and closes.
 * With remoteOnly (a caregiver's edits of the client's settings) the backend holds the only copy,
 * so a failed send keeps the activity open and says so; otherwise the settings are already kept on
 * the phone and a failed send is only logged.
 */
public class SettingsSaveTask extends AsyncTask<Void, Void, Boolean> {
    private final Context context;
    private final WatchSettings settings;
    private final boolean remoteOnly;
    private final Activity activity;
    private final int messageResource;

    public SettingsSaveTask(Context context, WatchSettings settings, boolean remoteOnly,
            Activity activity, int messageResource) {
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.remoteOnly = remoteOnly;
        this.activity = activity;
        this.messageResource = messageResource;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (settings == null) {
            HLog.logError("no settings to send");
            return false;
        }
        try {
            BackendClients.settings(context).insertSettings(settings).execute();
            return true;
        } catch (IOException e) {
            HLog.logException(e, "settings not sent");
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (!sent && remoteOnly) {
            PhotoSync.showSaveResult(context, R.string.save_failed);
            return;
        }
        if (activity != null) {
            Toast.makeText(activity, messageResource, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
