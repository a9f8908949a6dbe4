/*
 * Handles watch-face photos. pickPhoto opens the image chooser with request code 0.
 * cropPickedImage crops the chosen image into a temporary file, round or square to match the
 * watch. encodeImageRecord reads an image into a Contact record as Base64. sendPhotoIds and
 * sendPhotoById read PhotoDao rows and push the latest IDs, or one photo as an Asset, to the watch
 * in background tasks. syncPhotos always sends the IDs, and only when emergency numbers exist also
 * runs PhotoSyncTask with the ID-to-URI map.
 */
package com.welronor.android.sms;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.soundcloud.android.crop.Crop;
import com.welronor.android.R;
import com.welronor.android.activities.PhotoActivityFragment;
import com.welronor.android.database.PhotoDao;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.android.support.PhotoSyncTask;
import com.welronor.contacts.model.Contact;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class PhotoSync {
  /**
   * Returns the URI the crop will write to. The crop runs in the activity it starts, so the file
   * is still empty when this returns. On IOException it returns null and no crop is started.
   */
  public static Uri cropPickedImage(Activity activity, android.content.Intent data) {
    Uri source = data.getData();

    Uri dest = null;
    try {
      File dir = activity.getFilesDir();
      File file = File.createTempFile("test", ".jpg", dir);
      dest = Uri.fromFile(file);
      // The cropped output is capped at 360 by 360 pixels.
      Crop crop = Crop.of(source, dest).withMaxSize(360, 360);
      if (LoadSettingsTask.settings.getIsRoundWatch()) {
        crop.asCircle().start(activity);
      } else {
        crop.asSquare().start(activity);
      }
    } catch (IOException e) {
      HLog.logException(e, "cannot open output file");
      dest = null;
    }
    return dest;
  }

  /**
   * Builds a record tied to the wearer's own number and newId, holding the whole stream as Base64.
   * On a null stream or a read error it shows save_failed and returns null.
   */
  public static Contact encodeImageRecord(Context context, Uri uri, int newId) {
    Contact image = new Contact();

    image.setPhoneNumber(LoadSettingsTask.settings.getPhoneNumber());
    image.setPhotoId(newId);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream is = context.getContentResolver().openInputStream(uri) ) {

      if (is == null) {
        HLog.logError("input stream is null");
        showSaveResult(context, R.string.save_failed);
        return null;
      }

      // Copies the stream in 1 KB chunks until read returns -1; a partial final read writes only
      // nread bytes.
      byte[] buf = new byte[1024];
      while (true) {
        int nread = is.read(buf);
        if (-1 == nread) {
          break;
        }
        out.write(buf, 0, nread);
      }

      // Base64.DEFAULT inserts line breaks into long output.
      String encodedBytes = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
      image.setPhotoData(encodedBytes);

      return image;
    } catch (IOException ex) {
      HLog.logException(ex, uri.toString());
      showSaveResult(context, R.string.save_failed);
    }

    return null;
  }

  /** 
   * Send the last few IDs to the wear device.
   *   If withUris is true, set up a mapping from photo ID to uri.
   */
  public static Map<Integer, Uri> sendPhotoIds(
      Context context, final Random random, final GoogleApiClient client, boolean withUris) {
    final ArrayList<Integer> photoIds = new ArrayList<>();
    Map<Integer, Uri> uriById = new TreeMap<>();
    // At most PhotoActivityFragment.MAX_PHOTOS rows are read, and the ID list keeps the cursor's
    // row order.
    try (Cursor c = new PhotoDao(context).queryLatest(PhotoActivityFragment.MAX_PHOTOS)) {
      while (c.moveToNext()) {
        int id = c.getInt(c.getColumnIndex("_id"));
        photoIds.add(id);
        if (withUris) {
          // Each row's "cropped_uri" column must hold a parseable URI string.
          uriById.put(id, Uri.parse(c.getString(c.getColumnIndex("cropped_uri"))));
        }
      }
    }

    // The ID list is built before the task starts, so the returned map is complete even though the
    // send may still be running.
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {
        // Send the photo ID list to the watch.
        PutDataMapRequest req =
            PutDataMapRequest.create("/photo_ids");
        DataMap map = req.getDataMap();
        map.putIntegerArrayList("ids", photoIds);
        if (random != null) {
          map.putInt("entropy", random.nextInt());
        }

        WearableSync.sendDataItem(client, req);
        return null;
      }
    }.execute();

    // The TreeMap keeps the returned IDs in ascending order.
    if (withUris) {
      return uriById;
    }
    // Null when withUris is false.
    return null;
  }

  public static void pickPhoto(Activity activity) {
    android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    // Request code 0 keeps this result apart from the contact picker, which uses code 1.
    activity.startActivityForResult(intent, 0);
  }

  /**
   * Caregivers see a toast shown through the application context; other users only get a log
   * entry.
   */
  public static void showSaveResult(Context context, int resource) {
    if (ContactHelper.isCaregiver(context)) {
      Toast.makeText(context.getApplicationContext(), resource, Toast.LENGTH_LONG).show();
    } else {
      HLog.logError(context.getString(resource));
    }
  }

  /**
   * Looks up the cropped URI for photoId. An unknown ID is logged and nothing is sent. Otherwise
   * it sends the file as an Asset at "/image" together with its ID.
   */
  public static void sendPhotoById(Context context, final int photoId, final GoogleApiClient client) {
    Uri uri = null;
    try (Cursor c = new PhotoDao(context).queryById(photoId)) {
      if (c.moveToNext()) {
        uri = Uri.parse(c.getString(c.getColumnIndex("cropped_uri")));
      } else {
        HLog.logError("no photo for id " + photoId);
        return;
      }
    }

    try {
      // A URI that cannot be opened throws FileNotFoundException, which is logged below.
      ParcelFileDescriptor descriptor =
          context.getContentResolver().openFileDescriptor(uri, "r");

      if (descriptor == null) {
        HLog.logError("null parcel file descriptor");
        return;
      }

      final Asset asset = Asset.createFromFd(descriptor);

      new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
          // Update the watch face photo on the watch.
          PutDataMapRequest req =
              PutDataMapRequest.create("/image");
          DataMap map = req.getDataMap();
          map.putAsset("image", asset);
          map.putInt("id", photoId);

          WearableSync.sendDataItem(client, req);
          return null;
        }
      }.execute();
    } catch (FileNotFoundException ex) {
      HLog.logException(ex, uri.toString());
    }
  }

  /**
   * Passes a null random, so the ID list carries no entropy field and an unchanged list is not
   * re-put. Only the branch with emergency numbers asks for the URI map and starts PhotoSyncTask.
   */
  public static void syncPhotos(Context context, GoogleApiClient client) {
    Map<Integer, Uri> uris = null;
    if (ContactHelper.hasEmergencyNumbers(LoadSettingsTask.settings)) {
      // Send the IDs to the watch and load the photos for the task.
      uris = sendPhotoIds(context, null, client, true);

      PhotoSyncTask task = new PhotoSyncTask(context, LoadSettingsTask.settings.getPhoneNumber(), uris);
      task.execute();
    } else {
      // Only send the IDs.
      sendPhotoIds(context, null, client, false);
    }

  }
}
