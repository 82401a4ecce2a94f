// Stand-in for the Mintegral (MBridge) SDK bidding token: the started app id and the package,
// Base64-encoded; null before the SDK started.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Base64;

import com.mbridge.msdk.system.MBridgeSDKImpl;

public final class BidManager {
    private BidManager() {
    }

    public static String getBuyerUid(Context context) {
        String appId = MBridgeSDKImpl.initializedAppId();
        if (appId == null) {
            return null;
        }
        return Base64.encodeToString((appId + ":" + context.getPackageName()).getBytes(), Base64.NO_WRAP);
    }
}
