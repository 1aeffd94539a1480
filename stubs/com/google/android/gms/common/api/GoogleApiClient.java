// Stand-in for Play services' API client (play-services-base not served; Play services are not on this device): an
// auto-managed client tells its listener that the connection failed, with SERVICE_MISSING.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final Context context;
    private final List<Api<?>> apis;

    private GoogleApiClient(Context context, List<Api<?>> apis) {
        this.context = context;
        this.apis = apis;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Empty body in this stub, whereas the real client stops being managed by the activity's
     * lifecycle here.
     */
    public void stopAutoManage(FragmentActivity activity) {
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api<?>> apis = new ArrayList<>();
        private OnConnectionFailedListener autoManageListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This stub ignores activity and clientId, whereas the real builder binds the client's
         * connection to that activity's lifecycle.
         */
        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            autoManageListener = listener;
            return this;
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            final OnConnectionFailedListener listener = autoManageListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                    }
                });
            }
            return new GoogleApiClient(context, apis);
        }
    }
}
