/*
 * First setup wizard screen. It shows the welcome layout, and its OK handler opens phone number
 * verification as the next step.
 */
package com.welronor.android.activities.setupwizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welronor.android.R;

/**
 * Welcome screen of the setup wizard.
 */
public class WelcomeActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
  }

  /**
   * Takes a View so the layout can bind it as an onClick handler.
   */
  public void onOKClicked(View v) {
    Intent intent = new Intent(this, VerifyPhoneNumberActivity.class);
    startActivity(intent);
  }
}
