package com.pl.library.corewidget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * This is just a basic CoreWidgetAdapter to facilitate the use of this
 * class if your adapter doesn't have view holders to add other than a CoreWidgetHolder.
 * So, the OnCreateViewHolder method is implemented just returning null.
 */
@Deprecated
public class BasicCoreWidgetAdapter extends CoreWidgetAdapter {

	/**
	 * Only reached for view types that have no registered widget class, so a subclass that adds
	 * only widgets never gets here.
	 */
	@Override
	public RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void OnBindViewHolder(RecyclerView.ViewHolder holder, int position,
								 List<Object> payloads) {
		
	}

	@Override
	public int itemViewType(int position) {
		// Type 0 never collides with a registered widget type, because widget ids, which serve as
		// type keys, start at 1.
		return 0;
	}

}
