/*
 * Backs an Android list or spinner with a list of items. The constructor starts it from an empty
 * ArrayList, and setItems swaps in the caller's list by reference, so getItems returns the same
 * list the adapter reads. Both getView and getDropDownView build their rows through the subclass's
 * createItemView, passing the same layout id, because initialize sets the drop-down id equal to
 * the row id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> items;
    private Context context;
    private int layoutResId;
    private int dropDownResId;
    /**
     * Starts true, and notifyDataSetChanged sets it true again, so setItems notifies observers
     * whenever this flag is set.
     */
    private boolean dirty = true;
    private LayoutInflater inflater;

    public BaseListAdapter(Context context, int layoutResId) {
        initialize(context, layoutResId, new ArrayList<T>());
    }

    /**
     * Must not be passed null, because getCount and getItem read the list directly.
     */
    public void setItems(List<T> items) {
        this.items = items;

        if (dirty) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        dirty = true;
    }

    private void initialize(Context context, int layoutResId, List<T> items) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = this.dropDownResId =layoutResId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, layoutResId);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, dropDownResId);
    }

    protected abstract View createItemView(int position, View convertView, ViewGroup parent, int layoutResId);

    public int getLayoutResId() {
        return layoutResId;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }
}
