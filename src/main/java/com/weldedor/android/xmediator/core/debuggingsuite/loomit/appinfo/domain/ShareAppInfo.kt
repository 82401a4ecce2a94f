/*
 * Builds a Gson-serializable snapshot of the app info screen's data for sharing. Both constructors
 * are private, so instances come only from the companion from() factories, which copy an AppInfoUI
 * field by field. Consent flags are nested in ConsentShareInfo, which collapses to null when none
 * of its flags is set.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI

class ShareAppInfo private constructor(
    @SerializedName("appKey")
    val appKey: String?,

    @SerializedName("appVersion")
    val appVersion: String?,

    @SerializedName("sdkVersion")
    val sdkVersion: String?,

    @SerializedName("unityPackageVersion")
    val unityPackageVersion: String?,

    @SerializedName("xifa")
    val xifa: String?,

    @SerializedName("bundleId")
    val bundleId: String?,

    @SerializedName("userId")
    val userId: String?,

    @SerializedName("idfa")
    val idfa: String?,

    @SerializedName("consentInfomation")
    val consentInfomation: ConsentShareInfo?,

    @SerializedName("debugSetting")
    val debugSetting: String?
) {

    companion object {

        /**
         * Field names differ between the two types: xIfa becomes xifa and ifa becomes idfa.
         */
        fun from(appInfo: AppInfoUI) = ShareAppInfo(
            appKey = appInfo.appKey,
            appVersion = appInfo.appVersion,
            sdkVersion = appInfo.sdkVersion,
            unityPackageVersion = appInfo.unityPackageVersion,
            xifa = appInfo.xIfa,
            bundleId = appInfo.bundleId,
            idfa = appInfo.ifa,
            userId = appInfo.userId,
            consentInfomation = ConsentShareInfo.from(appInfo.consentInformation),
            debugSetting = appInfo.debugSetting,
        )
    }

    /**
     * Holds the three consent flags as nullable Booleans, so an unset flag stays null rather than
     * turning into false.
     */
    class ConsentShareInfo private constructor(
        @SerializedName("hasUserConsent")
        val hasUserConsent: Boolean?,

        @SerializedName("doNotSell")
        val doNotSell: Boolean?,

        @SerializedName("isChildDirected")
        val isChildDirected: Boolean?,
    ) {

        companion object {

            // Returns null when no consent value has been set at all.
            fun from(consentInformation: ConsentInformation): ConsentShareInfo? {
                // If only one flag is set, for example hasUserConsent = true, an object is still
                // built, with doNotSell and isChildDirected left null.
                return if (consentInformation.hasUserConsent == null &&
                    consentInformation.doNotSell == null &&
                    consentInformation.isChildDirected == null
                ) {
                    null
                } else {
                    ConsentShareInfo(
                        hasUserConsent = consentInformation.hasUserConsent,
                        doNotSell = consentInformation.doNotSell,
                        isChildDirected = consentInformation.isChildDirected,
                    )
                }
            }
        }
    }
}
