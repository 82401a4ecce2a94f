/*
 * Copies consent values and matching adapter toggles into a map the caller supplies, under fixed
 * string keys. Both helpers only add or overwrite entries and never remove existing ones.
 */
package com.drabenex.xmediator.core.domain.consent;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import java.util.ArrayList;
import java.util.Map;

import kotlin.text.s_2;

/**
 * Helpers that put consent fields and adapter toggles into a map.
 */
public final class ConsentMapUtils {


    /**
     * Adds consent fields from an EnrichedConsent to the given map if they are non-null.
     */
    public static void putConsentFields(
        final Map<String, Object> map,
        final EnrichedConsent consent
    ) {
        // The consent and its consentInformation must be non-null. Each field is checked on its
        // own, so a partly filled consent yields only the keys it has values for.
        final var hasUserConsent = consent.consentInformation.getHasUserConsent();
        if (hasUserConsent != null) {
            // An existing value under any of these keys is replaced.
            map.put("com_drabenex_xmediator_has_user_consent", hasUserConsent);
        }

        final var doNotSell = consent.consentInformation.getDoNotSell();
        if (doNotSell != null) {
            map.put("com_drabenex_xmediator_do_not_sell", doNotSell);
        }

        final var isChildDirected = consent.consentInformation.isChildDirected();
        if (isChildDirected != null) {
            map.put("com_weldedor_xmediator_is_child_directed", isChildDirected);
        }

        final var economicArea = consent.economicArea;
        if (economicArea != null) {
            map.put("com_drabenex_xmediator_economic_area", economicArea);
        }
    }

    /**
     * Puts every toggle that matches "adapter_" into the given map as true.
     */
    public static void putAdapterToggles(final Map<String, Object> map) {
        final Iterable<?> toggles = XMediatorToggles.INSTANCE.getAll$com_weldedor_android_xmediator_core();
        final var adapterToggles = new ArrayList<String>();
        for (final Object toggle : toggles) {
            // Each toggle is cast to String, so a non-string entry throws ClassCastException.
            final String name = (String) toggle;
            if (s_2.v(name, "adapter_", false)) {
                adapterToggles.add(name);
            }
        }
        // Matches are collected first and written afterwards, so the map changes only after the
        // whole toggle list has been read; every written value is true.
        for (final var toggle : adapterToggles) {
            map.put(toggle, true);
        }
    }

}
