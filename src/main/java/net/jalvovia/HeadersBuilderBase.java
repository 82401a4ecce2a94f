/*
 * Marker interface tying header builders to the StringValuesBuilder contract.
 */
package net.jalvovia;

import net.values.StringValuesBuilder;

public interface HeadersBuilderBase extends StringValuesBuilder {
}
