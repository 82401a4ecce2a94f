/*
 * Appends two strings to a builder and returns the builder's whole text.
 */
package com.drabenex.xmediator.core.api;

public final class StringBuilderHelper {
    public static String appendPair(StringBuilder stringBuilder, String first, String second) {
        return stringBuilder.append(first).append(second).toString();
    }
}
