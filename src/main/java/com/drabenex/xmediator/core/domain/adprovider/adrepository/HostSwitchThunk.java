/*
 * Holds one string and formats it lazily. Kind 0 gives an on-close message for the interchangeable
 * repository service, and every other kind gives a keep-host message.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.SwitchHostCoroutine;

import kotlin.jvm.functions.Function0;

public final class HostSwitchThunk implements Function0 {
    public final int kind;
    public final String value;

    public HostSwitchThunk(final String value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return InterchangeableAdRepoService.formatOnCloseMessage(this.value);
            default:
                return SwitchHostCoroutine.keepHostMessage(this.value);
        }
    }
}
