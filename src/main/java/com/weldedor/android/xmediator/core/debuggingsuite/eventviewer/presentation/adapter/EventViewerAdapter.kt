/*
 * Feeds a list of ad events to rows that are each a ViewerEventView: updateData swaps in new
 * events and redraws, and getView binds each row and routes its clicks to the callback.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import kotlinx.coroutines.Job

class EventViewerAdapter(
    private val subscribeToTicks: (() -> Unit) -> Job,
    private val onEventClickListener: (ViewerEventUI) -> Unit,
) : BaseAdapter() {

    private val events: MutableList<ViewerEventUI> = mutableListOf()

    override fun getCount(): Int {
        return events.size
    }

    override fun getItem(position: Int): ViewerEventUI {
        return events[position]
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row only if it is a ViewerEventView; otherwise it inflates a new one,
        // and that layout's root must be this type for the cast to succeed.
        val view = convertView as? ViewerEventView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.com_weldedor_list_item_ad_event, parent, false) as ViewerEventView

        view.showEvent(getItem(position), subscribeToTicks)
        view.setOnClickListener {
            onEventClickListener(getItem(position))
        }

        return view
    }

    fun updateData(newEvents: List<ViewerEventUI>) {
        // Copies the events into the adapter's own list, so later changes to newEvents show only
        // after the next call.
        events.clear()
        events.addAll(newEvents)
        notifyDataSetChanged()
    }
}
