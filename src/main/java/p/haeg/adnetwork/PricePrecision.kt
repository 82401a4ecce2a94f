/*
 * Maps price precision levels to integer codes; isPrecise is true only for a string parsing to 3,
 * and false for null or non-numeric input.
 */
package p.haeg.adnetwork

enum class PricePrecision(val value: Int) {
    UNKNOWN(0),
    ESTIMATED(1),
    PUBLISHER_PROVIDED(2),
    PRECISE(3);

    companion object {
        fun isPrecise(precisionString: String?): Boolean {
            val precisionValue = precisionString?.toIntOrNull()
            return precisionValue == PRECISE.value
        }
    }
}
