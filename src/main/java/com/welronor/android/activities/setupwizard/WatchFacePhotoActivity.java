/*
 * Lets the user pick and crop photos for the watch face during setup. A picked image, returned
 * under request code 0, goes to PhotoSync, which returns the URI to crop into. The crop result
 * then stores that URI in PhotoDao under a random id. Picking repeats until the stored count
 * reaches PhotoActivityFragment.MAX_PHOTOS or the user declines. The photos are then synced over
 * apiClient and SetWatchFaceActivity opens.
 */
package com.welronor.android.activities.setupwizard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.soundcloud.android.crop.Crop;
import com.welronor.android.R;
import com.welronor.android.activities.PhotoActivityFragment;
import com.welronor.android.database.PhotoDao;
import com.welronor.android.sms.PhotoSync;
import com.welronor.android.support.LoadSettingsTask;

import java.util.Random;

public class WatchFacePhotoActivity extends FitnessActivity {
    private Uri photoUri;
    private Random random;
    /**
     * Starts from the rows already in the database, so photos from earlier runs count toward the
     * cap.
     */
    private int photoCount;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop stops here, so photoUri is neither replaced nor stored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 0:
                // The cropped URI is kept here until the crop result arrives under request code
                // Crop.REQUEST_CROP.
                photoUri = PhotoSync.cropPickedImage(this, data);
                break;
            // result of cropping the picked photo
            case Crop.REQUEST_CROP:
                // Created lazily on the first crop and reused for later ids in this activity.
                if (random == null) {
                    random = new Random();
                }
                PhotoDao dao = new PhotoDao(this);
                // The random int is the row's primary key. insertPhoto ignores conflicts, so a
                // repeated id or URI adds no row.
                dao.insertPhoto(photoUri, random.nextInt());
                photoCount++;
                // The count after this insert decides the path. With a cap of 3 and one photo
                // stored before, the first crop makes 2 and asks again, and the next makes 3 and
                // syncs.
                if (photoCount < PhotoActivityFragment.MAX_PHOTOS) {
                    new AlertDialog.Builder(this)
                            .setMessage(Html.fromHtml(getString(R.string.another_photo_question)))
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PhotoSync.pickPhoto(WatchFacePhotoActivity.this);
                                }
                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // apiClient was built in FitnessActivity.onCreate and is
                                    // handed over as is.
                                    PhotoSync.syncPhotos(WatchFacePhotoActivity.this, apiClient);
                                    Intent intent = new Intent(
                                            WatchFacePhotoActivity.this, SetWatchFaceActivity.class);
                                    startActivity(intent);
                                }
                            }).show();
                } else {
                    PhotoSync.syncPhotos(this, apiClient);
                    Intent intent = new Intent(this, SetWatchFaceActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yes_no);
        TextView question = (TextView) findViewById(R.id.question);
        question.setText(R.string.watch_photo_question);
        question.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.full_watch);
        PhotoDao photoDao = new PhotoDao(this);
        // Read once per creation. Later inserts only raise the in-memory count.
        photoCount = photoDao.countPhotos();
    }
    public void onYesClicked(View v) {
        PhotoSync.pickPhoto(this);
    }
    public void onNoClicked(View v) {
        // Declining before any pick turns off watch face photos in the shared static settings and
        // skips straight to the watch face step.
        LoadSettingsTask.settings.setEnableWatchFacePhotos(false);
        Intent intent = new Intent(this, SetWatchFaceActivity.class);
        startActivity(intent);
    }
}
