package com.pl.library.bottomnavigation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Finds the view in the holder's itemView on first use.
 */
fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<V>(id) }
