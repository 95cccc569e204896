package com.pl.library.corewidget;

import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to facilitate the addition/removal of CoreWidgetHolders bindings and
 * their related UI (core widgets). You can add the created view holders to
 * the Adapter, once it is added to the RecyclerView.
 */
@Deprecated
public abstract class CoreWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private static final String TAG = CoreWidgetAdapter.class.getSimpleName();
	
	/**
	 * List order is adapter position order; each entry keeps the id assigned when it was added.
	 */
	private List<ViewHolderContainer<?>> mList;//holds the inserted view holders
	/**
	 * Pre-incremented on every add, so the first id is 1 and ids are never reused; -1 stands for
	 * "no widget".
	 */
	private int widgetId;//widget ids to handle each view holder
	/**
	 * Key is the id of the first widget added with a given class, and that key is the view type
	 * for every widget of the class. Removals never touch this map, so view types stay stable.
	 */
	private SparseArray<Class<CoreWidgetHolder<?>>> mTypeMap;//holds the types of widget within the adapter
	private WidgetEventsListener eventsListener;//listener to notify the events related to a widget (CoreWidgetHolder)
	
	public interface WidgetEventsListener{
		
		/**
		 * Notification of an added widget.
		 * @param adapter The adapter used to add this widget.
		 * @param widgetId The id of the widget (CoreWidgetHolder) added.
		 * @param position The position of the widget within the adapter.
		 */
		void onWidgetAdded(CoreWidgetAdapter adapter, int widgetId, int position);
		
		/**
		 * Notification of a removed widget (CoreWidgetHolder).
		 * @param adapter The adapter which reference the removed widget.
		 * @param widgetId The id of the removed widget.
		 * @param position The previous position of the widget within the adapter. 
		 */
		void onWidgetRemoved(CoreWidgetAdapter adapter, int widgetId, int position);
		
		/**
		 * Notifies an update made to the widget with the id widgetId.
		 * @param adapter The adapter which reference the updated widget.
		 * @param widgetId The id of the updated widget.
		 * @param position The position of the widget within the adapter. 
		 */
		void onWidgetUpdated(CoreWidgetAdapter adapter, int widgetId, int position);
		
	}
	
	public void setEventsListener(WidgetEventsListener listener){
		this.eventsListener = listener;
	}
	
	/**
	 * Pairs a holder with its widget id; the id does not change when the holder moves position.
	 */
	class ViewHolderContainer<T>{
		
		int id;
		CoreWidgetHolder<?> viewHolder;

		public ViewHolderContainer(int id, CoreWidgetHolder<?> viewHolder) {
			super();
			this.id = id;
			this.viewHolder = viewHolder;
		}
		
	}
	
	public CoreWidgetAdapter() {
		mList = new ArrayList<ViewHolderContainer<?>>();
		mTypeMap = new SparseArray<Class<CoreWidgetHolder<?>>>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Creation is delegated to the first listed widget whose class is the registered one or a
		// subclass of it.
		Class cls = mTypeMap.get(viewType);
		if(cls != null){
			for (ViewHolderContainer<?> c : mList) {
				if(cls.isAssignableFrom(c.viewHolder.getClass())){
					return c.viewHolder.onCreateViewHolder(parent, viewType);
				}
			}
		}
		// Types with no registered class, including 0, go to the subclass hook.
		return OnCreateViewHolder(parent, viewType);
	}
	
	public abstract RecyclerView.ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Positions past the widget list are handed to the subclass hook.
		if(position < mList.size() && mList.get(position) != null){
			mList.get(position).viewHolder.onBindViewHolder(holder, position);
		}else{
			OnBindViewHolder(holder, position);
		}
	}
	
	public abstract void OnBindViewHolder(RecyclerView.ViewHolder holder, int position);
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
			List<Object> payloads) {
		super.onBindViewHolder(holder, position, payloads);
		if(position < mList.size() && mList.get(position) != null){
			mList.get(position).viewHolder.onBindViewHolder(holder, position, payloads);
		}else{
			OnBindViewHolder(holder, position, payloads);
		}
	}
	
	public abstract void OnBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

	@Override
	public int getItemCount() {
		return getWidgetCount();
	}
	
	/**
	 * Gets the number of widgets/view holders added to this adapter.
	 * @return the number of view holders added.
	 */
	public int getWidgetCount(){
		return mList.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Matches the exact runtime class, so all widgets of one class share one view type.
		if(position < mList.size() && mList.get(position).viewHolder != null) return indexForViewType((Class<CoreWidgetHolder<?>>) mList.get(position).viewHolder.getClass());
		return itemViewType(position);
	}
	
	/**
	 * Gets the item view type for positions that hold no widget.
	 * @param position The position of the item
	 * @return The item view type
	 */
	public abstract int itemViewType(int position);
	
	/**
	 * Gets the widget type at the given position. This method is commonly used to
	 * get the first widget type:
	 * <b>getWidgetType(0)</b>
	 * @param position The position of the widget within the adapter.
	 * @return The type of the widget if it has been added, null otherwise.
	 */
	public Class getWidgetType(int position){
		if(position < mList.size() && mList.get(position).viewHolder != null) return mList.get(position).viewHolder.getClass();
		return null;
	}
	
	/**
	 * Gets the widget id of the widget at the given position.
	 * @param position the position of the widget 
	 * @return the widget id
	 */
	protected int getWidgetId(int position){
		if(position < mList.size() && mList.get(position).viewHolder != null) return mList.get(position).id;
		return -1;
	}
	
	/**
	 * Adds the view holder at the end of the current widgets list within the adapter.
	 * @param holder The widget with its view to add 
	 * @return The id of the added widget.
	 */
	public int addWidget(CoreWidgetHolder<?> holder){
		return addWidget(holder, -1);
	}
	

	/**
	 * Inserts the views in the specified position.
	 * @param holder The view holder to insert
	 * @param position The position where the view holder will be inserted
	 * @return The id of the inserted widget.
	 */
	public int addWidget(CoreWidgetHolder<?> holder, int position){
		// -1 appends; any other value inserts there and shifts later widgets down by one.
		if(position == -1)	mList.add(new ViewHolderContainer(++widgetId, holder));
		else mList.add(position, new ViewHolderContainer(++widgetId, holder));
		// Only the first widget of a class registers a view type; later ones reuse its key.
		if(!mapContainsType((Class<CoreWidgetHolder<?>>) holder.getClass()))
			mTypeMap.put(widgetId, (Class<CoreWidgetHolder<?>>) holder.getClass());	
		notifyItemInserted(position == -1 ? mList.size() - 1 : position);
		// Copied before the listener runs, so the returned id stays the one assigned here even if
		// the listener adds another widget.
		int widgetId = this.widgetId;
		if(eventsListener != null) eventsListener.onWidgetAdded(this, widgetId, position == -1 ? mList.size() - 1 : position);
		return widgetId;
	}
	
	/**
	 * Checks if there is a type present within the adapter 
	 * @param type The type to check if is present
	 * @return true if the type has been added, false otherwise
	 */
	private boolean mapContainsType(Class<CoreWidgetHolder<?>> type){
		// Compares classes with equals, an exact match, unlike the assignability check in
		// onCreateViewHolder.
		for(int i = 0; i < mTypeMap.size(); i++){
			int key = mTypeMap.keyAt(i);
			if(mTypeMap.get(key).equals(type)) return true;
		}
		
		return false;
	}
	

	/**
	 * Gets the index associated to a widget type.
	 * @param type The type to search in this adapter
	 * @return The index associated with the widget if present, 0 otherwise.
	 */
	private int indexForViewType(Class<CoreWidgetHolder<?>> type){
		for(int i = 0; i < mTypeMap.size(); i++){
			int key = mTypeMap.keyAt(i);
			if(mTypeMap.get(key).equals(type)) return key;
		}
		
		// 0 is safe as a fallback because no key is ever 0.
		return 0;
	}

	/**
	 * Adds the widget taking into account the widget position according to its priority.
	 * @param holder The widget to add
	 * @return The id of the added widget.
	 */
	public int addWidgetWithPriority(CoreWidgetHolder<?> holder){
		// Ends at the lowest index whose priority is >= the new one; with none, it appends.
		// Example: priorities [5, 3, 8] and new 4 give index 0.
		int position = mList.size();
		
		for(int i = mList.size() - 1; i >= 0; i --){
			ViewHolderContainer container = mList.get(i);
			if(holder.getPriority() <= container.viewHolder.getPriority()) position = i;			
		}
		
		return addWidget(holder, position);
	}
	
	public boolean containsWidget(CoreWidgetHolder<?> holder){
		int size = mList.size();
		for(int i = 0; i < size; i++){
			// Compared with the holder's equals, so the argument must be non-null.
			if(holder.equals(mList.get(i).viewHolder)) return true;
		}
		
		return false;
	}
	
	public int getWidgetPosition(CoreWidgetHolder<?> holder){
		int size = mList.size();
		for(int i = 0; i < size; i++){
			if(holder.equals(mList.get(i).viewHolder)) return i;
		} 
		
		return -1;
	}
	
	public CoreWidgetHolder<?> getWidget(int position){
		if(position > -1 && position < mList.size()){
			return mList.get(position).viewHolder;
		}
		return null;
	}
	
	/**
	 * Removes the widget with the specified id.
	 * @param id The id of the widget to remove.
	 */
	public void removeWidget(int id){
		// -1 is the value getWidgetId returns for "no widget".
		if(id == -1){
			Log.d(TAG, "No widget to remove. No id (-1).");
			return;
		}
		int position = getWidgetPosition(id);
		if(position == -1){
			Log.d(TAG, "No position found for the specified widgetId: " + id);
			return;
		}
		mList.remove(position);
		// The listener runs after the list removal but before RecyclerView is notified.
		if(eventsListener != null) eventsListener.onWidgetRemoved(this, id, position);
		notifyItemRemoved(position);
	}
	
	/**
	 * Removes the widget in the position specified
	 * @param position: the position of the widget to remove 
	 * within the adapter.
	 */
	public void removeWidgetAtPosition(int position){
		if(position < mList.size()){
			if(eventsListener != null){
				// Read before removal because the listener needs the id; here the listener runs
				// while the widget is still listed.
				ViewHolderContainer container = mList.get(position);
				eventsListener.onWidgetRemoved(this, container.id, position);
			}
			mList.remove(position);
			notifyItemRemoved(position);
		}
	}
	
	/**
	 * Updates a widget with the data sent
	 * @param widgetId The id of the widget to update
	 * @param data The payload passed to the change notification
	 * @param hasData Whether the payload is passed along
	 */
	private void updateWidget(int widgetId, Object data, boolean hasData){
		if(widgetId == -1){
			Log.d(TAG, "Nothing to update. Invalid widgetId: " + widgetId);
			return;
		}
		int size = mList.size();
		for(int i = 0; i < size; i++){
			if(mList.get(i).id == widgetId){				
				// The payload reaches the three-argument bind, allowing a partial rebind; the flag
				// separates an explicit null payload from none.
				if(hasData) notifyItemChanged(i, data);
				else notifyItemChanged(i);
				
				if(eventsListener != null)	eventsListener.onWidgetUpdated(this, widgetId, i);
				// Ids are unique, so the first match is the only one.
				break;
			}
		}
	}
	
	public void updateWidget(int widgetId, Object data){
		updateWidget(widgetId, data, true);
	}
	
	public void updateWidget(int widgetId){
		updateWidget(widgetId, null, false);
	}
	
	/**
	 * Linear search by id; -1 when the id is not present.
	 */
	public int getWidgetPosition(int widgetId){
		int size = mList.size();
		for(int i = 0; i < size; i++){
			if(mList.get(i).id == widgetId){
				return i;
			}
		}
		
		return -1;
	}
}
