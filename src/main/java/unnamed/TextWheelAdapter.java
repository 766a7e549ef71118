/*
 * Base wheel adapter over a typed item list. It builds a drop-down view either from a layout
 * resource or, for the value -1, from a plain TextView styled in code. getItemsCount reports the
 * list size, while getItemView and the createItemView overload with a position return null here,
 * so subclasses such as ImageTextAdapter supply the item views. The text color and the size read
 * from a dimension resource are applied only to the TextView built in code.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextWheelAdapter<T> extends BaseListAdapter<T> implements WheelViewAdapter {
    private LayoutInflater inflater2;
    private Context context2;
    private int textColor = -15724528;
    protected int itemResId;
    private float textSize;

    public TextWheelAdapter(Context context, int itemResId) {
        super(context, itemResId);
        this.context2 = context;
        this.itemResId = itemResId;
        this.inflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getDimension returns pixels; configureTextView applies this size.
        this.textSize = (float) context.getResources().getDimension(AppResources.AppDimens.dimen_20_dip);
    }

    @Deprecated
    @Override
    protected View createItemView(int pos, View convertView, ViewGroup parent, int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id of -1 unless a subclass overrides this.
        return -1L;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.createItemView(this.itemResId, parent);
        } else {
            view = convertView;
        }

        // Only the code-built TextView is styled, and inflated layouts keep their own styling.
        // With itemResId 0 the created view is null, so null is returned.
        if (this.itemResId == -1 && view instanceof TextView) {
            this.configureTextView((TextView) view);
        }

        return view;
    }

    @Override
    public int getItemsCount() {
        return this.getItems().size();
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(this.textColor);
        view.setGravity(17);
        view.setTextSize(0, this.textSize);
        view.setLines(1);
        view.setSingleLine(true);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /**
     * Maps the resource id to a view: -1 builds a TextView, 0 gives null, and any other value is
     * inflated into parent without attaching it.
     */
    private View createItemView(int itemResId, ViewGroup parent) {
        View view;
        switch (itemResId) {
            case -1:
                view = new TextView(this.context2);
                break;

            case 0:
                view = null;
                break;

            default:
                view = this.inflater2.inflate(itemResId, parent, false);
        }
        return view;
    }
}
