/*
 * Holds one string and formats it on demand. Kind 0 produces the repository's on-close log text
 * and any other kind produces a repository message. Nothing is built until invoke runs.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.infrastructure.repositories.RepositoryMessages;

import kotlin.jvm.functions.Function0;

public final class RepositoryThunk implements Function0 {
    public final int kind;
    public final String value;

    public RepositoryThunk(final String value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AdRepository.logOnClose(this.value);
            default:
                return RepositoryMessages.formatMessage(this.value);
        }
    }
}
