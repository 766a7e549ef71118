/*
 * Feeds a grid of currency names from a list of TextHolder, showing each entry's body text in one
 * TextView per cell.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class HotCurrencyAdapter extends BaseAdapter {

    private Context context;
    private List<TextHolder> currencies;

    public HotCurrencyAdapter(Context context, List<TextHolder> currencyNames) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so getCount and getView read its current
        // contents.
        this.currencies = currencyNames;
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public Object getItem(int position) {
        return currencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable across list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // With a null parent, the inflated root keeps no layout params from the grid.
            convertView = LayoutInflater.from(this.context).inflate(ResourceIds.LayoutIds.currency_hot_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(ResourceIds.ViewIds.currency_hot_name_tv);
            // The holder is stored as the view's tag, so a recycled convertView skips the
            // findViewById lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(currencies.get(position).getBody());

        return convertView;
    }

    class ViewHolder {
        private TextView nameText;
    }
}
