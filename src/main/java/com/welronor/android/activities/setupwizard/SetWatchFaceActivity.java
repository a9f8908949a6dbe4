/*
 * A single-OK wizard step that shows the watch face instruction with a picture under the text. OK
 * opens DoneActivity.
 */
package com.welronor.android.activities.setupwizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welronor.android.R;

public class SetWatchFaceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok);
        TextView question = (TextView) findViewById(R.id.question);
        question.setText(R.string.set_watch_face);
        question.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.set_watch_face);
        Button okButton = (Button) findViewById(R.id.ok_button);
        okButton.setText(android.R.string.ok);
    }

    public void onOKClicked(View view) {
        startActivity(new Intent(this, DoneActivity.class));
    }
}
