/*
 * Wraps a single untyped object and lets it serve as any of five unrelated callbacks. Each method
 * casts the stored object to the one type its interface needs and forwards to a static helper or
 * setter, so only the method that matches what was actually stored may be called; any other one
 * fails with ClassCastException.
 */
package androidx.lifecycle.viewmodel.compose;

import com.applovin.impl.s3_2;
import com.applovin.impl.u3_2;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.explorestack.protobuf.adcom.Context;
import com.ironsource.adapters.applovin.AppLovinAdapter;

import delegates.ReadOnlyDelegate;

import io.bidmachine.Executable;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.utils.lazy.LazyValue;

import kotlin.reflect.KProperty;

public final class e_2 implements ReadOnlyDelegate, s3_2.b_2, AppLovinSdk.SdkInitializationListener, Executable, LazyValue {
    public final Object a;

    public e_2(Object obj) {
        this.a = obj;
    }

    @Override // com.applovin.impl.s3_2.b_2
    public Object a(Object obj) {
        // The stored object and the argument are both cast to Long, so each must be a Long or
        // null.
        return u3_2.c((Long) this.a, (Long) obj);
    }

    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        ((Context.Device.Builder) this.a).setHwv((String) obj);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        return InternalAd.h((InternalAd) this.a);
    }

    @Override // delegates.ReadOnlyDelegate
    public Object getValue(Object obj, KProperty kProperty) {
        return SavedStateHandleSaverKt.c(this.a, obj, kProperty);
    }

    @Override // com.applovin.sdk.AppLovinSdk.SdkInitializationListener
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        AppLovinAdapter.c((AppLovinAdapter) this.a, appLovinSdkConfiguration);
    }
}
