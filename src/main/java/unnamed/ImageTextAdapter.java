/*
 * Wheel adapter for string items that inflates the given row layout, puts each string in its name
 * view and, when enabled, shows an icon chosen by the row's position. Each row keeps a ViewHolder
 * in its tag, so recycled rows skip the findViewById lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

//需要给出一个字符串
public class ImageTextAdapter extends TextWheelAdapter<String> {
    private LayoutInflater inflater3;
    private boolean showIcon;
    private int itemLayoutId;

    public ImageTextAdapter(Context context, int itemLayoutId, boolean showIcon) {
        super(context, itemLayoutId);
        this.showIcon = showIcon;
        this.inflater3 = LayoutInflater.from(context);
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, replacing the parent adapter's fixed -1.
        return position;
    }

    @Override
    public View getItemView(int pos, View convertView, ViewGroup parent) {
        String titleStr = getItem(pos);
        final ViewHolder holder;
        if (convertView == null) {
            // Only fresh rows are inflated and tagged; a recycled convertView must come from this
            // adapter, because its tag is cast back to ViewHolder.
            convertView = inflater3.inflate(itemLayoutId, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(AppResources.AppViewIds.icon);
            holder.title = (TextView) convertView.findViewById(AppResources.AppViewIds.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(titleStr);
        if (showIcon) {
            ViewUtils.show(holder.icon);
            // The icon is looked up by position, so the order of the strings must follow the index
            // RemindTypeUtils expects.
            int imgResId = RemindTypeUtils.getIconByIndex(pos);
            holder.icon.setImageResource(imgResId);
        } else {
            ViewUtils.hide(holder.icon);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
