/*
 * Stateless singleton for the rewarded ready state; it adds nothing to PrivacyFormListener, so
 * always share INSTANCE.
 */
package com.drabenex.xmediator.core.domain.rewarded.states;

import org.jetbrains.annotations.NotNull;

public final class RewardedStateReady implements PrivacyFormListener {
    @NotNull
    public static final RewardedStateReady INSTANCE = new RewardedStateReady();

}
