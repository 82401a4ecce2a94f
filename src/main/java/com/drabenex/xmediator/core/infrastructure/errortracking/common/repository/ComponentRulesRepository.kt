/*
 * Holds the fixed, ordered rule list that ComponentResolver checks against each stack frame. setOf
 * keeps insertion order, and the resolver takes the first rule with a matching term. That means
 * position decides which rule wins when several rules match one class name.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common.repository

import com.drabenex.xmediator.core.infrastructure.errortracking.common.ComponentRule

object ComponentRulesRepository {
    /**
     * Keep narrow terms ahead of broader terms they contain. A class in the twelfth rule's second
     * package also contains the last rule's first term. Likewise, the fourth rule's packages
     * contain the fifth rule's only term. Moving either later rule up would capture those frames.
     * ComponentRule has no equals, so duplicate entries would not collapse.
     */
    val RULES =
        setOf(
            ComponentRule("applovin", setOf("com.applovin", "com.iab.omid.library.applovin")),
            ComponentRule("aps", setOf("com.amazon.device.ads")),
            ComponentRule("facebook", setOf("com.facebook.ads")),
            ComponentRule("fyber", setOf("com.fyber.inneractive.sdk", "com.iab.omid.library.fyber", "com.fyber.marketplace")),
            ComponentRule("fairbid", setOf("com.fyber")),
            ComponentRule("moloco", setOf("com.moloco.sdk")),
            ComponentRule("chartboost", setOf("com.chartboost.sdk")),
            ComponentRule("adcolony", setOf("com.adcolony.sdk", "com.iab.omid.library.adcolony")),
            ComponentRule("google", setOf("com.google.android.gms.ads")),
            ComponentRule("hyprmx", setOf("com.hyprmx.android", "com.iab.omid.library.jungroup")),
            ComponentRule("tappx", setOf("com.tappx.sdk")),
            ComponentRule("prebidmobile", setOf("org.prebid.mobile", "com.drabenex.xmediator.mediation.prebid_mobile")),
            ComponentRule("inmobi", setOf("com.inmobi")),
            ComponentRule("ironsource", setOf("com.ironsource")),
            ComponentRule("mintegral", setOf("com.mbridge.msdk")),
            ComponentRule("mobilefuse", setOf("com.mobilefuse.sdk")),
            ComponentRule("ogury", setOf("com.ogury.core", "com.iab.omid.library.oguryco", "io.presage")),
            ComponentRule("pangle", setOf("com.bytedance", "com.bykv.vk.openvk", "com.apm.insight")),
            ComponentRule("stack", setOf("io.bidmachine", "com.explorestack")),
            ComponentRule("unity", setOf("com.unity3d.ads", "com.unity3d.services", "com.unity3d.scar")),
            ComponentRule("yandex", setOf("com.yandex.mobile.ads", "com.monetization.ads")),
            ComponentRule("vungle", setOf("com.vungle.ads")),
            ComponentRule("pollfish", setOf("com.pollfish")),
            ComponentRule("xmediator", setOf("com.drabenex.xmediator", "com.drabenex.android.xmediator", "com.weldedor.android"))
        )
}
