/*
 * Adapts a Kotlin Function1 to DoubleUnaryOperator: each applyAsDouble call passes the stored
 * function and the input to a static helper and returns its result. ColorSpaceRgbWithCurves takes
 * an instance as a transfer curve.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class DoubleUnaryAdapter implements DoubleUnaryOperator {
    public final Function1 function;

    public DoubleUnaryAdapter(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final double applyAsDouble(double v) {
        return ColorSpaceVerificationHelper.b(function, v);
    }
}
