/*
 * Forwards a builder and two strings to one helper and returns that helper's string result
 * unchanged.
 */
package com.drabenex.xmediator.core.api;

public final class StringBuilderHelper {
    public static String appendPair(StringBuilder stringBuilder, String first, String second) {
        return android.support.v4.media.d_2.a(stringBuilder, first, second);
    }
}
