/*
 * Holds whether the ad mediation SDK has finished starting; set once by the start's completion
 * callback and read before any ad is shown.
 */
package app.ads

object XMediatorManager {
    @JvmStatic
    var isInitialized: Boolean = false
}
