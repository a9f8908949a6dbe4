/*
 * Manual phone number entry in the wizard. The country field is prefilled with the calling code of
 * the SIM country, or of the locale when the SIM reports none. On OK the two fields are joined
 * into one number. A new number is stored as the own number and gets a verification code, and then
 * the role choice screen opens.
 */
package com.welronor.android.activities.setupwizard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.SmsUtils;

import java.util.Locale;

public class EnterPhoneActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_phone);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM gives a lowercase ISO code such as "de". It is uppercased to "DE", which
        // libphonenumber maps to 49.
        String countryIso = tm.getSimCountryIso();
        String countryCode;
        if (TextUtils.isEmpty(countryIso)) {
            countryCode = Locale.getDefault().getCountry();
        }
        else {
            countryCode = countryIso.toUpperCase();
        }
        // When neither the SIM nor the locale gives a country, the field stays empty.
        if (!TextUtils.isEmpty(countryCode)) {
            EditText countryEdit = (EditText) findViewById(R.id.countryInput);
            countryEdit.setText(Integer.toString(PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode)));
        }
    }

    public void onOKClicked(View view) {
        EditText countryEdit = (EditText) findViewById(R.id.countryInput);
        EditText phoneEdit = (EditText) findViewById(R.id.phoneInput);
        String phoneNumber = SmsUtils.getFullPhoneNumber(this, countryEdit, phoneEdit);
        // A null result keeps the user on this screen.
        if (phoneNumber != null) {
            // Re-entering the stored number sends no new code but still moves on.
            if (!phoneNumber.equals(ContactHelper.getOwnPhoneNumber(this))) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().
                        putString("own_phone_number", phoneNumber).apply();
                SmsUtils.sendVerificationCode(phoneNumber, this);
            }
            startActivity(new Intent(this, SelectClientOrCaregiverActivity.class));
        }
    }
}
