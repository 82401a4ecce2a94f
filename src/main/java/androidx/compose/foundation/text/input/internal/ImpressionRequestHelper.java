/*
 * Builds an impression report request from an ad selection id and the config used for that
 * selection, passing both straight to the constructor.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public final class ImpressionRequestHelper {

    public static ReportImpressionRequest createImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }
}
