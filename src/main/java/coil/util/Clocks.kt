/*
 * Exposes System.currentTimeMillis as a function value returning wall-clock milliseconds.
 */
package coil.util

object Clocks {

    val currentTimeMillisFn: () -> Long = System::currentTimeMillis
}
