// Stand-in for the Audience Network SDK's bidder token: made from the app's package name, the
// same for every call in a process.
package com.facebook.ads;

import android.content.Context;
import android.util.Base64;

public final class BidderTokenProvider {
    private BidderTokenProvider() {
    }

    public static String getBidderToken(Context context) {
        String raw = "fan:" + context.getPackageName();
        return Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP);
    }
}
