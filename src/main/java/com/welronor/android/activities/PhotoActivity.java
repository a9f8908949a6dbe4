package com.welronor.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.soundcloud.android.crop.Crop;
import com.welronor.android.R;
import com.welronor.android.database.PhotoDao;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.PhotoSync;

import java.util.Random;

/**
 * The watch-face photos: lists them (PhotoActivityFragment), adds a picked and cropped photo, and
 * sends the ids to the watch after each change.
 */
public class PhotoActivity extends AppCompatActivity {

    private GoogleApiClient apiClient;
    private Uri photoUri;
    private Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // As on the other screens, only a senior's phone talks to the watch.
        if (!ContactHelper.isCaregiver(this)) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .build();
        }
    }

    public void onAddPhoto(View view) {
        PhotoSync.pickPhoto(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 0:
                // The picked image is cropped into photoUri; the crop answers with request code
                // Crop.REQUEST_CROP.
                photoUri = PhotoSync.cropPickedImage(this, data);
                break;
            case Crop.REQUEST_CROP:
                new PhotoDao(this).insertPhoto(photoUri, random.nextInt());
                ((PhotoActivityFragment) getFragmentManager().findFragmentById(R.id.fragment)).refresh();
                syncPhotos();
                break;
        }
    }

    /**
     * Sends the saved photos' ids to the watch (and, with emergency numbers, the photos to the
     * backend).
     */
    void syncPhotos() {
        if (apiClient != null) {
            PhotoSync.syncPhotos(this, apiClient);
        }
    }

    @Override
    public void onDestroy() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }
}
