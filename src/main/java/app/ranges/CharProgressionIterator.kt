/*
 * Walks the chars from first toward last by step, handing out each char until one whose code
 * equals last. nextChar clears inRange after it returns that end char, so hasNext turns false and
 * a further call throws NoSuchElementException. For example, 'a' to 'c' with step 1 yields a, b
 * and c.
 */
package app.ranges

import java.util.NoSuchElementException
import kotlin.collections.CharIterator

class CharProgressionIterator(
    first: Char,
    last: Char,
    @JvmField val step: Int
) : CharIterator() {

    @JvmField val end: Int = last.code
    @JvmField var inRange = if (step > 0) first <= last else first >= last
    @JvmField var nextValue = if (!inRange) end else first.code

    override fun hasNext(): Boolean = inRange

    override fun nextChar(): Char {
        val value = nextValue
        if (value == end) {
            if (!inRange) throw NoSuchElementException()
            inRange = false
        }
        else {
            nextValue += step
        }
        return value.toChar()
    }
}
