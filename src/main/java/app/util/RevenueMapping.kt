/*
 * How an ad impression is reported for revenue mapping: the live mapping or its testing variant.
 */
package app.util

object RevenueMapping {
    enum class Mode(val paramValue: String) {
        REVMAP("revmap"),
        REVMAP_TESTING("revmap_testing")
    }
}
