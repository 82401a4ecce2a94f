/*
 * Builds the eCPM log text lazily, reading the Ref only when invoked, so a value that was never
 * found prints as null.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import kotlin.jvm.internal.Ref

internal class EcpmLogMessage(private val ecpmRef: Ref.ObjectRef<Float?>, private val durationMs: Long) :
    () -> String {
    override fun invoke(): String = "Ecpm is: ${ecpmRef.element}. Operation took $durationMs ms."
}
