/*
 * Defers building a message until invoke runs, switching on kind to cast source and format it. The
 * sources are an exception for the host repository, SDK init errors and callback ids, an adapter's
 * ad type, a media stream, an ad-quality view model, or the type-parameter descriptors of a
 * serializer.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch;

import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.mediation.LevelPlayInitError;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation.TalneTixViewModel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;

import tn.l0_2;
import tn.x1_2;
import tn.z1_2;

// Lazily built value; kind selects which source type is used.
public final class DeferredMessageSupplier implements Function0 {
    /**
     * Valid codes are 0 to 5. Any other value goes to the default branch, which needs a z1_2
     * source.
     */
    public final int kind;
    public final Object source;

    public DeferredMessageSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "exception: " + ((Exception) this.source);
            case 1:
                // The init error is joined into the text through its toString.
                return "LevelPlay SDK failed to initialize: " + ((LevelPlayInitError) this.source);
            case 2:
                MBridgeIds mBridgeIds = (MBridgeIds) this.source;
                return "onLoadCampaignSuccess mBridgeIds: " + mBridgeIds;
            case 3:
                return ((PangleRewardedAdapter) this.source).adType + ": onAdClicked";
            case 4:
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2 mediaStream = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2) this.source;
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2$a.a(mediaStream);
            case 5:
                TalneTixViewModel talneTixViewModel = (TalneTixViewModel) this.source;
                return TalneTixViewModel.openMaxDashboard(talneTixViewModel);
            default:
                // Descriptors of the serializer's type parameters, or null when there are none
                l0_2 generatedSerializer = ((z1_2) this.source).b;
                KSerializer[] typeParametersSerializers = generatedSerializer != null ? generatedSerializer.typeParametersSerializers() : null;
                // Stays null when b is null or returns no type-parameter serializers, and x1_2.b
                // is then given null instead of an empty list.
                ArrayList descriptors = null;
                if (typeParametersSerializers != null) {
                    // Sized to the array, so adding one descriptor per serializer never regrows
                    // it. For two serializers, the list ends with their two descriptors in array
                    // order.
                    ArrayList collected = new ArrayList(typeParametersSerializers.length);
                    for (KSerializer serializer : typeParametersSerializers) {
                        collected.add(serializer.getDescriptor());
                    }
                    descriptors = collected;
                }
                return x1_2.b(descriptors);
        }
    }
}
