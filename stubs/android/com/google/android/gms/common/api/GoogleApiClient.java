// Stand-in for Google Play Services (not served as a jar):
// com.google.android.gms.common.api.GoogleApiClient. Play Services is a host service; in this one
// process a client connects at once and its APIs do their work in-process (see Wearable and
// Fitness). As Play Services, a client built with Fitness.HISTORY_API needs a Google account on
// the device (AccountManager, type "com.google"): without one it stays unconnected with
// SIGN_IN_REQUIRED, which blockingConnect returns and connect tells the failed listeners.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.fitness.Fitness;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The client the Play Services APIs are called through. */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final Set<Api<?>> apis = new LinkedHashSet<>();
        private final Set<Scope> scopes = new LinkedHashSet<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            if (apis.isEmpty()) {
                throw new IllegalArgumentException("must call addApi() to add at least one API");
            }
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final Set<Api<?>> apis;
    private final Set<Scope> scopes;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private volatile boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        apis = new LinkedHashSet<>(builder.apis);
        scopes = new LinkedHashSet<>(builder.scopes);
        callbacks = new ArrayList<>(builder.callbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
    }

    public Context getContext() {
        return context;
    }

    /** Connects; the callbacks hear onConnected (or the failed listeners why not) on the main thread. */
    public void connect() {
        if (connected) {
            return;
        }
        final ConnectionResult result = new ConnectionResult(apis.contains(Fitness.HISTORY_API)
                && AccountManager.get(context).getAccountsByType("com.google").length == 0
                ? ConnectionResult.SIGN_IN_REQUIRED : ConnectionResult.SUCCESS);
        connected = result.isSuccess();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!result.isSuccess()) {
                    for (OnConnectionFailedListener listener : failedListeners) {
                        listener.onConnectionFailed(result);
                    }
                    return;
                }
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public ConnectionResult blockingConnect() {
        connect();
        return new ConnectionResult(connected ? ConnectionResult.SUCCESS : ConnectionResult.SIGN_IN_REQUIRED);
    }

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        return blockingConnect();
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Checks a call on this client: it must be built with the call's API (else, as Play Services
     * does, IllegalArgumentException) and connected (else the failed status, API_NOT_CONNECTED).
     */
    public Status checkCall(Api<?> api) {
        if (!apis.contains(api)) {
            throw new IllegalArgumentException(
                    "GoogleApiClient is not configured to use the API required for this call: " + api);
        }
        return connected ? Status.RESULT_SUCCESS : new Status(17, "API_NOT_CONNECTED");
    }
}
