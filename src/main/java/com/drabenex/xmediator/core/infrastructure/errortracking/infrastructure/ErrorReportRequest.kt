/*
 * Describes the JSON body of an error report sent through ErrorReportApi. Gson reads the private
 * constructor properties through their SerializedName annotations, so the annotation strings fix
 * the wire keys and renaming a Kotlin property does not change the JSON. The error itself travels
 * under error_details, together with session, app, SDK, device, consent and user context.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure

import com.drabenex.xmediator.core.infrastructure.dto.AbTestDto
import com.drabenex.xmediator.core.infrastructure.dto.AppDto
import com.drabenex.xmediator.core.infrastructure.dto.AppStatusDto
import com.drabenex.xmediator.core.infrastructure.dto.ConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDTO
import com.drabenex.xmediator.core.infrastructure.dto.LifetimeStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.SdkInfoDTO
import com.drabenex.xmediator.core.infrastructure.dto.UserPropertiesDto
import com.google.gson.annotations.SerializedName

/**
 * The class has only private vals and no other members, so only the serializer uses an instance.
 * The app_status, device, lts and ab_tests properties accept null, while the rest are required.
 */
internal class ErrorReportRequest(
    @SerializedName("session_id")
    private val sessionId: String,

    @SerializedName("app")
    private val app: AppDto,

    @SerializedName("sdk")
    private val sdk: SdkInfoDTO,

    @SerializedName("app_status")
    private val appStatus: AppStatusDto?,

    @SerializedName("user_properties")
    private val userProperties: UserPropertiesDto,

    @SerializedName("test")
    private val isTest: Boolean,

    @SerializedName("verbose")
    private val isVerbose: Boolean,

    @SerializedName("device")
    private val device: DeviceDTO?,

    @SerializedName("error_details")
    private val errorDetails: ErrorReportPayload,

    @SerializedName("consent")
    private val consentInformation: ConsentDto,

    @SerializedName("lts")
    private val lts: LifetimeStatsDto?,

    @SerializedName("ab_tests")
    private val abTests: List<AbTestDto>?,
)
