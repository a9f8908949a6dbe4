package com.welronor.android.support;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.welronor.android.sms.HLog;
import com.welronor.android.sms.PhotoSync;
import com.welronor.contacts.ContactsApi;
import com.welronor.contacts.model.Contact;

import java.io.IOException;
import java.util.Map;

/**
 * Uploads the watch-face photos to the backend's photo records, each under its id and the
 * senior's phone number.
 */
public class PhotoSyncTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final String phoneNumber;
    private final Map<Integer, Uri> photos;

    public PhotoSyncTask(Context context, String phoneNumber, Map<Integer, Uri> photos) {
        this.context = context.getApplicationContext();
        this.phoneNumber = phoneNumber;
        this.photos = photos;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ContactsApi contacts = BackendClients.contacts(context);
        for (Map.Entry<Integer, Uri> photo : photos.entrySet()) {
            // A photo that cannot be read is reported by encodeImageRecord and skipped.
            Contact record = PhotoSync.encodeImageRecord(context, photo.getValue(), photo.getKey());
            if (record == null) {
                continue;
            }
            record.setPhoneNumber(phoneNumber);
            try {
                contacts.insert(record).execute();
            } catch (IOException e) {
                HLog.logException(e, "cannot upload photo " + photo.getKey());
            }
        }
        return null;
    }
}
