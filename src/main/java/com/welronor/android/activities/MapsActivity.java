package com.welronor.android.activities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.a.d;
import android.view.View;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.sms.HLog;

/**
 * Shows this phone's last known position, the fix an emergency SMS carries, as latitude and
 * longitude with the time it was taken. There is no map renderer.
 */
public class MapsActivity extends d {

    /**
     * The newest last known fix over the providers, as the emergency SMS takes it when no fresh
     * one comes; null when there is none or no location permission.
     */
    public static Location lastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(false)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            HLog.logException(e, "no location permission");
        }
        return best;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Location location = lastKnownLocation(this);
        TextView positionText = (TextView) findViewById(R.id.position);
        View timeText = findViewById(R.id.position_time);
        if (location == null) {
            positionText.setText(R.string.maps_no_position);
            timeText.setVisibility(View.GONE);
        } else {
            positionText.setText(getString(R.string.maps_position, location.getLatitude(), location.getLongitude()));
            ReportsActivity.setDateTimeText(timeText, location.getTime());
            timeText.setVisibility(View.VISIBLE);
        }
    }
}
