/*
 * Extends ViewPager with a replacement scroller for page animations and a switch, isUserIntercept,
 * that turns user swiping off and on.
 */
package com.alvolor.all.languages.translator.free.voice.translation.utils.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator

import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager

import scroller.ViewPagerScroller

@Keep
open class SmartViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    var pageTitleCallBack: ((Int) -> CharSequence)? = null

    private fun setMyScroller() {
        try {
            val viewpager: Class<*> = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            // This runs from init, after ViewPager's constructor has created its own mScroller, so
            // the assignment replaces it. If the field is not found, the default scroller stays
            // and the error is only printed.
            scroller[this] = ViewPagerScroller(context, DecelerateInterpolator())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private var swipeEnabled = false

    fun isUserIntercept(swipe: Boolean) {
        swipeEnabled = swipe
    }

    /**
     * Initializers and init blocks run in declaration order, so swipeEnabled is first false and is
     * then set to true here; swiping is on by default.
     */
    init {
        setMyScroller()
        swipeEnabled = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // With swiping off, both methods return false. The pager then neither intercepts nor
        // consumes touches, so they pass on to other views, while setCurrentItem still changes
        // pages.
        return if (swipeEnabled) super.onInterceptTouchEvent(event) else swipeEnabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (swipeEnabled) super.onTouchEvent(event) else swipeEnabled
    }
}
