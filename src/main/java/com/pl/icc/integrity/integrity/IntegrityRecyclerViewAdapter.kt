/*
 * Shows a list of IntegrityItem cards and turns a tap on a card into an IntegrityItemClickEvent
 * carrying that item's link, posted on RxBus for whichever part of the app subscribes. Assigning
 * items replaces the whole list and redraws every row. Each bind fills the title and body and
 * swaps the card's constraints depending on whether the item has a body.
 */
package com.pl.icc.integrity.integrity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.pl.icc.integrity.R
import com.pl.icc.integrity.bus.IntegrityItemClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.data.IntegrityItem
import com.pl.library.bottomnavigation.bindView

class IntegrityRecyclerViewAdapter : RecyclerView.Adapter<IntegrityRecyclerViewAdapter.ViewHolder>() {

    var items: List<IntegrityItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_item_integrity, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The click listener reads this field at tap time, so a tap posts the link of the item
         * bound last, even after the holder has been recycled.
         */
        private lateinit var boundItem: IntegrityItem

        val tvTitle: TextView by bindView(R.id.title)
        val tvBody: TextView by bindView(R.id.body)
        val constraintLayout: ConstraintLayout by bindView(R.id.constraint)

        fun bindItem(item: IntegrityItem) {
            boundItem = item

            view.setOnClickListener {
                RxBus.post(IntegrityItemClickEvent(boundItem.link))
            }

            tvTitle.text = item.title
            // Items without a body use a layout where the title fills the card
            if (item.body.isNullOrEmpty()) {
                // Cleared so a recycled holder does not keep showing a previous item's body; an
                // empty-string body also takes this branch.
                tvBody.text = null
                ConstraintSet().apply {
                    clone(view.context, R.layout.item_integrity_no_body)
                    constraintLayout.setConstraintSet(this)
                }
            } else {
                tvBody.text = item.body
                ConstraintSet().apply {
                    clone(view.context, R.layout.item_integrity)
                    constraintLayout.setConstraintSet(this)
                }
            }
        }
    }

}
