/*
 * Why one waterfall instance gave no ad: it timed out, was skipped, its adapter class name
 * could not be loaded, or its adapter failed to load (with the adapter's error).
 */
package com.drabenex.xmediator.core.api.entities

public sealed class InstanceError {
    public object Timeout : InstanceError()

    public object Skipped : InstanceError()

    public object InvalidClassname : InstanceError()

    public data class AdapterError(val message: String) : InstanceError()
}
