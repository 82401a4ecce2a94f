/*
 * Turns the Audience Network SDK's init result into an Either and resumes a waiting
 * SafeContinuation; the same object also serves as a gson ObjectConstructor, a LazyValue and an
 * Executable. Each entry point casts target to the type its own interface needs, so an instance
 * only works in the role it was built for, and any other call throws ClassCastException. Of the
 * four entry points, only get() reads kind.
 */
package com.drabenex.xmediator.mediation.facebook;

import com.drabenex.xmediator.core.api.IndexedInitSupplier;
import com.drabenex.xmediator.core.api.ObjectLogSupplier;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.utils.SafeContinuation;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;
import com.drabenex.xmediator.mediation.facebook.utils.LoggerCategoryKt;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import io.bidmachine.Executable;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.internal.version.VersionManager;
import io.bidmachine.internal.version.VersionMilestone;
import io.bidmachine.nativead.view.NativeMediaView;
import io.bidmachine.utils.lazy.LazyValue;

import java.lang.reflect.Constructor;
import java.util.HashSet;

import kotlin.Unit;

// Shared callback: the implemented interface decides how target is used; kind selects the LazyValue source.
public final class FacebookInitCallback implements AudienceNetworkAds.InitListener, ObjectConstructor, LazyValue, Executable {
    /**
     * Read only by get(): 2 selects the InternalGAMAd branch, and every other value, such as 0, 1
     * or 3, falls to the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the role: a Constructor, a HashSet, an InternalGAMAd or
     * VersionMilestone, or a SafeContinuation.
     */
    public final Object target;

    public FacebookInitCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        // Valid only when target was given a reflective Constructor.
        return ConstructorConstructor.s((Constructor) this.target);
    }

    /**
     * Adds the incoming view to the target set; because it is a HashSet, adding the same view
     * twice keeps one entry.
     */
    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        ((HashSet) this.target).add((NativeMediaView) obj);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        switch (this.kind) {
            case 2:
                return InternalGAMAd.g((InternalGAMAd) this.target);
            default:
                return VersionManager.b((VersionMilestone) this.target);
        }
    }

    @Override // com.facebook.ads.AudienceNetworkAds.InitListener
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        // Despite its name, this holds either outcome; both branches assign it, so the single
        // resume after the if/else always gets a value.
        Either failure;
        // A success logs at debug and resumes with success(Unit); a failure logs the InitResult at
        // error level and resumes with the Initialization load error.
        if (initResult.isSuccess()) {
            failure = EitherKt.success(Unit.INSTANCE);
            XMediatorLogger.INSTANCE.debug_brL6HTI(LoggerCategoryKt.getFacebook(Category.Companion), new IndexedInitSupplier(4));
        } else {
            XMediatorLogger.INSTANCE.error_brL6HTI(LoggerCategoryKt.getFacebook(Category.Companion), new ObjectLogSupplier(initResult, 3));
            failure = EitherKt.error(AdapterLoadError.Initialization.INSTANCE);
        }
        ((SafeContinuation) this.target).resume(failure);
    }
}
