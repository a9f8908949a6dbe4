/*
 * The first phone step of the wizard. It reads the SIM's line number and asks the user to confirm
 * it. A missing number, or one that cannot be formatted, sends the user to EnterPhoneActivity and
 * closes this screen. "Yes" stores the number as "own_phone_number" and opens the role choice.
 * "No" opens manual entry and leaves this screen on the back stack.
 */
package com.welronor.android.activities.setupwizard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welronor.android.R;

import java.util.Locale;

public class VerifyPhoneNumberActivity extends AppCompatActivity {
    /**
     * Set in onCreate, in E.164 form on API 21 and above and raw below it. onYesClicked stores it.
     */
    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yes_no);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Can be null or empty when the SIM does not report its number.
        String number = tm.getLine1Number();
        if (TextUtils.isEmpty(number)) {
            startActivity(new Intent(this, EnterPhoneActivity.class));
            finish();
        }
        else {
            // formatNumberToE164 needs API 21. "030 1234567" with region "DE" gives
            // "+49301234567". It returns null for a number it cannot format, which goes to manual
            // entry like a missing number.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                phoneNumber = PhoneNumberUtils.formatNumberToE164(number, Locale.getDefault().getCountry());
            }
            else {
                // Older devices keep the number exactly as the SIM reports it.
                phoneNumber = number;
            }
            if (phoneNumber == null) {
                startActivity(new Intent(this, EnterPhoneActivity.class));
                finish();
                return;
            }
            TextView question = (TextView) findViewById(R.id.question);
            question.setText(Html.fromHtml(getString(R.string.verify_phone_number, phoneNumber)));
        }
    }

    public void onNoClicked(View view) {
        startActivity(new Intent(this, EnterPhoneActivity.class));
    }

    public void onYesClicked(View view) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unlike EnterPhoneActivity, no verification code is sent here.
        prefs.edit().putString("own_phone_number", phoneNumber).apply();
        startActivity(new Intent(this, SelectClientOrCaregiverActivity.class));
    }
}
