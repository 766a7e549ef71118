/*
 * Wheel adapter that shows each string item in an inflated row, with an optional icon chosen by
 * the item's position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.messager.R;

public class IconTextAdapter extends TextWheelAdapter<String> {
    private LayoutInflater inflater;
    private int layoutRes;
    private boolean showIcon;

    public IconTextAdapter(Context context, int layoutRes, boolean isShow) {
        super(context, layoutRes);
        showIcon = isShow;
        inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    /**
     * Inflates layoutRes only when there is no view to reuse, and caches the icon and name views
     * in a ViewHolder stored as the view's tag. A reused view gets its holder back from that tag,
     * so any view passed back in must have come from this method.
     */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        String obj = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) convertView.findViewById(com.fenritra.housingloan.R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(obj);
        if (showIcon) {
            ViewUtils.show(holder.icon);
            // The icon depends only on the position, not on the item's text.
            int iconResId = RemindTypeUtils.getIconByIndex(position);
            holder.icon.setImageResource(iconResId);
        } else {
            ViewUtils.hide(holder.icon);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView nameView;
        ImageView icon;
    }
}
