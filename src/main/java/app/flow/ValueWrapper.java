/*
 * A Source that keeps one value, fixed at construction.
 */
package app.flow;

import reactive.Source;

public abstract class ValueWrapper extends Source {
    public final Object value;

    public ValueWrapper(Object obj) {
        this.value = obj;
    }
}
