/*
 * Value object describing the app and its adapter versions. Equality, hashing and text are written
 * by hand so that fixed platform and SDK strings appear next to the constructor fields. Because
 * those strings are constants, only the five fields decide whether two instances are equal.
 */
package com.drabenex.xmediator.core.domain.core

internal data class AppDetails(
    val appKey: String,
    val bundleId: String,
    val appVersion: String,
    val clientVersion: String?,
    val adapterVersions: LinkedHashMap<*, *>
) {
    @Suppress("MagicNumber")
    override fun hashCode(): Int {
        // Standard 31-multiplier hash. A null clientVersion adds 0, and the constant strings shift
        // every hash by the same amount.
        var result = appKey.hashCode()
        result = 31 * result + "android".hashCode()
        result = 31 * result + "1.145.1".hashCode()
        result = 31 * result + bundleId.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + (clientVersion?.hashCode() ?: 0)
        result = 31 * result + adapterVersions.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppDetails) return false
        if (appKey != other.appKey) return false
        if ("android" != "android") return false
        if ("1.145.1" != "1.145.1") return false
        if (bundleId != other.bundleId) return false
        if (appVersion != other.appVersion) return false
        if (clientVersion != other.clientVersion) return false
        // Uses Map equality, which compares entries and ignores insertion order even for
        // LinkedHashMap.
        if (adapterVersions != other.adapterVersions) return false

        return true
    }

    override fun toString(): String =
        "AppDetails(appKey=$appKey, platform=android, sdkVersion=1.145.1, bundleId=$bundleId, " +
            "appVersion=$appVersion, clientVersion=$clientVersion, adapterVersions=$adapterVersions)"
}
