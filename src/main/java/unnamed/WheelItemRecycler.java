/*
 * Keeps removed wheel item views for reuse in two FIFO queues. One holds views for indexes inside
 * the adapter's range, or for any index when the wheel is cyclic. The other holds views for
 * out-of-range slots of a non-cyclic wheel. Both queues are created on first use.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelItemRecycler {
    private List<View> items;
    private List<View> emptyItems;

    private WheelView wheelView;

    public WheelItemRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * Children map to consecutive indexes starting at firstItem. Each child the checker rejects is
     * cached and removed, and i stays put because the next child slides into its place. Only
     * removals at slot 0 move the first index: with firstItem 5, children 5, 6 and 7, and only 7
     * valid, both leading views go and 7 is returned.
     */
    public int recycleEmptyItems(LinearLayout layout, int firstItem, ItemChecker checker) {
        int newFirstItem = firstItem;
        for (int i = 0; i < layout.getChildCount();) {
            if (!checker.isValid(firstItem)) {
                cacheItem(layout.getChildAt(i), firstItem);
                layout.removeViewAt(i);
                if (i == 0) {
                    newFirstItem++;
                }
            } else {
                i++;
            }
            firstItem++;
        }
        return newFirstItem;
    }

    public View getCachedItem() {
        return popFirst(items);
    }

    public View getEmptyItem() {
        return popFirst(emptyItems);
    }

    public void clearAll() {
        if (items != null) {
            items.clear();
        }
        if (emptyItems != null) {
            emptyItems.clear();
        }
    }

    private List<View> addToList(View item, List<View> list) {
        if (list == null) {
            list = new LinkedList<View>();
        }
        list.add(item);
        return list;
    }

    private void cacheItem(View item, int index) {
        int count = wheelView.getViewAdapter().getItemsCount();
        if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
            emptyItems = addToList(item, emptyItems);
        } else {
            while (index < 0) {
                index = count + index;
            }

            items = addToList(item, items);
        }
    }

    private View popFirst(List<View> list) {
        if (list == null) {
            return null;
        }
        if (list.size() > 0) {
            View view = list.get(0);
            list.remove(0);

            return view;
        }
        return null;
    }
}
