/*
 * Contract for a stoppable, releasable task whose suspending start returns a PrivacyFormResult.
 */
package p.haeg.adnetwork

interface AdTask {
     fun stop()
     fun release()
     fun isReady(): Boolean
    fun getTimeout(): Long
     suspend fun start(callback: PrivacyFormListener): PrivacyFormResult
}
