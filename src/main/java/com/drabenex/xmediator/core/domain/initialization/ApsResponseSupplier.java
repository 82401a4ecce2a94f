/*
 * Defers one of two messages keyed by a slot or consent string. Kind 0 formats additional consent
 * contents. Any other kind reports whether an APS response for the slot is being added or
 * replaced.
 */
package com.drabenex.xmediator.core.domain.initialization;

import androidx.camera.camera2.internal.n2_2;

import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS;

import kotlin.jvm.functions.Function0;

// Shared message supplier; kind selects which message is built from the text.
public final class ApsResponseSupplier implements Function0 {
    public final int kind;
    public final String text;

    public ApsResponseSupplier(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.text;
        switch (this.kind) {
            case 0:
                return InitializationRequestFactory.formatAddtlConsentContents(str);
            default:
                // The singleton is loaded into a local that is not read again.
                LevelPlayMediationAPS levelPlayMediationAPS = LevelPlayMediationAPS.INSTANCE;
                // The map lookup happens when invoke runs, not at construction. The word is
                // "adding" when pendingNetworkData has no entry for the slot and "replacing"
                // otherwise, so the message reflects the map at logging time.
                return n2_2.c(new StringBuilder("APS "), LevelPlayMediationAPS.pendingNetworkData.get(str) == null ? "adding" : "replacing", " response for slotId ", str);
        }
    }
}
