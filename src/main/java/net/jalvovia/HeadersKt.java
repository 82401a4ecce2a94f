/*
 * Factory that always starts a header builder with an initial capacity of 8.
 */
package net.jalvovia;

public final class HeadersKt {
    public static HeadersBuilder newHeadersBuilder() {
        return new HeadersBuilder(8);
    }
}
