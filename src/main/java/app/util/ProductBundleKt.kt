/*
 * Builds a Bundle for a paywall product with its vendor product id, an item count of one and the
 * content type "subs".
 */
package app.util

import android.os.Bundle
import com.adapty.models.AdaptyPaywallProduct

fun AdaptyPaywallProduct.toBundle(): Bundle {
    val bundle = Bundle()
    bundle.apply {
        putString("fb_content_id", vendorProductId)
        putInt("fb_num_items", 1)
        putString("fb_content_type", "subs")
    }
    return bundle
}
