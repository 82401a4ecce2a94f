/*
 * The backend's answer to the debugging suite's init call, as it comes over the wire.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABGroup
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Network
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Placement

/**
 * Gson fills these fields by their SerializedName keys; a list key that is missing or null in the
 * JSON leaves its field null, and every reader below goes through orEmpty, so callers only ever
 * see empty lists.
 */
internal class DebuggingSuiteInitResponseDTO(
    @SerializedName("mediators")
    private val mediatorList: List<MediatorDTO>?,
    @SerializedName("networks")
    private val networks: List<NetworkDTO>?,
    @SerializedName("ab_tests")
    private val abTests: List<ABTestDTO>?,
    @SerializedName("placements")
    private val placements: List<PlacementDTO>?,
) {
    /**
     * Mediators stay DTOs and are not part of toDebuggingSuiteInitResponse, because Mediator has
     * no field for their classname or networkClassnames.
     */
    val mediators: List<MediatorDTO> get() = mediatorList.orEmpty()

    /**
     * Copies every network field one to one and converts tests and placements; mediators are read
     * through mediators instead.
     */
    fun toDebuggingSuiteInitResponse() = DebuggingSuiteInitResponse(
        networks = networks.orEmpty().map { Network(it.id, it.name, it.imageUrl, it.tcfVendorId, it.acVendorId) },
        abTests = abTests.orEmpty().map { it.toABTest() },
        placements = placements.orEmpty().map { Placement(it.id, it.name) },
    )
}

internal class DebuggingSuiteInitResponse(
    val networks: List<Network>,
    val abTests: List<ABTest>,
    val placements: List<Placement>,
)

internal class MediatorDTO(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("classname")
    val classname: String,
    @SerializedName("networks")
    private val networks: List<NetworkClassnamesDTO>?,
) {
    /**
     * Empty when the mediator's JSON has no networks key.
     */
    val networkClassnames: List<NetworkClassnamesDTO> get() = networks.orEmpty()

    /**
     * Keeps only id and name; icon, status, network statuses and debugger take Mediator's defaults
     * (NONE, null, empty, null).
     */
    fun toMediator() = Mediator(id = id, name = name)
}

internal class NetworkClassnamesDTO(
    @SerializedName("id")
    val id: String,
    @SerializedName("adapter_classnames")
    private val classnames: List<String>?,
) {
    val adapterClassnames: List<String> get() = classnames.orEmpty()
}

/**
 * Both vendor ids are null when the JSON omits them, and they pass unchanged into Network.
 */
internal class NetworkDTO(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("tcf_vendor_id")
    val tcfVendorId: Int?,
    @SerializedName("ac_vendor_id")
    val acVendorId: Int?,
)

internal class ABTestDTO(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("group")
    val group: String,
    @SerializedName("groups")
    val groups: List<ABGroupDTO>?,
) {
    /**
     * The JSON's group, which is the user's own group, becomes userGroup; a test without groups
     * gets an empty list.
     */
    fun toABTest() = ABTest(id, name, group, groups.orEmpty().map { it.toABGroup() })
}

/**
 * Example: mediators ["max", "X3M", "foo"] give [MAX, X3M], since matching ignores case and foo
 * matches no entry; a name of "none" matches the NONE entry.
 */
internal class ABGroupDTO(
    @SerializedName("name")
    val name: String,
    @SerializedName("percent")
    val percent: Int,
    @SerializedName("mediators")
    val mediators: List<String>?,
) {
    /** Mediators are named by their debugger's name (for example "max"); unknown names draw no icon. */
    fun toABGroup() = ABGroup(
        name,
        percent,
        mediators.orEmpty().mapNotNull { name -> MediatorIcon.entries.firstOrNull { it.name.equals(name, ignoreCase = true) } },
    )
}

internal class PlacementDTO(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
)
