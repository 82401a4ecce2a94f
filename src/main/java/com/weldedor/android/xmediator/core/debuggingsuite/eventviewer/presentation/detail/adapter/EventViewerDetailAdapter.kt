/*
 * Feeds the events of one placement to the detail screen's list, one ViewerEventView row each;
 * rows show the time when bound and do not tick.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import kotlinx.coroutines.Job

/**
 * A ListView adapter that holds its own list of rows and replaces it only through updateData.
 */
internal class EventViewerDetailAdapter : BaseAdapter() {

    private val events: MutableList<ViewerEventUI> = mutableListOf()

    override fun getCount(): Int = events.size

    override fun getItem(position: Int): ViewerEventUI = events[position]

    /**
     * The id comes from the row's data class hashCode, so two rows with the same fields get the
     * same id.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is a ViewerEventView. Otherwise the layout is
        // inflated, and its root must be a ViewerEventView, or the cast throws.
        val view = convertView as? ViewerEventView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.com_weldedor_list_item_ad_event, parent, false) as ViewerEventView
        // Each bind passes a new Job and starts no coroutine.
        view.showEvent(getItem(position)) { Job() }
        return view
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to newEvents do not
     * reach it. The notifyDataSetChanged call must come last, or the list keeps showing the old
     * rows.
     */
    fun updateData(newEvents: List<ViewerEventUI>) {
        events.clear()
        events.addAll(newEvents)
        notifyDataSetChanged()
    }
}
