/*
 * Header builder with no behaviour of its own; it forwards the initial capacity to
 * StringValuesBuilderImpl.
 */
package net.jalvovia;

import net.values.StringValuesBuilderImpl;

public final class HeadersBuilder extends StringValuesBuilderImpl implements HeadersBuilderBase {
    public HeadersBuilder(int capacity) {
        super(capacity);
    }
}
