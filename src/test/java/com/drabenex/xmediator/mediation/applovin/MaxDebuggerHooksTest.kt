package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.content.Context
import com.applovin.sdk.AppLovinSdk
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The debugging suite finds the MAX hooks by name; the creative debugger is switched on in the served SDK. */
@RunWith(RobolectricTestRunner::class)
class MaxDebuggerHooksTest {

    @Test
    fun creativeDebuggerHookEnablesItInTheSdk() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val hooks = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
        hooks.getMethod("openCreativeDebugger", Context::class.java).invoke(null, activity)
        assertTrue(AppLovinSdk.getInstance(activity).settings.isCreativeDebuggerEnabled)
        hooks.getMethod("openMediationDebugger", Context::class.java)
    }
}
