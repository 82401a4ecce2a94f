/*
 * Builds a lazy log message with four boolean classification signals under a label. The values are
 * read from shared refs at invoke time, so the message shows their latest state.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import kotlin.jvm.internal.Ref

internal class HtmlSignalsMessage(
    private val label: String,
    private val twoArrows: Ref.BooleanRef,
    private val textIsNext: Ref.BooleanRef,
    private val textIsGooglePlay: Ref.BooleanRef,
    private val actionsHasRedirect: Ref.BooleanRef
) : () -> Any {
    override fun invoke(): Any =
        "$label - classifyHtml signals: " +
            "twoArrows=${twoArrows.element}, " +
            "textIsNext=${textIsNext.element}, " +
            "textIsGooglePlay=${textIsGooglePlay.element}, " +
            "actionsHasRedirect=${actionsHasRedirect.element}"
}
