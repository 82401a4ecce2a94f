/*
 * Hands the value, hash and multiplier unchanged to g.b and returns its int.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import androidx.compose.foundation.g;

public final class HashKt {
    public static int addHash(int value, int hash, int multiplier) {
        return g.b(value, hash, multiplier);
    }
}
