/*
 * Builds a horizontal toolbar from a layout holding a navigation button, a title and a button
 * container, and reads initial settings from XML attributes. Child views are looked up on every
 * access, so the layout must be inflated in init before any setter runs. Action buttons are
 * declared through a small builder: Buttons.button adds Button specs to a shared list, and
 * buttons() turns each spec into an inflated ImageView wired to its action.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R

/**
 * The JvmOverloads constructors let the view be inflated from XML as well as created in code.
 */
class LoomitToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * This has no cached reference; each read calls findViewById on the inflated layout.
     */
    private val navigationButton: ImageView
        get() = findViewById(R.id.navigationButton)

    private val title: TextView
        get() = findViewById(R.id.title)

    /**
     * Specs collected by the Buttons builder, read by buttons() to create the views.
     */
    private val buttonsList: MutableList<Button> = mutableListOf()

    /**
     * Orientation and gravity are set before inflation, so the inflated children are laid out
     * horizontally and centered vertically.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.com_weldedor_layout_toolbar, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.X3MToolbar, defStyleAttr, defStyleRes)
        // Attributes are applied after inflation because setTitle and showNavigationAsArrow look
        // up child views.
        typedArray.getString(R.styleable.X3MToolbar_title)?.let(::setTitle)
        if (typedArray.getBoolean(R.styleable.X3MToolbar_showNavigationAsArrow, false)) showNavigationAsArrow()
        // A color of 0 counts as unset, so the attribute cannot apply a fully transparent
        // background.
        val color = typedArray.getColor(R.styleable.X3MToolbar_color, 0)
        if (color != 0) setBackgroundColor(color)
        // The TypedArray is recycled only after every attribute has been read.
        typedArray.recycle()
    }

    /**
     * Set the [action] to be executed when the user clicks on the navigation button.
     */
    fun setNavigationAction(action: () -> Unit) {
        navigationButton.setOnClickListener { runFunction(action, it) }
    }

    /**
     * Set the title of the toolbar.
     */
    fun setTitle(title: String) {
        this.title.text = title
    }

    /**
     * Show the navigation button as an arrow.
     */
    fun showNavigationAsArrow() {
        navigationButton.apply {
            setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.com_weldedor_drawable_baseline_arrow_back)
            )
            visibility = View.VISIBLE
        }
    }

    /**
     * Replace the toolbar buttons with the ones declared inside the [buttons] block.
     */
    fun buttons(buttons: Buttons.() -> Unit) {
        val container = findViewById<LinearLayout>(R.id.buttonsContainer)
        // Existing views are cleared first, so the container shows only the views built in this
        // call.
        container.removeAllViews()
        buttonsList.clear()
        val buttonsBuilder = Buttons()
        buttonsBuilder.buttons()
        // Id, icon and description are applied only when the spec sets them; views without them
        // keep the layout defaults.
        buttonsList.forEach { button ->
            val buttonView = LayoutInflater.from(context)
                .inflate(R.layout.com_weldedor_layout_toolbar_button, container, false) as ImageView
            button.id?.let { buttonView.id = it }
            button.icon?.let { buttonView.setImageResource(it) }
            button.contentDescription?.let {
                buttonView.contentDescription = buttonView.context.getString(it)
            }
            buttonView.setOnClickListener { runButtonAction(button, it) }
            container.addView(buttonView)
        }
    }

    class Button {
        var id: Int? = null
        var icon: Int? = null
        var contentDescription: Int? = null
        /**
         * By default the action does nothing, so a button with no action assigned is clickable but
         * has no effect.
         */
        var action: () -> Unit = ::emptyAction

        companion object {
            private fun emptyAction() {}
        }
    }

    /**
     * This is an inner class so that button() can append to the enclosing toolbar's list.
     */
    inner class Buttons {
        fun button(build: Button.() -> Unit) {
            buttonsList.add(Button().apply(build))
        }
    }

    companion object {
        /**
         * The clicked view is not passed on to the action.
         */
        private fun runFunction(function: () -> Unit, view: View) {
            function.invoke()
        }

        private fun runButtonAction(button: Button, view: View) {
            button.action.invoke()
        }
    }
}
