package com.welronor.android.sms;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.welronor.android.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The SMS the app sends: the own number's verification code, the introduction to a new emergency
 * contact and the emergency alert with this phone's position.
 */
public class SmsUtils {
    /** How long the alert waits for a fresh position before it goes with the last known one. */
    static final long LOCATION_TIMEOUT_MS = 30 * 1000;

    private static final SecureRandom random = new SecureRandom();

    /**
     * The number typed in phoneEdit, in the country whose calling code is in countryEdit (a number
     * typed with a leading "+" keeps its own), in E.164 form, e.g. "49" and "0151 23456789" give
     * "+4915123456789". A number that is empty, cannot be read or is not a valid number is refused:
     * a toast says so and null is returned.
     */
    public static String getFullPhoneNumber(Context context, EditText countryEdit, EditText phoneEdit) {
        String phone = phoneEdit.getText().toString().trim();
        if (phone.isEmpty()) {
            Toast.makeText(context, R.string.phone_required, Toast.LENGTH_LONG).show();
            return null;
        }
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String region = "ZZ";
        try {
            region = phoneUtil.getRegionCodeForCountryCode(
                    Integer.parseInt(countryEdit.getText().toString().trim().replace("+", "")));
        } catch (NumberFormatException e) {
            // No country code: only a number with its own "+" can be read.
        }
        try {
            Phonenumber.PhoneNumber number = phoneUtil.parse(phone, region);
            if (phoneUtil.isValidNumber(number)) {
                return phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
            }
        } catch (NumberParseException e) {
            HLog.logInfo("unreadable phone number " + phone + ": " + e.getMessage());
        }
        Toast.makeText(context, R.string.phone_error_toast, Toast.LENGTH_LONG).show();
        return null;
    }

    /**
     * Sends a new six-digit code by SMS to the own number and keeps it under
     * "phone_verification_code" until the SMS comes back (VerificationSmsReceiver).
     */
    public static void sendVerificationCode(String phoneNumber, Context context) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("phone_verification_code", code).apply();
        sendSms(phoneNumber, context.getString(R.string.verification_sms, code));
        Toast.makeText(context, R.string.verification_sent, Toast.LENGTH_LONG).show();
    }

    /**
     * Tells a new emergency contact that the user chose them, that alerts carry the user's position
     * (locationTracking) and, for a caregiver, that the app lets them follow the user.
     */
    public static void sendIntroSms(String phoneNumber, Activity activity, String displayString,
            boolean locationTracking, boolean caregiver) {
        StringBuilder text = new StringBuilder(activity.getString(R.string.intro_sms, displayString));
        if (locationTracking) {
            text.append(' ').append(activity.getString(R.string.intro_sms_location));
        }
        if (caregiver) {
            text.append(' ').append(activity.getString(R.string.intro_sms_caregiver));
        }
        sendSms(phoneNumber, text.toString());
        Toast.makeText(activity, activity.getString(R.string.intro_sms_sent, displayString),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for this phone's position and sends the text to the numbers with its place ("%s") taken
     * by a map link to it; with no fix within LOCATION_TIMEOUT_MS, or no location provider, the last
     * known position goes, or a note that it is unknown. Then the emergency calls start
     * (CallAlerts.callNextNumber).
     */
    public static void requestLocationAndSend(Context context, List<String> numbers, String text) {
        new LocationSender(context.getApplicationContext(), new ArrayList<>(numbers), text).start();
    }

    private static void sendSms(String phoneNumber, String text) {
        SmsManager smsManager = SmsManager.getDefault();
        // A text too long for one SMS goes in parts.
        if (SmsMessage.calculateLength(text, false)[0] > 1) {
            smsManager.sendMultipartTextMessage(phoneNumber, null, smsManager.divideMessage(text), null, null);
        } else {
            smsManager.sendTextMessage(phoneNumber, null, text, null, null);
        }
    }

    /**
     * The newest last known fix over the providers, which the emergency SMS carries when no fresh
     * one comes and the GPS screen shows; null when there is none or no location permission.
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

    /**
     * One alert waiting for its position.
     */
    private static class LocationSender implements LocationListener, Runnable {
        private final Context context;
        private final List<String> numbers;
        private final String text;
        private final LocationManager locationManager;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean sent;

        LocationSender(Context context, List<String> numbers, String text) {
            this.context = context;
            this.numbers = numbers;
            this.text = text;
            this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        void start() {
            String provider = null;
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
            if (provider == null) {
                send(lastKnownLocation(context));
                return;
            }
            try {
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                handler.postDelayed(this, LOCATION_TIMEOUT_MS);
            } catch (SecurityException e) {
                HLog.logException(e, "no location permission");
                send(null);
            }
        }

        /** The timeout: goes with the last known position. */
        @Override
        public void run() {
            locationManager.removeUpdates(this);
            send(lastKnownLocation(context));
        }

        @Override
        public void onLocationChanged(Location location) {
            handler.removeCallbacks(this);
            send(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        private void send(Location location) {
            if (sent) {
                return;
            }
            sent = true;
            String place = location == null ? context.getString(R.string.location_unknown)
                    : String.format(Locale.US, "https://maps.google.com/maps?q=%.6f,%.6f",
                            location.getLatitude(), location.getLongitude());
            String message = text.replace("%s", place);
            for (String number : numbers) {
                if (!TextUtils.isEmpty(number)) {
                    sendSms(number, message);
                }
            }
            CallAlerts.callNextNumber(context);
        }
    }
}
