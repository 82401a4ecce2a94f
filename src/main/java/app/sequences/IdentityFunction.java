/*
 * A function that returns its argument unchanged, null included.
 */
package app.sequences;

import kotlin.jvm.functions.Function1;

public final class IdentityFunction implements Function1 {

    @Override
    public Object invoke(Object obj) {
        return obj;
    }
}
