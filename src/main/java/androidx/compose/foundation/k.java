/*
 * Returns a new, unconfigured LineBreakConfig builder on each call.
 */
package androidx.compose.foundation;

import android.graphics.text.LineBreakConfig;

public final class k {
    public static LineBreakConfig.Builder a() {
        return new LineBreakConfig.Builder();
    }
}
