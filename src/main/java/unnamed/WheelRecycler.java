/*
 * Keeps pools of detached item views for a WheelView so they can be reused. recycleItems removes
 * the layout children that a filter rejects and pools each one as either an item view or an empty
 * view. getItemView and getEmptyItemView hand pooled views back, oldest first.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {

	private WheelView wheelView;

	private List<View> recyclableItemViews;

	private List<View> recyclableEmptyViews;

	public WheelRecycler(WheelView wheel) {
		this.wheelView = wheel;
	}

	/**
	 * i is the child index and current is the item position. Removing a child shifts the next one
	 * into slot i, so only kept children advance i. Each removal at slot 0 moves the returned
	 * first position forward. Example: starting at 5 with 5 and 6 rejected returns 7.
	 */
	public int recycleItems(LinearLayout layout, int firstItemPosition,
			RecycleFilter recycleFilter) {
		int changed = firstItemPosition;
		int i = 0;
		int current = firstItemPosition;
		while (i < layout.getChildCount()) {
			if (!recycleFilter.shouldKeep(current)) {
				recycle(layout.getChildAt(i), current);
				layout.removeViewAt(i);
				if (i == 0) {
					changed++;
				}
			} else {
				i++;
			}
			current++;
		}
		return changed;
	}

	public View getItemView() {
		return pollView(recyclableItemViews);
	}

	public View getEmptyItemView() {
		return pollView(recyclableEmptyViews);
	}

	public void clearAll() {
		if (recyclableItemViews != null) {
			recyclableItemViews.clear();
		}
		if (recyclableEmptyViews != null) {
			recyclableEmptyViews.clear();
		}
	}

	/**
	 * Lists are created lazily on the first recycled view and returned so the caller can store
	 * them.
	 */
	private List<View> addToList(View view, List<View> list) {
		if (list == null) {
			list = new LinkedList<View>();
		}
		list.add(view);
		return list;
	}

	private void recycle(View view, int position) {
		int count = wheelView.getViewAdapter().getItemsCount();
		// Positions outside the adapter range go to the empty pool unless the wheel is cyclic.
		if ((position < 0 || position >= count) && !wheelView.isCyclic()) {
			recyclableEmptyViews = addToList(view, recyclableEmptyViews);
		} else {
			while (position < 0) {
				position = position + count;
			}
			recyclableItemViews = addToList(view, recyclableItemViews);
		}
	}

	/**
	 * Returns null when the pool is missing or empty, leaving the caller to create a new view.
	 */
	private View pollView(List<View> list) {
		View view = null;
		if (list != null && list.size() > 0) {
			view = list.get(0);
			list.remove(0);
		}
		return view;
	}

}
