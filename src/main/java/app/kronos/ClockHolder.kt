/*
 * Lazily builds one shared value; racing first reads may each run the initializer.
 */
package app.kronos

internal class ClockHolder {
    val lazyClock = lazy(LazyThreadSafetyMode.PUBLICATION, a2.c_2(r2.d_2.b, 2))
}
