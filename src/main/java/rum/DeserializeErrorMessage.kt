/*
 * Supplies the fixed error text logged when RUM event meta fails to parse.
 */
package rum

internal object DeserializeErrorMessage : () -> String {
    override fun invoke(): String = "Failed to deserialize RUM event meta"
}
