/*
 * Two independent helpers: one sets the buyer on a leave-audience request builder, and the other
 * sends a broadcast that carries an options bundle.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class LeaveAudienceHelper {

    public static LeaveCustomAudienceRequest.Builder setBuyer(
            LeaveCustomAudienceRequest.Builder requestBuilder, AdTechIdentifier buyer) {
        return requestBuilder.setBuyer(buyer);
    }

    public static void sendBroadcastWithBundle(Context context, Intent intent, Bundle bundle) {
        // A null receiver permission means receivers need no permission to get this broadcast.
        context.sendBroadcast(intent, /* receiverPermission= */ null, bundle);
    }
}
