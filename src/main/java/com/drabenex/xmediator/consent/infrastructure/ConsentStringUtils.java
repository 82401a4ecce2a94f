/*
 * Forwards a prefix and a value to a helper and returns its string result.
 */
package com.drabenex.xmediator.consent.infrastructure;

public final class ConsentStringUtils {
    public static String concatStrings(String prefix, String value) {
        return androidx.browser.trusted.g.c(prefix, value);
    }
}
