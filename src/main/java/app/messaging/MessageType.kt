/*
 * Maps message type strings to enum constants, falling back to NOTIFICATION when no constant
 * matches.
 */
package app.messaging

enum class MessageType(private val nameValue : String) {
    IAM("iam"),
    NOTIFICATION("notification");

    fun equalsName(otherName : String) : Boolean =  nameValue == otherName

    override fun toString() :String = this.nameValue

    companion object {
        @JvmStatic
        fun fromString(text : String?) : MessageType =
            text?.let { t -> values().find { it.equalsName(t) } } ?: NOTIFICATION
    }
}
