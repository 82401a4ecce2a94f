/*
 * Why one waterfall instance gave no ad: it timed out, was skipped, or its adapter class name
 * could not be loaded.
 */
package com.drabenex.xmediator.core.api.entities

public sealed class InstanceError {
    public object Timeout : InstanceError()

    public object Skipped : InstanceError()

    public object InvalidClassname : InstanceError()

    /** The adapter could not be created or did not load; [reason] names its error. */
    public data class LoadFailed(val reason: String) : InstanceError()
}
