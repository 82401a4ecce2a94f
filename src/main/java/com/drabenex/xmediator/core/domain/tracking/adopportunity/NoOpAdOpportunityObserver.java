/*
 * Implements AdOpportunityObserver with an onStart and an onStop that both do nothing.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

public final class NoOpAdOpportunityObserver implements AdOpportunityObserver {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
