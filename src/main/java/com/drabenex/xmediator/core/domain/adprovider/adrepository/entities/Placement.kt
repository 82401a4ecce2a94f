/*
 * A placement an ad repository fills: singleLoad and fillOnClose as the backend sets them.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

data class Placement(
    val id: String,
    val singleLoad: Boolean,
    val fillOnClose: Boolean,
)
