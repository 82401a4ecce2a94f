/*
 * Header collection contract over StringValues, with an empty singleton companion reachable as
 * Headers2.Companion.
 */
package net.jalvovia;

import net.values.StringValues;

import org.jetbrains.annotations.NotNull;

public interface Headers2 extends StringValues {
    @NotNull
    public static final HeadersCompanion Companion = HeadersCompanion.INSTANCE;

    public static final class HeadersCompanion {
        public static final HeadersCompanion INSTANCE = new HeadersCompanion();
    }
}
