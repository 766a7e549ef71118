/*
 * RecyclerView holder that looks up a row's four text views and its detail content view once, at
 * creation, and exposes them as public fields for the adapter to fill. A field is null when its id
 * is absent from the row layout, since findViewById returns null then.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ResultDetailViewHolder extends RecyclerView.ViewHolder {
    public View detailContent;
    public TextView item1Text;
    public TextView item2Text;
    public TextView item3Text;
    public TextView item4Text;

    public ResultDetailViewHolder(View itemView) {
        super(itemView);
        item1Text = (TextView) itemView.findViewById(AppResources.AppViewIds.item1);
        item2Text = (TextView) itemView.findViewById(AppResources.AppViewIds.item2);
        item3Text = (TextView) itemView.findViewById(AppResources.AppViewIds.item3);
        item4Text = (TextView) itemView.findViewById(AppResources.AppViewIds.item4);
        detailContent = itemView.findViewById(AppResources.AppViewIds.result_detail_child_content);
    }
}
