/*
 * Stores the suspended state of MediationNetworkWrapper.createBannerAdapter, which unlike the
 * other adapter continuations also keeps a BannerSize; invokeSuspend records the resume value and
 * re-enters the method.
 */
package com.drabenex.xmediator.core.domain.mediation;

import android.app.Application;

import com.drabenex.xmediator.core.domain.banner.BannerSize;

import java.lang.ref.WeakReference;
import java.util.Map;

import nm.ContinuationImpl;
import nm.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper",
        f = "MediationNetworkWrapper.kt",
        l = {161, 158},
        m = "createBannerAdapter"
)
public final class CreateBannerAdapterContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final MediationNetworkWrapper wrapper;

    public WeakReference activityRef;

    public Map params;

    public Application application;

    public MediationNetwork network;

    // size and owner start null; the constructor sets only wrapper, and owner is a separate slot
    // from it.
    public BannerSize size;

    public MediationNetworkWrapper owner;

    public CreateBannerAdapterContinuation(
            MediationNetworkWrapper mediationNetworkWrapper,
            ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.wrapper = mediationNetworkWrapper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Four null arguments come before this object, one more than the other create methods take
        // here.
        return this.wrapper.createBannerAdapter(null, null, null, null, this);
    }
}
