/* Stand-in for Groupie's GroupAdapter (Groupie is not served anywhere reachable): a RecyclerView adapter of Items. */
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class GroupAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var items: List<Item<VH>> = emptyList()

    /** Replaces the items, telling the RecyclerView what changed through DiffUtil and isSameAs. */
    fun update(newItems: Collection<Item<VH>>) {
        val oldItems = items
        // Takes only Items, unlike Groupie, whose update accepts any Group, so a Section or other
        // nested group can't be passed here.
        items = newItems.toList()
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = items[newPosition].isSameAs(oldItems[oldPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = items[newPosition] == oldItems[oldPosition]
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            items.first { it.getLayout() == viewType }
                    .createViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = items[position].bind(holder, position)
}
