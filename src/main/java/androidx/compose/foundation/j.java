/*
 * Applies a line-break configuration to a StaticLayout builder, mutating the builder in place.
 */
package androidx.compose.foundation;

import android.graphics.text.LineBreakConfig;
import android.text.StaticLayout;

public final class j {
    public static void a(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }
}
