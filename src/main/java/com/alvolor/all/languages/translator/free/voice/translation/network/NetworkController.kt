/*
 * Network checks used before a request: isOnline is true only when the system reports an active
 * network that is connected. callDictionary is the dictionary lookup call (through RetrofitClient
 * and ApiInterface) for an address built by getDictionaryUrl.
 */
package com.alvolor.all.languages.translator.free.voice.translation.network

import android.content.Context
import android.net.ConnectivityManager

import com.alvolor.all.languages.translator.free.voice.translation.network.models.Dictionary

import retrofit2.Call

object NetworkController {
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun callDictionary(url: String): Call<List<Dictionary>> =
        RetrofitClient.getInstance().create(ApiInterface::class.java).getDictionaryData(url)
}
