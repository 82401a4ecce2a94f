/*
 * Log category of the SDK's DataStore access.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.datastore get() = Category("DATASTORE")
