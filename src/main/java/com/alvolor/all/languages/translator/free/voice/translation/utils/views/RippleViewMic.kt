/*
 * The translation tab's microphone button (opens the input screen for dictation).
 */
package com.alvolor.all.languages.translator.free.voice.translation.utils.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RippleViewMic @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs)
