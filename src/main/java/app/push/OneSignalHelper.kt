/*
 * Holds one lazily created PushSdk and offers helpers that return it, cast it to IServiceProvider,
 * or initialize it with a context.
 */
package app.push

import android.content.Context
import com.onesignal.internal.a_2
import services.IServiceProvider

/**
 * Created on the first call to getService and reused afterwards; lazy's default mode synchronizes
 * that first creation.
 */
private val serviceProvider:PushSdk by lazy { a_2() }

fun getService():PushSdk=serviceProvider

fun getServiceProvider():IServiceProvider=getService() as IServiceProvider

fun initOneSignal(context:Context):Boolean=getService().initWithContext(context,null)
