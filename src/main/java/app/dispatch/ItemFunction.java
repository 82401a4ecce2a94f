/*
 * Adapts one of two single-argument methods to Function1, chosen by the selector at construction.
 * Selector 0 passes the argument unchanged to an_2.a. Any other selector requires a
 * ClickThresholdItem and calls t1_2.a with it. The result is returned as is.
 */
package app.dispatch;

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData;

import kotlin.jvm.functions.Function1;

import p.haeg.adnetwork.an_2;
import p.haeg.adnetwork.t1_2;

/* Applies one of two functions of the target to the argument, chosen by the selector. */
public final class ItemFunction implements Function1 {
    public final int selector;

    public final Object target;

    public ItemFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return ((an_2) this.target).a(obj);
            default:
                return ((t1_2) this.target).a((ClickThresholdData.ClickThresholdItem) obj);
        }
    }
}
