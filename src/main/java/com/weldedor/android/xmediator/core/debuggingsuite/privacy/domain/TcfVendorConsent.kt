/*
 * Whether the TC string the CMP stored grants consent to a TCF vendor. The vendor consent section
 * follows the core segment's fixed fields (bit 213): the highest vendor id (16 bits), a range flag,
 * then either one bit per vendor or a list of single ids and ranges. Null when there is no string
 * or it cannot be read.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import android.util.Base64
import com.drabenex.xmediator.consent.domain.ConsentSource

internal fun ConsentSource.tcfConsent(vendorId: Int): Boolean? {
    val core = getTcString()?.substringBefore('.')?.takeIf { it.isNotEmpty() } ?: return null
    return try {
        val bytes = Base64.decode(core, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        fun bit(index: Int) = (bytes[index / 8].toInt() shr (7 - index % 8)) and 1 == 1
        fun int(offset: Int, length: Int) = (0 until length).fold(0) { value, i -> (value shl 1) or (if (bit(offset + i)) 1 else 0) }
        val maxVendorId = int(VENDOR_SECTION, 16)
        if (vendorId < 1 || vendorId > maxVendorId) return false
        if (!bit(VENDOR_SECTION + 16)) return bit(VENDOR_SECTION + 17 + vendorId - 1)
        var offset = VENDOR_SECTION + 17
        val entries = int(offset, 12)
        offset += 12
        repeat(entries) {
            val isRange = bit(offset)
            val start = int(offset + 1, 16)
            val end = if (isRange) int(offset + 17, 16) else start
            offset += if (isRange) 33 else 17
            if (vendorId in start..end) return true
        }
        false
    } catch (e: RuntimeException) {
        null
    }
}

private const val VENDOR_SECTION = 213
