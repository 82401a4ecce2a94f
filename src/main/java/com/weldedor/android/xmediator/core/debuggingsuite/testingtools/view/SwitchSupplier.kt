/*
 * The click of a testing tool's button: opens that tool from the activity.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import android.app.Activity
import android.view.View
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool

internal class SwitchSupplier(private val tool: TestingTool, private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) = tool.open(activity)
}
