/*
 * Reads the saved photos through PhotoDao into an id-ordered map and shows them in a list, rebuilt
 * on every resume and after each delete. The Add button and the empty message follow the number of
 * photos loaded. Tapping a row asks for confirmation, deletes that id, rebuilds the list, then has
 * the host PhotoActivity send the remaining ids to the watch.
 */
package com.welronor.android.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.welronor.android.R;
import com.welronor.android.database.PhotoDao;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the saved watch-face photos. Tapping one offers to delete it; the Add button is hidden
 * once the watch's ten photos are stored.
 */
public class PhotoActivityFragment extends Fragment {

    /**
     * The watch shows at most this many photos; the setup wizard stops at the same count.
     */
    public static final int MAX_PHOTOS = 10;

    /**
     * The saved photos by id, in ascending id order: the ids the watch gets and the cropped images
     * that go with them.
     */
    public static Map<Integer, Uri> loadSavedPhotos(Context context) {
        // A TreeMap keeps the ids in ascending order whatever order the cursor returns them in; a
        // repeated id keeps the last row's URI.
        Map<Integer, Uri> photos = new TreeMap<>();
        // Passes MAX_PHOTOS as the row count. Try-with-resources closes the cursor even if reading
        // a row throws.
        try (Cursor c = new PhotoDao(context).queryLatest(MAX_PHOTOS)) {
            while (c.moveToNext()) {
                photos.put(c.getInt(c.getColumnIndex(PhotoDao._ID)),
                        Uri.parse(c.getString(c.getColumnIndex("cropped_uri"))));
            }
        }
        return photos;
    }

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public PhotoActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Shows the saved photos again, after one is added or deleted.
     */
    public void refresh() {
        final Map<Integer, Uri> photos = loadSavedPhotos(getActivity());
        // List positions index this copy of the ids, so a row's position maps to the same photo id
        // for both drawing and deleting.
        final ArrayList<Integer> ids = new ArrayList<>(photos.keySet());
        View root = getView();
        // At ten or more photos Add is hidden; with none, the no-photos text shows.
        root.findViewById(R.id.addPhoto).setVisibility(ids.size() >= MAX_PHOTOS ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.no_photos).setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);

        ListView listView = (ListView) root.findViewById(R.id.photos_list_view);
        listView.setAdapter(new ArrayAdapter<Integer>(getActivity(), R.layout.photo_layout, ids) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row the list passes back is reused; a new one is inflated only when none is
                // given.
                View row = convertView;
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.photo_layout, parent, false);
                }
                ((ImageView) row.findViewById(R.id.photo)).setImageURI(photos.get(getItem(position)));
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(ids.get(position));
            }
        });
    }

    private void confirmDelete(final int photoId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.photos_delete_question)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row leaves the database before the refresh and the sync, so both see
                        // the photo gone. The sync's cast requires the fragment to sit in a
                        // PhotoActivity.
                        new PhotoDao(getActivity()).deletePhoto(photoId);
                        refresh();
                        ((PhotoActivity) getActivity()).syncPhotos();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
