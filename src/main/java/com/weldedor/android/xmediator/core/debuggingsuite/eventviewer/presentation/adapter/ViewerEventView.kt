/*
 * Shows one ad event as a list row: showEvent fills the child views from a ViewerEventUI and
 * subscribes to ticks that keep refreshing the time text. Child views are found once and kept in
 * the view's tag, and the tick subscription is cancelled when the view detaches or onViewRecycled
 * is called.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Locale

class ViewerEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Holds the child lookups so that rebinding a reused row avoids repeated findViewById calls;
     * every id here must exist in the inflated layout.
     */
    class ViewerEventViewHolder(val root: ViewerEventView) {
        val placementId: TextView = root.findViewById(R.id.placementId)
        val date: TextView = root.findViewById(R.id.date)
        val image: ImageView = root.findViewById(R.id.image)
        val statusChip: TextView = root.findViewById(R.id.statusChip)
        val mediationName: TextView = root.findViewById(R.id.mediationName)
        val adNetworkName: TextView = root.findViewById(R.id.adNetwork)
        val placementName: TextView = root.findViewById(R.id.placementName)
        val placementNameContainer: LinearLayout = root.findViewById(R.id.placementNameContainer)
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        // Inflation must come before the holder is built, because the holder's lookups need the
        // children already attached to this view.
        inflate(context, R.layout.com_weldedor_layout_list_item_viewer_event, this)
        setBackgroundResource(R.drawable.com_weldedor_drawable_background_event_rounded_white)
        tag = ViewerEventViewHolder(this)
    }

    private val viewHolder: ViewerEventViewHolder
        get() = tag as ViewerEventViewHolder

    /**
     * Set by showEvent; cancelled with a null argument when the row detaches or is recycled.
     */
    private var tickSubscription: Job? = null

    /**
     * Uses a fixed day/month/year pattern in Locale.US for events older than a day.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)

    private val clock: SystemTimeProvider = DependencyContainer.coreTimeProvider.value

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tickSubscription?.cancel(null)
    }

    fun onViewRecycled() {
        tickSubscription?.cancel(null)
    }

    fun showEvent(item: ViewerEventUI, subscribeToTicks: (() -> Unit) -> Job) {
        viewHolder.placementId.text = item.placementId
        viewHolder.placementId.maxLines = item.placementIdMaxLines
        // A null name hides the whole container, label included, rather than showing an empty
        // value.
        if (item.placementName == null) {
            viewHolder.placementNameContainer.visibility = View.GONE
        } else {
            viewHolder.placementNameContainer.visibility = View.VISIBLE
            viewHolder.placementName.text = item.placementName
        }
        viewHolder.date.text = formatTimeAgo(item.timestamp, context)
        viewHolder.image.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                item.drawableResId
            )
        )
        viewHolder.statusChip.text = context.getString(item.nameResourceId)
        // Each tick reruns updateDate for this item, so the relative time keeps moving while the
        // row is shown; the returned handle is kept so it can be cancelled.
        tickSubscription = subscribeToTicks { updateDate(this, item) }
        viewHolder.mediationName.text = item.mediationName
        viewHolder.mediationName.visibility = item.mediationNameVisibility
        viewHolder.adNetworkName.text = item.adNetworkName
        viewHolder.adNetworkName.visibility = item.adNetworkNameVisibility
        TextViewCompat.setTextAppearance(viewHolder.statusChip, item.style)
        viewHolder.statusChip.background =
            ContextCompat.getDrawable(context, item.chipBackground)
    }

    // Relative time for recent events (seconds, minutes, hours), full date after a day
    private fun formatTimeAgo(timestamp: Long, context: Context): String {
        // Uses the device wall clock; a timestamp in the future gives a negative value, which
        // lands in the first case.
        val timeSinceTimestamp: Long = System.currentTimeMillis() - timestamp

        return when {
            timeSinceTimestamp in Long.MIN_VALUE..10000 -> {
                context.getString(R.string.com_weldedor_string_time_few_seconds_ago)
            }

            // The first matching case wins, so this branch covers 10001 to 59999 ms; for example,
            // 45000 ms gives 45 as both the plural quantity and the format argument.
            timeSinceTimestamp in 10L..<60000L -> {
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_seconds_ago,
                    (timeSinceTimestamp / 1000).toInt(),
                    (timeSinceTimestamp / 1000).toInt()
                )
            }

            // Reached from 60000 ms; for example, 150000 ms truncates to 2 minutes.
            timeSinceTimestamp in 60L..<3600000L -> {
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_minutes_ago,
                    (timeSinceTimestamp / 1000 / 60).toInt(),
                    (timeSinceTimestamp / 1000 / 60).toInt()
                )
            }

            // Covers 3600000 to 86399999 ms; for example, 7500000 ms gives 2 hours. From 86400000
            // ms on, the formatted date is used instead.
            timeSinceTimestamp in 3600L..<86400000L -> {
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_hours_ago,
                    ((timeSinceTimestamp / 1000 / 60 / 60)).toInt(),
                    (timeSinceTimestamp / 1000 / 60 / 60)
                        .toInt(),
                )
            }

            else -> dateFormat.format(timestamp)
        }
    }

    companion object {
        /**
         * Recomputes the date text from the current time on each tick, writing it through the
         * view's holder.
         */
        private fun updateDate(view: ViewerEventView, item: ViewerEventUI) {
            view.viewHolder.date.text = view.formatTimeAgo(item.timestamp, view.context)
        }
    }
}
