/*
 * Creates a fresh, empty leave-audience request builder; each call returns a new instance for the
 * caller to fill in.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

public final class LeaveAudienceBuilderFactory {

    public static LeaveCustomAudienceRequest.Builder createLeaveRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }
}
