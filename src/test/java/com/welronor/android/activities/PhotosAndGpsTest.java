/*
 * Drives the photo screen and the GPS screen under Robolectric and checks each through its views
 * and through what reaches the watch. The photo test follows a picked PNG through the content
 * picker result and a real crop activity run on the crop intent, back into the list. It then
 * deletes the photo through a confirmation dialog, and the ids put under "/photo_ids" in PUT must
 * follow the list each time. The GPS test grants fine location and seeds a last known fix after
 * the screen is up, so it needs a pause and resume before the position appears.
 */
package com.welronor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;
import com.welronor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * Native graphics mode lets Bitmap.compress below write a real PNG, which the crop activity can
 * then read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosAndGpsTest extends PhoneTestSupport {

    @Test
    public void photoAddedAndDeletedWithTheIdsSentToTheWatch() throws Exception {
        senior();
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ListView list = (ListView) photos.findViewById(R.id.photos_list_view);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.no_photos).getVisibility());

        // Adding a photo starts a content picker for a result; its intent is taken from the shadow
        // and answered by hand below.
        photos.onAddPhoto(null);
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(context.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a 40 by 30 pixel image as PNG; the quality argument of 100 has no effect on
            // PNG output.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker answers with a file Uri to the PNG, which makes the screen start the crop
        // step next.
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(photos).getNextStartedActivityForResult().intent;
        // The crop intent is run in a real CropImageActivity, and its result code and result
        // intent are fed back to the photo screen as the crop's answer.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(photos).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(1, list.getAdapter().getCount());
        // The list's items are the photo ids, so the single row's item is the id the watch must
        // receive.
        Integer id = (Integer) list.getAdapter().getItem(0);
        // The ids reach PUT after the activity result has returned, so the test waits for the key
        // instead of checking at once.
        await("the photo's id on the watch", () -> PUT.containsKey("/photo_ids"));
        assertEquals(Collections.singletonList(id), PUT.get("/photo_ids").getIntegerArrayList("ids"));

        // Clicking the only row asks for confirmation, and the positive button deletes the photo.
        list.performItemClick(null, 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        // After a delete the key stays in PUT with an empty id list, so the wait checks the list
        // and not the key.
        await("no ids on the watch", () -> PUT.get("/photo_ids").getIntegerArrayList("ids").isEmpty());
    }

    @Test
    public void gpsScreenShowsTheLastKnownPosition() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        TextView position = (TextView) controller.get().findViewById(R.id.position);
        // With no fix yet the position view shows the maps_no_position text.
        assertEquals(context.getString(R.string.maps_no_position), position.getText().toString());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The fix was stored after setup, so pausing and resuming makes the screen read the last
        // known location again.
        controller.pause().resume();
        // Both separators are accepted so the check holds in any default locale; five decimals
        // turn 52.52 into "52.52000" and 13.405 into "13.40500".
        assertTrue(position.getText().toString(), position.getText().toString().matches("52[.,]52000, 13[.,]40500"));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.position_time).getVisibility());
    }
}
