// Stand-in for Xiaomi's GetApps install referrer client (not served), which the served AppsFlyer
// SDK asks at start. Only the Xiaomi store holds a referrer: a device without it (package
// com.xiaomi.mipicks) answers setup with SERVICE_UNAVAILABLE and the client never becomes ready.
package com.miui.referrer.api;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GetAppsReferrerClient {
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final Companion Companion = new Companion();

    private final Context context;
    private boolean ready;

    private GetAppsReferrerClient(Context context) {
        this.context = context;
    }

    public static final class Companion {
        private Companion() {}

        public Builder newBuilder(Context context) {
            return new Builder(context);
        }
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient(context);
        }
    }

    public void startConnection(GetAppsReferrerStateListener listener) {
        boolean storePresent;
        try {
            context.getPackageManager().getPackageInfo("com.xiaomi.mipicks", 0);
            storePresent = true;
        } catch (PackageManager.NameNotFoundException e) {
            storePresent = false;
        }
        // No store service is reachable from here, present or not.
        ready = false;
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
        if (storePresent) listener.onGetAppsServiceDisconnected();
    }

    public boolean isReady() {
        return ready;
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        if (!ready) throw new IllegalStateException("GetApps referrer service not connected");
        return new GetAppsReferrerDetails(null, 0, 0, 0, 0, null);
    }

    public void endConnection() {
        ready = false;
    }
}
