// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.DataEventBuffer.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The data events handed to WearableListenerService.onDataChanged. */
public class DataEventBuffer implements Iterable<DataEvent>, Result {
    private final List<DataEvent> events;

    DataEventBuffer(List<DataEvent> events) {
        this.events = new ArrayList<>(events);
    }

    public int getCount() {
        return events.size();
    }

    public DataEvent get(int position) {
        return events.get(position);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    public void release() {
        // The buffer holds no native data here.
    }

    @Override
    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }
}
