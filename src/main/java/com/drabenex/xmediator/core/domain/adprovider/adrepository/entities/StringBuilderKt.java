/*
 * Passes a builder, an int and a suffix char unchanged to a_2.b and returns the String it gives
 * back.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities;

import androidx.activity.a_2;

public final class StringBuilderKt {
    public static String appendAndBuild(StringBuilder sb, int value, char suffix) {
        return a_2.b(sb, value, suffix);
    }
}
