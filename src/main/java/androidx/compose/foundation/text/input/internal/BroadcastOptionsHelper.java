/*
 * Enables identity sharing on broadcast options and returns that same options object so calls can
 * be chained.
 */
package androidx.compose.foundation.text.input.internal;

import android.app.BroadcastOptions;

public final class BroadcastOptionsHelper {

    public static BroadcastOptions enableShareIdentity(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }
}
