// Stand-in for Google Play Services (not served as a jar): the wearable data layer's work, which
// Play Services does between the phone and the watch. Here both sides are one app in one process:
// the data layer keeps the items put, by path, and the assets' bytes, by digest (one store for the
// running application); a put that changes an item is handed to the app's
// listener services (the services answering com.google.android.gms.wearable.BIND_LISTENER), each
// started once (context attached, onCreate) and called on the main thread. The one connected node
// is the other side: events come from it.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DataLayer {
    /** The other side: the one connected node. */
    static final Node PEER = new Node() {
        @Override
        public String getId() {
            return "peer";
        }
    };

    /** The store of the running application; a new application (as in a new test) starts afresh. */
    private static DataLayer current;

    private final Context app;
    private final Map<String, Item> items = new HashMap<>();
    private final Map<String, byte[]> assets = new HashMap<>();
    private final Map<String, WearableListenerService> services = new HashMap<>();

    private DataLayer(Context app) {
        this.app = app;
    }

    private static DataLayer of(GoogleApiClient client) {
        Context context = client.getContext();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (DataLayer.class) {
            if (current == null || current.app != app) {
                current = new DataLayer(app);
            }
            return current;
        }
    }

    static final DataApi DATA_API = new DataApi() {
        @Override
        public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            Status status = client.checkCall();
            DataItem item = status.isSuccess() ? of(client).put(request) : null;
            return PendingResults.<DataItemResult>immediatePendingResult(new ItemResult(status, item));
        }

        @Override
        public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset) {
            Status status = client.checkCall();
            byte[] bytes = null;
            if (status.isSuccess()) {
                bytes = of(client).assetBytes(asset);
                if (bytes == null) {
                    status = Status.FAILED;
                }
            }
            return PendingResults.<GetFdForAssetResult>immediatePendingResult(new FdResult(status, bytes));
        }
    };

    static final NodeApi NODE_API = new NodeApi() {
        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            final Status status = client.checkCall();
            // The list always holds the single peer node while the call succeeds; in Play Services
            // it holds the nodes actually connected, which may be none.
            final List<Node> nodes = status.isSuccess()
                    ? Collections.singletonList(PEER) : Collections.<Node>emptyList();
            return PendingResults.<GetConnectedNodesResult>immediatePendingResult(new GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return nodes;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            });
        }
    };

    /** Keeps the item and its assets; a new or changed item is handed to the listeners. */
    private DataItem put(PutDataRequest request) {
        byte[] data = request.getData() == null ? new byte[0] : request.getData().clone();
        // The stored uri's authority is the peer's id rather than the local node's, so each item
        // reads as coming from the other side.
        Uri uri = request.getUri().buildUpon().authority(PEER.getId()).build();
        Item item = new Item(uri, data);
        boolean changed;
        synchronized (this) {
            for (Asset asset : request.getAssets().values()) {
                byte[] bytes = assetBytes(asset);
                if (bytes != null) {
                    assets.put(asset.key(), bytes);
                }
            }
            Item previous = items.put(uri.getPath(), item);
            changed = previous == null || !Arrays.equals(previous.data, data);
        }
        if (changed) {
            deliver(new Event(DataEvent.TYPE_CHANGED, item));
        }
        return item;
    }

    private synchronized byte[] assetBytes(Asset asset) {
        if (asset.getDigest() != null) {
            return assets.get(asset.getDigest());
        }
        return asset.bytes();
    }

    /** Hands the event to every listener service, on the main thread. */
    private void deliver(final DataEvent event) {
        // Delivery is a direct call on the main thread of this process; Play Services sends the
        // event to the listener services of the app on the other node.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (WearableListenerService service : listeners()) {
                    service.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
                }
            }
        });
    }

    /** The app's listener services, each started on first use and kept. */
    private List<WearableListenerService> listeners() {
        Intent intent = new Intent(WearableListenerService.BIND_LISTENER_INTENT_ACTION)
                .setPackage(app.getPackageName());
        List<ResolveInfo> infos = app.getPackageManager().queryIntentServices(intent, 0);
        List<WearableListenerService> listeners = new ArrayList<>();
        if (infos == null) {
            return listeners;
        }
        for (ResolveInfo info : infos) {
            String name = info.serviceInfo.name;
            WearableListenerService service = services.get(name);
            if (service == null) {
                try {
                    service = Class.forName(name, true, app.getClassLoader())
                            .asSubclass(WearableListenerService.class)
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot start listener service " + name, e);
                }
                service.attach(app);
                service.onCreate();
                // A service started here is kept for the life of the store, and its onDestroy is
                // never called; the system binds a Play Services listener service for delivery and
                // may destroy it once unbound.
                services.put(name, service);
            }
            listeners.add(service);
        }
        return listeners;
    }

    private static final class Item implements DataItem {
        private final Uri uri;
        private final byte[] data;

        Item(Uri uri, byte[] data) {
            this.uri = uri;
            this.data = data;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            return data;
        }
    }

    private static final class Event implements DataEvent {
        private final int type;
        private final DataItem item;

        Event(int type, DataItem item) {
            this.type = type;
            this.item = item;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }

        @Override
        public String toString() {
            return "data event " + type + ": " + item.getUri().getPath() + ", "
                    + item.getData().length + " bytes";
        }
    }

    private static final class ItemResult implements DataApi.DataItemResult {
        private final Status status;
        private final DataItem item;

        ItemResult(Status status, DataItem item) {
            this.status = status;
            this.item = item;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    private static final class FdResult implements DataApi.GetFdForAssetResult {
        private final Status status;
        private final byte[] bytes;

        FdResult(Status status, byte[] bytes) {
            this.status = status;
            this.bytes = bytes;
        }

        @Override
        public InputStream getInputStream() {
            return bytes == null ? null : new ByteArrayInputStream(bytes);
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
