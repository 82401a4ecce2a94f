/*
 * Adapts a Kotlin Function1 to DoubleUnaryOperator by handing the stored function and the input to
 * a separate static helper. ColorSpaceRgbWithCurves takes an instance as its second transfer
 * curve.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class DoubleUnaryAdapterB implements DoubleUnaryOperator {
    public final Function1 function;

    public DoubleUnaryAdapterB(Function1 function1) {
        function = function1;
    }

    @Override
    public final double applyAsDouble(double v) {
        return ColorSpaceVerificationHelper.c(function, v);
    }
}
