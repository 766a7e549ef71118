/*
 * Declares what a list-style adapter supplies: the item count, a view per position with
 * convertView reuse, an empty-state view, and registration of data set observers.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ItemAdapter {
    int getCount();

    View getView(int position, View convertView, ViewGroup parent);

    View getEmptyView(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
