/*
 * Gathers stateless helpers for setup and settings screens. Settings move through the static
 * LoadSettingsTask.settings object. saveAndSendSettings saves or sends it depending on the user's
 * role. finishSetupWizard records completion in default shared preferences and restarts at
 * MainActivity. The other helpers act only on the views or activity passed in. buildFitnessClient
 * returns an unconnected client whose callbacks log failures and try to resolve them.
 */
package com.welronor.android.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.welronor.android.activities.MainActivity;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.android.support.SettingsSaveTask;

public class FitnessHelper {
  public static void finishSetupWizard(Activity activity) {
    // apply writes the flag asynchronously, so the preference may not be on disk yet when
    // MainActivity starts.
    PreferenceManager.getDefaultSharedPreferences(activity)
            .edit().putBoolean("setup_wizard_finished", true).apply();
    Intent intent = new Intent(activity, MainActivity.class);
    // NEW_TASK with CLEAR_TASK removes the wizard screens, so back does not return to them.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    activity.startActivity(intent);
  }
  public static void saveAndSendSettings(Context context, Activity activity, int messageResource) {
    // Caregivers always send, passing true to the task. Others save locally first, then send with
    // false only when emergency numbers exist.
    if (ContactHelper.isCaregiver(context)) {
      SettingsSaveTask saveTask = new SettingsSaveTask(
              context, LoadSettingsTask.settings, true, activity, messageResource);
      saveTask.execute();
    } else {
      LoadSettingsTask.saveSettings(context);
      if (ContactHelper.hasEmergencyNumbers(LoadSettingsTask.settings)) {
        SettingsSaveTask saveTask = new SettingsSaveTask(
                context, LoadSettingsTask.settings, false, activity, messageResource);
        saveTask.execute();
      } else {
        // Not a caregiver and no emergency numbers: just show the message and close
        if (activity != null) {
          Toast.makeText(activity, messageResource, Toast.LENGTH_LONG).show();
          activity.finish();
        }
      }
    }
  }
  public static void setActionBarIcon(android.support.v7.app.AppCompatActivity activity, int resId) {
     android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(resId);
      actionBar.setDisplayHomeAsUpEnabled(true);
    } else {
      HLog.logError("null action bar");
    }
  }
  public static void setListViewHeight(ListView listView, int extra) {
    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter != null) {
      int totalHeight = 0;
      // The list's current width becomes an UNSPECIFIED spec, so each row measures at its natural
      // height.
      int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
      View view = null;
      for (int i = 0; i < listAdapter.getCount(); i++) {
        // The previous row view is passed back as convertView, so the adapter may reuse one view
        // for every row.
        view = listAdapter.getView(i, view, listView);
        if (i == 0) {
          // Only the first view returned gets explicit layout params.
          view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
        totalHeight += view.getMeasuredHeight();
      }
      ViewGroup.LayoutParams params = listView.getLayoutParams();
      // Row heights, extra, and a divider between each pair of rows are summed. For example, three
      // 40 px rows, extra 10 and a 2 px divider give 120 + 10 + 4 = 134.
      params.height = totalHeight + extra + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
      listView.setLayoutParams(params);
    }
  }
  public static com.google.android.gms.common.api.GoogleApiClient buildFitnessClient(
      final Activity activity) {
    // The client reads Fitness history with the activity read scope. build() does not connect it;
    // the caller must.
    return new com.google.android.gms.common.api.GoogleApiClient.Builder(activity)
        .addApi(com.google.android.gms.fitness.Fitness.HISTORY_API)
        .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"))
        .addConnectionCallbacks(new com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks() {
          @Override
          public void onConnectionSuspended(int cause) {
            // Only cause 2 (network lost) and cause 1 (service disconnected) are logged. Any other
            // cause passes silently.
            if (cause == 2) {
              HLog.logInfo("Connection lost.  Cause: Network Lost.");
            } else if (cause == 1) {
              HLog.logInfo("Connection lost.  Reason: Service Disconnected");
            }
          }

          @Override
          public void onConnected(Bundle connectionHint) {
            HLog.logInfo("Connected!!!");
          }
        })
        .addOnConnectionFailedListener(new com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener() {
          @Override
          public void onConnectionFailed(ConnectionResult result) {
            HLog.logInfo("Connection failed. Cause: " + result.toString());
            // Without a resolution, the Play Services error dialog is shown with request code 0
            // and no retry follows.
            if (!result.hasResolution()) {
              // Show the error dialog.
              com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity, 0).show();
              return;
            }
            try {
              HLog.logInfo("Attempting to resolve failed connection");
              // The resolution's outcome arrives in the activity's onActivityResult under request
              // code 1.
              result.startResolutionForResult(activity, 1);
            } catch (IntentSender.SendIntentException e) {
              HLog.logException(e, "Exception while starting resolution activity");
            }
          }
        }).build();
  }
}
