/*
 * Gives every App Harbr ad-quality class one shared log category through Category.logTag.
 */
package ads.logging

import com.drabenex.xmediator.core.utils.logging.Category

internal val mibeFenCategory: Category = Category("NW-MIBEFEN")

internal val Category.Companion.logTag: Category
    get() = mibeFenCategory
