/*
 * A function that returns a Boolean: true only for null.
 */
package app.sequences;

import kotlin.jvm.functions.Function1;

public final class IsNullFunction implements Function1 {

    @Override
    public Object invoke(Object obj) {
        return obj == null;
    }
}
