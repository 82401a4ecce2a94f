/*
 * Appends an int and a suffix char to a builder and returns the built String.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

public final class StringBuilderKt {
    public static String appendAndBuild(StringBuilder sb, int value, char suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
