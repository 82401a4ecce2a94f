/*
 * Models the SDK state as a closed set of cases, each carrying a StateValue. The three fixed cases
 * point at string resources, while Other wraps free text. Callers holding only a boolean go
 * through fromFlag, which never yields Integrated or Other.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.R

/**
 * ## SdkState
 *
 * Represents the current state of the SDK.
 *
 */
sealed class SdkState(val state: StateValue) {

    /**
     * SdkState.fromFlag
     *
     * Creates an SdkState based on a boolean flag.
     *
     * @param isEnabled Boolean flag indicating if SDK is enabled
     * @return Enabled or Disabled state
     */
    companion object Factory {

        fun fromFlag(isEnabled: Boolean): SdkState {
            // Returns the shared singleton objects, so repeated calls with the same flag give the
            // identical instance and can be compared by reference.
            return if (isEnabled) Enabled else Disabled
        }
    }

    /**
     * SdkState.Enabled
     *
     * SDK is enabled.
     */
    object Enabled : SdkState(
        StateValue.ResourceValue(
            R.string.ah_enabled
        )
    )

    /**
     * SdkState.Disabled
     *
     * SDK is disabled.
     */
    object Disabled : SdkState(
        StateValue.ResourceValue(
            R.string.ah_disabled
        )
    )

    /**
     * SdkState.Integrated
     *
     * SDK is integrated.
     */
    object Integrated : SdkState(
        StateValue.ResourceValue(
            R.string.ah_integrated
        )
    )

    /**
     * SdkState.Other
     *
     * SDK is in a state described by free text.
     *
     * @property other The custom state value
     */
    data class Other(val other: String) : SdkState(
        StateValue.TextValue(other)
    )
}
