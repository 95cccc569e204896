/* Stand-in for Groupie's kotlin-android-extensions Item and GroupieViewHolder (not served anywhere reachable). */
package com.xwray.groupie.kotlinandroidextensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

abstract class Item : com.xwray.groupie.Item<GroupieViewHolder>() {

    override fun createViewHolder(itemView: View) = GroupieViewHolder(itemView)
}
