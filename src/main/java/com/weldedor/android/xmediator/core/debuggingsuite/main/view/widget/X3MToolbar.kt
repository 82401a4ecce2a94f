/*
 * Provides a horizontal toolbar view that inflates its own layout and reads title, arrow and
 * background color from XML attributes. Callers add icon buttons through a small builder: inside
 * buttons { button { ... } } each Button collects action, icon, description and id. Each Button is
 * stored in a list and then turned into an inflated ImageView appended to the buttons container.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R

class X3MToolbar
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    class Button {
        /**
         * Defaults to a no-op, so a button declared without an action still gets a harmless click
         * listener.
         */
        var action: () -> Unit = {}

        @DrawableRes
        var icon: Int? = null

        @StringRes
        var contentDescription: Int? = null

        /**
         * When null, the inflated view keeps the id from the button layout.
         */
        var id: Int? = null
    }

    inner class Buttons {
        fun button(buttonBuilder: Button.() -> Unit) {
            buttonsList.add(Button().apply { buttonBuilder() })
        }
    }

    // buttons() clears it before running its builder, so each call renders only the buttons it
    // declares.
    private val buttonsList = mutableListOf<Button>()

    // Looked up on every access, which only works once init has inflated the toolbar layout into
    // this view.
    private val navigationButton: ImageView get() = findViewById(R.id.navigationButton)

    private val title: TextView get() = findViewById(R.id.title)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        View.inflate(context, R.layout.com_weldedor_layout_toolbar, this)

        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.X3MToolbar, defStyleAttr, defStyleRes)
        typedArray.getString(R.styleable.X3MToolbar_title)?.let { setTitle(it) }
        if (typedArray.getBoolean(R.styleable.X3MToolbar_showNavigationAsArrow, false)) showNavigationAsArrow()

        // A color of 0 counts as unset and leaves the background alone; for example, an explicit
        // #00000000 is ignored too.
        typedArray.getColor(R.styleable.X3MToolbar_color, 0).takeIf { it != 0 }?.let { setBackgroundColor(it) }
        typedArray.recycle()
    }

    fun setNavigationAction(action: () -> Unit) = navigationButton.setOnClickListener { action() }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun showNavigationAsArrow() {
        navigationButton.run {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.com_weldedor_drawable_baseline_arrow_back))
            visibility = VISIBLE
        }
    }

    fun buttons(buttons: Buttons.() -> Unit) {
        val buttonsContainer = findViewById<LinearLayout>(R.id.buttonsContainer)
        // Clearing first keeps repeated calls from stacking duplicate views, since the whole list
        // below is rendered again.
        buttonsContainer.removeAllViews()
        buttonsList.clear()

        // Runs the caller's builder, which appends to buttonsList through the inner Buttons class
        // before anything is inflated.
        Buttons().apply(buttons)

        buttonsList.forEach { button ->
            val buttonView =
                LayoutInflater.from(context)
                    .inflate(R.layout.com_weldedor_layout_toolbar_button, buttonsContainer, false) as ImageView

            // Assign ID
            button.id?.let { id -> buttonView.id = id }

            // Set icon from resource ID
            button.icon?.let { iconRes -> buttonView.setImageResource(iconRes) }

            // Set content description from its string resource
            button.contentDescription?.let { contentDescription ->
                buttonView.setContentDescription(buttonView.context.getString(contentDescription))
            }

            // Set action listener
            buttonView.setOnClickListener { button.action() }

            buttonsContainer.addView(buttonView)
        }
    }
}
