/*
 * Backs a ListView with NetworkUI rows, inflating a NetworkItemView or reusing the one passed
 * back, and reports row taps to a listener as list positions. submitList replaces the whole
 * content and triggers a redraw, so callers always push the complete list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NetworkUI

internal class NetworksListAdapter : BaseAdapter() {

    private val items = mutableListOf<NetworkUI>()
    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): NetworkUI = items[position]

    /**
     * Ids come from the name's hash, so two networks with the same name share an id.
     */
    override fun getItemId(position: Int): Long = items[position].name.hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = if (convertView == null) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.com_weldedor_list_item_in_app_network, parent, false) as NetworkItemView
        } else {
            convertView as NetworkItemView
        }

        itemView.show(item = getItem(position))

        // The listener is set again on every bind, so a reused row always reports the position it
        // now shows.
        itemView.setOnClickListener {
            onItemClickListener?.invoke(position)
        }

        return itemView
    }

    internal fun submitList(list: List<NetworkUI>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
