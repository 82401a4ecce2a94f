/*
 * Log helpers of the ad repository: the category its lines go under, and lines tagged with the
 * part of the repository that writes them (a cache, a filler, a promise).
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal object CacheExecutor {
    val logTag: Category get() = Category.adRepository
    val tag: Category get() = Category.adRepository

    fun execute(tag: String, message: () -> String) = logDebug(tag, message)

    fun logDebug(tag: String, message: () -> String) {
        XMediatorLogger.debug(Category.adRepository) { "$tag -> ${message()}" }
    }

    fun logInfo(tag: String, message: () -> String) {
        XMediatorLogger.info(Category.adRepository) { "$tag -> ${message()}" }
    }
}

/** The category of the ad repository's log lines. */
internal val Category.Companion.adRepository: Category get() = Category("AD_REPOSITORY")

/** A debug line of the ad repository, tagged with the part that writes it. */
internal fun log(tag: String, message: () -> String) = CacheExecutor.logDebug(tag, message)
