/*
 * Runs on the app's current activity when the age mode changes to MinorMode: the activity is
 * recreated so that its screen and ads are set up again for a minor.
 */
package com.applovin.impl

import com.alvolor.all.languages.translator.free.voice.translation.MyApp

class ib_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        val app = b as MyApp
        app.currentActivity?.recreate()
    }
}
