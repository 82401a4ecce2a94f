/*
 * Produces a value on demand from two stored objects, chosen by a selector. 0 describes a
 * not-blocked ad type as RulesCappingEngine does, 1 names a WebView's class and URL, 2 reports an
 * ad close with its ids and reward info, and any other value runs
 * FullscreenEventNotifier.changeListener.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine;

import android.webkit.WebView;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.weldedor.android.xmediator.core.api.FullscreenListener;
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier;

import kotlin.jvm.functions.Function0;

public final class EngineDeferredCall implements Function0 {
    public final Object second;
    /**
     * The general constructor stores its first object here and its second in second, so the
     * AdType, WebView, MBridgeIds or notifier must be passed first.
     */
    public final Object id;
    public final int switching_field;

    public EngineDeferredCall(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.second = obj2;
        this.id = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return "Engine wouldn't block " + (AdType) this.id + ", adSpace " + (String) this.second;
            case 1:
                return ((String) this.second) + " - Found WebView class=" + ((WebView) this.id).getClass().getName() + " url=" + ((WebView) this.id).getUrl();
            case 2:
                return "onAdClose mbridgeIds: " + ((MBridgeIds) this.id) + " rewardInfo: " + ((RewardInfo) this.second);
            default:
                return FullscreenEventNotifier.changeListener((FullscreenEventNotifier) this.id, (FullscreenListener) this.second);
        }
    }

    /**
     * Shortcut for selector 1 that pairs the label string with second and the WebView with id,
     * matching the casts in invoke.
     */
    public EngineDeferredCall(String str, WebView webView) {
        this.switching_field = 1;
        this.second = str;
        this.id = webView;
    }
}
