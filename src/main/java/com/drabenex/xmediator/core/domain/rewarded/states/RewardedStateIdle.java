/*
 * Stateless singleton for the rewarded idle state; it adds nothing to PrivacyFormListener, so
 * always share INSTANCE.
 */
package com.drabenex.xmediator.core.domain.rewarded.states;

import org.jetbrains.annotations.NotNull;

public final class RewardedStateIdle implements PrivacyFormListener {
    @NotNull
    public static final RewardedStateIdle INSTANCE = new RewardedStateIdle();

}
