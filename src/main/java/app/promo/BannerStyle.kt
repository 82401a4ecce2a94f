/*
 * Holds an optional banner image and title and body text colours; every field defaults to null.
 */
package app.promo

class BannerStyle(
    val image: String? = null,
    val titleTextColor: String? = null,
    val bodyTextColor: String? = null
)
