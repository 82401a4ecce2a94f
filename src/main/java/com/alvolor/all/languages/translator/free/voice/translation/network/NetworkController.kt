/*
 * Network checks used before a request: isOnline is true only when the system reports an active
 * network that is connected.
 */
package com.alvolor.all.languages.translator.free.voice.translation.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkController {
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
