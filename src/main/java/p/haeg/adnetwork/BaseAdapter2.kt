/*
 * Gives AdContainer fixed defaults: always ready and enabled, unknown creative type, no extra
 * info, tag ignored, params never valid.
 */
package p.haeg.adnetwork

abstract class BaseAdapter2 : AdContainer {

    override fun setTag(tag: String?) = Unit

    override fun getStatus(): CreativeType = CreativeType.UNKNOWN

    override fun isValidParams(params: RequestParams?) = false

    override fun isEnabled(): Boolean = true

    override fun getExtraInfo(): AdFilterData? = null

    override fun isReady(): Boolean = true
}
