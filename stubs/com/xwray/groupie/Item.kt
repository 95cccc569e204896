/* Stand-in for Groupie's Item (Groupie is not served anywhere reachable): a row that binds itself. */
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class Item<VH : RecyclerView.ViewHolder> {

    abstract fun bind(viewHolder: VH, position: Int)

    abstract fun getLayout(): Int

    abstract fun createViewHolder(itemView: View): VH

    /** Whether the other item stands for the same row; the adapter's diff uses it. */
    open fun isSameAs(other: Item<*>): Boolean = this == other
}
