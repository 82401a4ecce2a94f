/*
 * Holds two untyped values and forwards them to one of three unrelated operations, depending on
 * which interface the caller uses: a component factory, a future resolver or a lazy value. Each
 * method casts a and b to different types, so only the method that matches what the constructor
 * received can be used. Calling any other method throws ClassCastException.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import components.ComponentContainer;
import components.ComponentFactory;
import components.ScopedComponentContainer;

import info.NamedValue;
import info.PrivacyFormListener;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.lazy.LazyValue;

public final class a_2 implements CallbackToFutureAdapter.Resolver, ComponentFactory, LazyValue {

    /**
     * A String name for create, a ProcessCameraProvider for attachCompleter, or an InternalAd for
     * get.
     */
    public final Object a;

    /**
     * The value extractor, CameraX instance or estimated price that goes with a.
     */
    public final Object b;

    public a_2(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override // components.ComponentFactory
    public Object create(ComponentContainer container) {
        // Looks up the Context in the container and hands it to the extractor in b. The container
        // must be a ScopedComponentContainer or the cast fails.
        String extracted = ((PrivacyFormListener.ValueExtractor) this.b).extract(((ScopedComponentContainer) container).get(Context.class));
        // Pairs the name held in a with the extracted string.
        return new NamedValue((String) this.a, extracted);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The completer is passed on untouched, and whatever ProcessCameraProvider.c returns
        // becomes the resolver's result.
        return ProcessCameraProvider.c((ProcessCameraProvider) this.a, (CameraX) this.b, completer);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        return InternalAd.b((InternalAd) this.a, (Waterfall.Result.EstimatedPrice) this.b);
    }
}
