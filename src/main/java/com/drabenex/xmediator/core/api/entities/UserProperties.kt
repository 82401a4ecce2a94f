/*
 * What the host app tells the SDK about its user: an id of its own and custom key/values sent
 * along with the SDK's requests.
 */
package com.drabenex.xmediator.core.api.entities

data class UserProperties @JvmOverloads constructor(
    val userId: String? = null,
    val customProperties: CustomProperties = CustomProperties(),
)
