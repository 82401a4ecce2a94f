/*
 * Nine deferred computations sit behind one Function0 keyed by a case index set in the
 * constructor. invoke() reads the target once into a local and casts it per case. Each case then
 * either delegates to a helper or builds a log string. Case 6 combines a generated serial
 * descriptor with the descriptor array it holds through its lazyDescriptors field.
 */
package androidx.room;

import androidx.datastore.core.CorruptionException;

import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.core.di.b_2;
import com.drabenex.xmediator.mediation.applovin.a_2;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import ads.logging.InterstitialTalneTixMonitor;

import mibefen.MibeFenInitParams;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;

import serialdescriptors.GeneratedSerialDescriptor;
import serialdescriptors.SerialDescriptorSupport;

public final class e_2 implements Function0 {

    /**
     * Values 0 to 7 are explicit; any other index prints the target as MibeFenInitParams.
     */
    public final int a;

    public final Object b;

    public e_2(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        // Read once so every branch works from the same reference.
        Object target = this.b;
        switch (this.a) {
            case 0:
                return InvalidationTracker.c((InvalidationTracker) target);
            case 1:
                return b_2.b((CorruptionException) target);
            case 2:
                return com.drabenex.xmediator.core.domain.adprovider.waterfall.q_2.c((com.drabenex.xmediator.core.domain.waterfall.entities.result.c_2.a_2) target);
            case 3:
                // Only the waterfall of the MaxError goes into the message, through the string
                // form of getWaterfall().
                return "Failed: " + ((MaxError) target).getWaterfall();
            case 4:
                com.drabenex.xmediator.mediation.applovin.internal.n_2 instance = com.drabenex.xmediator.mediation.applovin.internal.n_2.a;
                // Reads the adapter's r field when the message is built, not when this object is
                // created.
                return "Disabling B2B ad units: " + ((a_2) target).r;
            case 5:
                return RewardedAds.a((String) target);
            case 6:
                GeneratedSerialDescriptor descriptor = (GeneratedSerialDescriptor) target;
                // lazyDescriptors is cast to lazy.Lazy and its value to a SerialDescriptor array.
                // The descriptor and that array are then passed to
                // SerialDescriptorSupport.combine. A field holding another type throws
                // ClassCastException here.
                return SerialDescriptorSupport.combine(descriptor, (SerialDescriptor[]) ((lazy.Lazy) descriptor.lazyDescriptors).getValue());
            case 7:
                return "Starting to monitor interstitial ad: " + ((InterstitialTalneTixMonitor) target).adInfo;
            default:
                // The cast only checks the type. The text comes from the params' own string form,
                // and a null target prints "null".
                return "MibeFenInitParams: " + (MibeFenInitParams) target;
        }
    }
}
