/*
 * Builds one lazily computed value from a single stored object, chosen among ten kinds. Most kinds
 * give adapter and repository log texts, and the rest give a Moloco c_2.a result, an ad-quality
 * dashboard call and a child-serializer array.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import android.content.Context;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSessionStatsRepository;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult;
import com.drabenex.xmediator.mediation.levelplay.LevelPlayInitParams;
import com.drabenex.xmediator.mediation.levelplay.LevelPlayInitializer;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter;
import com.mbridge.msdk.out.MBridgeIds;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation.TalneTixViewModel;

import ads.logging.BannerTalneTixMonitor;
import appharbrconfig.MibeFenParams;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;

import tn.b2_2;
import tn.l0_2;
import tn.z1_2;

public final class LogMessageSupplier implements Function0<Object> {
    public final int kind;
    public final Object value;

    /**
     * The constructor order is value, then kind. MultiEventSupplier creates kind 8 with a
     * BannerTalneTixMonitor.
     */
    public LogMessageSupplier(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                return WaterfallInstanceResolver.entryMessage((InstanceResult.Entry) obj);
            case 1:
                return RoomSessionStatsRepository.updateSessionErrorMessage((Exception) obj);
            case 2: {
                LevelPlayInitializer levelPlayInitializer = LevelPlayInitializer.instance;
                // adaptersDisabled is printed through String.valueOf, so a null shows as "null".
                return "disabling adapters: " + ((LevelPlayInitParams) obj).adaptersDisabled;
            }
            case 3:
                return "onAdClicked mBridgeIds: " + ((MBridgeIds) obj);
            case 4: {
                PangleRewardedAdapter pangleRewardedAdapter = (PangleRewardedAdapter) obj;
                // An empty builder, the Pangle adapter's adType and the ": onLoad" suffix are
                // handed to d_2.a.
                return android.support.v4.media.d_2.a(
                    new StringBuilder(),
                    pangleRewardedAdapter.adType,
                    ": onLoad"
                );
            }
            case 5:
                return com.moloco.sdk.internal.publisher.nativead.parser.c_2.a((Context) obj);
            case 6:
                // The result of openLevelPlayDashboard is returned as is.
                return TalneTixViewModel.openLevelPlayDashboard((TalneTixViewModel) obj);
            case 7: {
                KSerializer[] kSerializerArr;
                // b may be null, and childSerializers may also return null. Either case falls
                // through to the shared b2_2.a array.
                l0_2 generatedSerializer = ((z1_2) obj).b;
                if (generatedSerializer != null) {
                    kSerializerArr = generatedSerializer.childSerializers();
                    if (kSerializerArr != null) {
                        return kSerializerArr;
                    }
                }
                kSerializerArr = b2_2.a;
                return kSerializerArr;
            }
            case 8:
                // adInfo is dereferenced, so it must be non-null, and getMediation supplies the
                // trailing name.
                return "Failed to add interstitial ad: " + ((BannerTalneTixMonitor) obj).adInfo.getMediation();
            default:
                // Any kind from 9 upward, or any negative kind, formats the MibeFen params
                // through their toString.
                return "Will initialize MibeFen SDK with params: " + ((MibeFenParams) obj) + ")";
        }
    }
}
