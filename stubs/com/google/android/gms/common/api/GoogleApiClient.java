// Stand-in for Play services' GoogleApiClient: sign-in is not rebuilt here, so connect succeeds
// at once and tells the callbacks on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        /** Connected. */
        void a(Bundle connectionHint);

        /** The connection was suspended for the given cause. */
        void a(int cause);
    }

    public interface OnConnectionFailedListener {
        /** The connection failed. */
        void a(ConnectionResult result);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects; the callbacks hear of it on the main thread. */
    public void b() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    connected = true;
                    for (ConnectionCallbacks callback : callbacks) {
                        callback.a((Bundle) null);
                    }
                }
            }
        });
    }

    /** Disconnects. */
    public void c() {
        connected = false;
    }

    /** Whether the client is connected. */
    public boolean d() {
        return connected;
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder a(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /** Failures are told by Play services, which this stand-in never reaches. */
        public Builder a(OnConnectionFailedListener listener) {
            return this;
        }

        /** Adds an API or scope; this stand-in serves them all. */
        public Builder a(Api api) {
            return this;
        }

        public GoogleApiClient b() {
            return new GoogleApiClient(callbacks);
        }
    }
}
