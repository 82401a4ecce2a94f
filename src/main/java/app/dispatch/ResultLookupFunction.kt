/*
 * A zero-argument function over two captured values, in which the operation code picks one of five
 * actions. Codes 0 to 3 delegate to helpers or report a failed load with a message derived from
 * the LoadAdError. Any other code builds a map from a serial descriptor's element names to their
 * indices for the captured json codec.
 */
package app.dispatch

import com.drabenex.xmediator.core.domain.c_2
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.k
import com.drabenex.xmediator.core.domain.waterfall.entities.result.m
import com.drabenex.xmediator.mediation.google_ads.internal.U
import com.drabenex.xmediator.mediation.google_ads.internal.g0_2
import com.google.android.gms.ads.LoadAdError
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import kotlinx.serialization.descriptors.SerialDescriptor
import p.haeg.adnetwork.vh_2
import json.codec.b_2
import json.codec.r_2

/**
 * Zero-arg invoker: runs the action selected by [operation] on the captured objects; the last one
 * builds the map from element names (and their alternative names) to element indices.
 */
class ResultLookupFunction(val operation: Int, val expected: Any, val checked: Any)
    : Function0<Any?> {

    override fun invoke(): Any? {
        when(operation) {
            0 -> return vh_2.a.c(expected as vh_2.a, checked as AdInfo)
            1 -> return c_2.b(expected as String, checked as Function0<String>)
            2 -> return m.b(expected as k.c_2, checked as AdapterImpressionInfo)
            3 -> {
                val adapter = expected as U
                val params = adapter.a
                // The reported message is the fixed prefix followed by the text g0_2.b derives
                // from the error and adapter.a.
                return adapter.a("Fail to Load.  " + g0_2.b(checked as LoadAdError, params))
            }
        }
        val map = linkedMapOf<String, Int>()
        val json = checked as b_2
        val descriptor = expected as SerialDescriptor
        // Names are lowercased only when the codec's m flag is set and the descriptor kind equals
        // rn.l.b_2.a.
        val isCaseInsensitive = json.a.m && descriptor.kind == rn.l.b_2.a
        vn.u_2.d(descriptor, json)

        val descriptorElementsCount = descriptor.elementsCount
        for (i in 0 until descriptorElementsCount) {
            // Alternative names come from the first r_2 annotation on the element; an element
            // without one contributes no variants.
            val names = descriptor.getElementAnnotations(i).filterIsInstance<r_2>().firstOrNull()?.names
            names?.forEach { variant ->
                vn.u_2.a(map, descriptor, if (isCaseInsensitive) variant.lowercase() else variant, i)
            }
            // The element's own name is registered only in case-insensitive mode, in lowercase:
            // element 2 named "UserId" maps "userid" to 2. Otherwise only alternative names enter
            // the map.
            val key: String? = if(isCaseInsensitive) descriptor.getElementName(i).lowercase() else null
            key?.let {
                vn.u_2.a(map, descriptor, key, i)
            }
        }
        // With no names registered, an empty map is returned in place of the LinkedHashMap;
        // otherwise insertion order is kept.
        return if (map.isEmpty()) emptyMap<String, Int>() else map
    }

}
