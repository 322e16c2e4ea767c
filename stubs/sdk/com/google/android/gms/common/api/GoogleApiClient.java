package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Play services' GoogleApiClient (play-services-base 8.4.0 serves it, but its
 * connect() first asks whether the Google Play services app is installed and signed by Google, and
 * with no such app here it fails with SERVICE_MISSING, so onConnected never comes). This client
 * serves only the stand-in Places API, which needs no service: connect() connects every added API
 * on the main looper and then calls onConnected, as the real client does once its services bind.
 * It replaces the served class in the build; the rest of the served package is unchanged.
 */
public class GoogleApiClient {

    private final Handler mHandler;
    private final Set<Api<?>> mApis;
    private final List<ConnectionCallbacks> mCallbacks;
    private volatile boolean mConnected;
    private boolean mConnecting;

    private final Runnable mConnectTask = new Runnable() {
        @Override
        public void run() {
            mConnecting = false;
            mConnected = true;
            for (ConnectionCallbacks callbacks : mCallbacks) {
                callbacks.onConnected(null);
            }
        }
    };

    GoogleApiClient(Context context, Set<Api<?>> apis, List<ConnectionCallbacks> callbacks) {
        mHandler = new Handler(context.getMainLooper());
        mApis = apis;
        mCallbacks = callbacks;
    }

    /**
     * Asynchronous, as in the real client: onConnected follows on the main looper.
     */
    public void connect() {
        if (!mConnected && !mConnecting) {
            mConnecting = true;
            mHandler.post(mConnectTask);
        }
    }

    public void disconnect() {
        mHandler.removeCallbacks(mConnectTask);
        mConnecting = false;
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean hasConnectedApi(Api<?> api) {
        return mConnected && mApis.contains(api);
    }

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Declared because the served Api's client builder names it; this client never fails to
     * connect.
     */
    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context mContext;
        private final Set<Api<?>> mApis = new HashSet<>();
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            mApis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        /**
         * As in the real builder, a client needs at least one API.
         */
        public GoogleApiClient build() {
            if (mApis.isEmpty()) {
                throw new IllegalArgumentException("must call addApi() to add at least one API");
            }
            return new GoogleApiClient(mContext, mApis, mCallbacks);
        }
    }
}
