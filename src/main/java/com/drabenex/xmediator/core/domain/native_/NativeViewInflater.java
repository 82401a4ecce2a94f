/*
 * Inflates a layout resource into a detached View. Any inflation failure is logged and turned into
 * a null result, and formatInflateError builds the message text for that failure.
 */
package com.drabenex.xmediator.core.domain.native_;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.drabenex.xmediator.core.domain.banner.LazyValueProvider;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

public final class NativeViewInflater {
    // Returns null and logs the error if inflation fails.
    public static View inflate2(Context context, int layoutResId) {
        View inflate;
        // Every Throwable is caught, including errors, so callers must be ready for a null View.
        try {
            // A null root with attachToRoot false returns the inflated hierarchy unattached, so
            // the caller decides where to add it.
            inflate = LayoutInflater.from(context).inflate(layoutResId, null, false);
        } catch (Throwable th) {
            XMediatorLogger.INSTANCE.error_brL6HTI(Category.Companion.getNative_07kVy60$com_weldedor_android_xmediator_core(), new LazyValueProvider(th, 1));
            inflate = null;
        }
        return inflate;
    }

    public static final String formatInflateError(Throwable th) {
        return androidx.compose.foundation.interaction.a_2.b(th, new StringBuilder("Failed to inflate layout resource: "));
    }
}
