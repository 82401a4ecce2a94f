/*
 * Parameters backed by the given map through StringValuesImpl; toString prints the prefix
 * "Parameters " followed by whatever entries() renders as.
 */
package net.jalvovia;

import java.util.Map;

import net.values.StringValuesImpl;

import org.jetbrains.annotations.NotNull;

public final class ParametersImpl extends StringValuesImpl implements Parameters {
    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Parameters ");
        sb2.append(entries());
        return sb2.toString();
    }

    public ParametersImpl(Map map) {
        super(map);
    }
}
