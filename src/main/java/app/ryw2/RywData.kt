/*
 * Pairs a token string with an optional delay and compares by value.
 */
package app.ryw2

data class RywData(val rywToken: String, val rywDelay: Long?)
