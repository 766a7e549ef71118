/*
 * Shows a bottom-anchored panel whose grid lists share platforms and reports the tapped one to an
 * OnShareTargetListener before dismissing itself. setShareTypes must be called before show(),
 * because onCreate copies shareTypes into the adapter once. The listener is only read on item
 * clicks and may be set later. An empty or unset list falls back to every platform from
 * SharePlatform.getAll().
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private String title = "分享";
    private LinearLayout contentView;
    private GridView shareGridView;
    private TextView titleView;
    private Button cancelButton;
    private ShareTargetAdapter adapter;
    /**
     * Also serves as the lookup list for clicks, so it must stay the same list the adapter was
     * given.
     */
    private List<SharePlatform> shareTypes;
    private OnShareTargetListener listener;
    private Context context;
    /**
     * The grid always uses this many columns; the value also caps the width calculation in
     * onCreate.
     */
    private int columnCount = 4;

    public ShareDialog(Context context, String title) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.title = title;
    }

    public ShareDialog(Context context) {
        this(context, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_share_panel, null);
        shareGridView = (GridView) contentView.findViewById(R.id.share_type_gv);
        cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
        titleView = (TextView) contentView.findViewById(R.id.share_title_tv);
        contentView.setFocusableInTouchMode(true);
        setContentView(contentView);
        titleView.setText(title);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setWindowAnimations(R.style.FenriTraPopupAnimation);
        }

        cancelButton.setOnClickListener(this);
        // The fallback is filled here rather than in the constructor, so a list passed to
        // setShareTypes before show() takes precedence.
        if (null == shareTypes || shareTypes.isEmpty()) {
            shareTypes = SharePlatform.getAll();
        }
        adapter = new ShareTargetAdapter(context, R.layout.popup_share_gridview_item);
        adapter.setItems(shareTypes);

        // Each cell is 73 dp wide with 2 dp spacing, both converted to pixels.
        int len = DensityUtils.dpToPx(context, 73);
        int spacing = DensityUtils.dpToPx(context, 2);
        LinearLayout.LayoutParams gridViewLp = null;
        // Grid width is one cell plus spacing per visible column. With 7 platforms and 4 columns
        // it is 4 × 75 dp; with 3 platforms it is 3 × 75 dp, so a short list gets a narrower grid.
        if (shareTypes.size() >= columnCount) {
            gridViewLp = new LinearLayout.LayoutParams(columnCount * (len + spacing), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            gridViewLp = new LinearLayout.LayoutParams(shareTypes.size() * (len + spacing), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        shareGridView.setLayoutParams(gridViewLp);
        shareGridView.setColumnWidth(len);
        shareGridView.setHorizontalSpacing(spacing);
        // NO_STRETCH keeps cells at the fixed column width instead of spreading them across the
        // grid width.
        shareGridView.setStretchMode(GridView.NO_STRETCH);
        shareGridView.setNumColumns(columnCount);
        shareGridView.setAdapter(adapter);
        shareGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            dismiss();
        }
    }

    public void setShareTypes(List<SharePlatform> types) {
        this.shareTypes = types;
    }

    public void setOnShareListener(OnShareTargetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes shareTypes, which works because the adapter was given this same list in
        // onCreate.
        SharePlatform shareType = shareTypes.get(position);
        if (null != listener) {
            listener.onTargetSelected(shareType);
        }
        // The dialog closes even when no listener is set.
        dismiss();
    }

    public class ShareTargetAdapter extends BaseListAdapter<SharePlatform> {

        public ShareTargetAdapter(Context context, int resId) {
            super(context, resId);
            // Overwrites the dialog's context with the one passed in; onCreate passes the dialog's
            // own context, so the value does not change there.
            ShareDialog.this.context = context;
        }

        @Override
        protected View createItemView(int position, View convertView, ViewGroup parent, int type) {
            ViewHolder holder = null;
            SharePlatform data = (SharePlatform) getItem(position);
            if (convertView == null) {
                holder = new ViewHolder();
                // A new row is inflated only when no recycled view is offered; recycled rows reuse
                // the holder stored in their tag.
                convertView = getInflater().inflate(getLayoutResId(), null, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon_iv);
                holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.icon.setImageResource(data.getIconRes());
            holder.nameView.setText(data.getLabel());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            SharePlatform data = (SharePlatform) getItem(position);
            // Uses the enum ordinal, so each platform keeps the same id regardless of its position
            // in the list.
            return data.ordinal();
        }

        class ViewHolder {
            ImageView icon;
            TextView nameView;
        }

    }

    public interface OnShareTargetListener {
        public void onTargetSelected(SharePlatform target);
    }

}
