/*
 * Where the debugging suite's data stand: the SDK not started yet, the suite's own fetch running,
 * done or failed, or the SDK's initialization done or failed.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

sealed interface InitializationStatus {
    data object SdkNotInitialized : InitializationStatus
    data object Initializing : InitializationStatus
    data object Succeeded : InitializationStatus
    data object Failed : InitializationStatus
    data object SdkSucceeded : InitializationStatus
    data object SdkFailed : InitializationStatus
}
