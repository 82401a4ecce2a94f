/*
 * Bundles three message-building callbacks behind one Function0. The kind chosen at construction
 * decides how the two operands are cast: a lifecycle callback removal, a native render failure log
 * or an app-open load failure description. Passing operands of the wrong type fails with
 * ClassCastException only when invoke runs.
 */
package com.drabenex.xmediator.core.domain.banner;

import androidx.lifecycle.LifecycleOwner;

import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter;
import com.drabenex.xmediator.mediation.applovin.internal.AppOpenAdapter2;
import com.drabenex.xmediator.mediation.applovin.internal.MaxAdUtilsKt;

import kotlin.jvm.functions.Function0;

public final class BannerActionFunction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public BannerActionFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        Object obj = this.first;
        Object obj2 = this.second;
        switch (this.kind) {
            case 0:
                return AppVisibilityState$appVisibilityFlow$1.unregisterCallback((LifecycleOwner) obj, (AppVisibilityState$appVisibilityFlow$1$callback$1) obj2);
            case 1:
                // The error is read through Throwable, so only its runtime class name and message
                // appear. For example, IllegalStateException("boom") gives "Render view failed:
                // Exception: IllegalStateException | message boom".
                Throwable th = (Exception) obj2;
                String str = "Render view failed: Exception: " + th.getClass().getSimpleName() + " | message " + th.getMessage();
                return ((ApplovinNativeAdapter) obj).buildLogMessage(str);
            default:
                // Default branch for any kind other than 0 or 1, joining the adapter's bid
                // description with the described MaxError.
                return ((AppOpenAdapter2) obj).bidDescription() + " onAdLoadFailed with error: " + MaxAdUtilsKt.describeError((MaxError) obj2);
        }
    }
}
