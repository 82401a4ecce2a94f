/*
 * One step of a field-by-field hash: adds the value to the hash so far and multiplies by the
 * multiplier.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

public final class HashKt {
    public static int addHash(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}
