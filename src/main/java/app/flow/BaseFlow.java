/*
 * A Source whose subclasses must accept a callback that receives a Handle.
 */
package app.flow;

import functions.Callback;
import handles.Handle;
import reactive.Source;

public abstract class BaseFlow<T> extends Source<T> {
    public abstract void subscribe(Callback<? super Handle> fVar);
}
