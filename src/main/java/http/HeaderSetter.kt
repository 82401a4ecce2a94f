/*
 * Adds each key-value pair as a request header; addRequestProperty appends rather than replacing
 * existing values.
 */
package http

import java.net.HttpURLConnection

internal class HeaderSetter(private val connection: HttpURLConnection) : (String, String) -> Unit {
    override fun invoke(key: String, value: String) {
        connection.addRequestProperty(key, value)
    }
}
