// Stand-in for AppsFlyerLib.logAdRevenue(AFAdRevenueData, Map), which the served af-android-sdk
// 6.13.0 lacks (Kotlin, as only an extension can add it to the served class). Nothing is sent:
// records with a network, a three-letter currency and a non-negative amount are kept in memory in
// order, with a copy of their extra parameters; others are refused.
package com.appsflyer

private val loggedAdRevenue = mutableListOf<Pair<AFAdRevenueData, Map<String, *>>>()

fun AppsFlyerLib.logAdRevenue(data: AFAdRevenueData, additionalParameters: Map<String, *>?) {
    if (data.monetizationNetwork.isNullOrEmpty() || data.currencyIso4217Code?.length != 3 || data.revenue < 0) {
        AFLogger.afWarnLog("logAdRevenue refused: $data")
        return
    }
    synchronized(loggedAdRevenue) { loggedAdRevenue.add(data to (additionalParameters ?: emptyMap<String, Any?>()).toMap()) }
}

fun loggedAdRevenue(): List<Pair<AFAdRevenueData, Map<String, *>>> =
    synchronized(loggedAdRevenue) { loggedAdRevenue.toList() }
