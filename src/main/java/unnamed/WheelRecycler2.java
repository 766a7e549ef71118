/*
 * Recycles a wheel's item views. removeInvisibleViews detaches children whose item index falls
 * outside a given range and stores them, and getItem and getEmptyItem hand stored views back,
 * first in first out. Views for real items go to one cache, and views for positions past the
 * adapter's ends go to the other, unless the wheel is cyclic, in which case every position counts
 * as a real item. Both caches are created lazily on the first store.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler2 {

    private WheelView wheelView;
    private List<View> cachedItems;
    private List<View> cachedEmptyItems;

    public WheelRecycler2(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * Child c starts out holding item itemsFirst + c. Removing a child shifts the later ones down,
     * so count advances only past kept children, while i advances every step. Example: itemsFirst
     * 5, three children and range 6..7 remove child 0 (item 5) and return 6.
     */
    public int removeInvisibleViews(LinearLayout parent, int itemsFirst, ItemsRange validator) {
        int i = itemsFirst;
        int count = 0;
        while (count < parent.getChildCount()) {
            if (!validator.contains(i)) {
                recycleView(parent.getChildAt(count), i);
                parent.removeViewAt(count);
                if (count == 0) {
                    ++itemsFirst;
                }
            } else {
                ++count;
            }
            ++i;
        }
        return itemsFirst;
    }

    public View getItem() {
        return pollView(this.cachedItems);
    }

    public View getEmptyItem() {
        return pollView(this.cachedEmptyItems);
    }

    public void clearAll() {
        if (this.cachedItems != null) {
            this.cachedItems.clear();
        }

        if (this.cachedEmptyItems != null) {
            this.cachedEmptyItems.clear();
        }

    }

    private List<View> addToCache(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList();
        }
        cache.add(view);

        return cache;
    }

    private void recycleView(View view, int index) {
        int count = this.wheelView.getViewAdapter().getItemsCount();
        // An index is a real item when it lies in 0..count-1, or always when the wheel is cyclic.
        if (index >= 0 && index < count || this.wheelView.isCyclic()) {
            while (index < 0) {
                index += count;
            }
            this.cachedItems = this.addToCache(view, this.cachedItems);
        } else {
            this.cachedEmptyItems = this.addToCache(view, this.cachedEmptyItems);
        }
    }

    private View pollView(List<View> cache) {
        View view;
        if (cache != null && cache.size() > 0) {
            view = cache.get(0);
            // Taking from the head of the list hands out the oldest stored view first.
            cache.remove(0);
        } else {
            view = null;
        }
        return view;
    }
}
