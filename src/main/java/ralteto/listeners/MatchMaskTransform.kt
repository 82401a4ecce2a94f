/*
 * Replaces a regex match with as many underscores as it has characters, e.g. "cat" becomes "___".
 */
package ralteto.listeners

class MatchMaskTransform : Function1<MatchResult, CharSequence> {
    override fun invoke(match: MatchResult): CharSequence {
        val length = match.value.length
        return "_".repeat(length)
    }
}
