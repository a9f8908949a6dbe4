package com.welronor.android.activities;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.sms.SmsUtils;

/**
 * Shows this phone's last known position, the fix an emergency SMS carries, as latitude and
 * longitude with the time it was taken. There is no map renderer.
 */
public class MapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Location location = SmsUtils.lastKnownLocation(this);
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
