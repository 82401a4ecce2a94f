/*
 * Holds three untyped arguments and a selector so invoke can later run one of two calls. Selector
 * 0 builds CappingRuleEvaluator.describeMetricMatch's text from them as rule, binding and value.
 * Any other value treats them as a notifier, a string and a LoadResult for
 * FullscreenEventNotifier.notifyLoadResult.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.api.entities.LoadResult;
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricBinding;
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue;
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier;

import kotlin.jvm.functions.Function0;

public final class DeferredResultCall implements Function0 {
    /**
     * Typed Object so one class serves both branches; the constructor order (first, second,
     * selector, third) must match the casts in invoke, or a ClassCastException is thrown when
     * invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int switching_field;

    public DeferredResultCall(Object obj, Object obj2, int i, Object obj3) {
        this.switching_field = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return "Condition of rule " + ((CappingRule) this.first).getName() + " with metric " + ((MetricBinding) this.second).getMetric().getName() + " matches " + (MetricValue) this.third + " by " + ((MetricBinding) this.second).getValue();
            default:
                FullscreenEventNotifier fullscreenEventNotifier = (FullscreenEventNotifier) this.first;
                String str = (String) this.second;
                return FullscreenEventNotifier.notifyLoadResult(fullscreenEventNotifier, str, (LoadResult) this.third);
        }
    }
}
