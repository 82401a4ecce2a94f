/*
 * The force-update fields of the remote config: the lowest version that may run, the date from
 * which the update is forced and the store page the dialog opens.
 */
package com.talnevia.elysiumsdk.forceupdate

data class ForceUpdateConfig(
    val minimumAppVersion: String,
    val forceUpdateDate: String?,
    val storePage: String?,
)
