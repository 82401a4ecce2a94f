/*
 * Base activity whose application context is always wrapped by LocaleUtils; the override is final,
 * so subclasses cannot skip the wrapping.
 */
package com.alvolor.all.languages.translator.free.voice.translation

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import app.util.LocaleUtils

open class BaseActivity : AppCompatActivity() {
    final override fun getApplicationContext(): Context =
        LocaleUtils.wrapWithLocale(super.getApplicationContext())
}
