/*
 * Reacts to a failure by detaching the Loadable from its load listener and then handing a
 * DestroyLoadableAction to the loader's actionExecutor. The destroy therefore runs wherever and
 * whenever that executor runs it.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadFailureHandler implements Function1 {
    public final Loadable loadable;
    public final AdapterLoaderDefault loader;

    @Override
    public final Object invoke(Object o) {
        Throwable error = (Throwable) o;
        // The listener is cleared before the destroy is queued, so it is already detached by the
        // time destroy runs.
        this.loadable.setLoadListener(null);
        this.loader.actionExecutor.invoke(new DestroyLoadableAction(this.loadable));
        return Unit.INSTANCE;
    }

    public LoadFailureHandler(Loadable loadable, AdapterLoaderDefault adapterLoaderDefault) {
        this.loadable = loadable;
        this.loader = adapterLoaderDefault;
    }
}
