/*
 * Declares a type that is both a Long range, with start and endInclusive bounds, and an Iterable
 * of Long.
 */
package app.ranges

class LongIterable : RangeBounds<Long>, Iterable<Long> {
    override val endInclusive: Long
        get() = TODO("Not yet implemented")
    override val start: Long
        get() = TODO("Not yet implemented")

    override fun iterator(): Iterator<Long> = TODO()
}
