/*
 * Port: the end of a native review flow, successful or not (error may be null).
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

interface ReviewLauncherCallback {
    fun onSuccess()
    fun onFailure(error: Throwable?)
}
