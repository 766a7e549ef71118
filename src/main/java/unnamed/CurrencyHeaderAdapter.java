/*
 * Supplies the header of an indexable currency list: one row holding a grid of currencies, where
 * tapping an entry returns the chosen currency to the calling activity. The grid is filled from
 * allCurrency, which is copied into currencies at construction. The header title, index key and
 * hotCurrency go to the superclass. A valid pick ends the activity with RESULT_OK and the
 * currency's name and code as extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class CurrencyHeaderAdapter extends IndexableHeaderAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private HotCurrencyAdapter gridAdapter;
    /**
     * Holds its own copy of the list passed in, so later changes to the caller's list do not reach
     * the grid.
     */
    private List<TextHolder> currencies = new ArrayList<>();

    public CurrencyHeaderAdapter(Activity context, String hotTitle, String firstKey, List hotCurrency, List<TextHolder> allCurrency) {
        super(hotTitle, firstKey, hotCurrency);
        activity = context;
        inflater = LayoutInflater.from(context);
        currencies.addAll(allCurrency);
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Inflated against parent but not attached, so the header takes its layout params from the
        // RecyclerView.
        View view = inflater.inflate(ResourceIds.LayoutIds.currency_header, parent, false);

        return new GridHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
        GridHolder gridHolder = (GridHolder) holder;
        // 创建grid adapter
        gridAdapter = new HotCurrencyAdapter(activity, currencies);
        gridHolder.gridView.setAdapter(gridAdapter);
        gridHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the position against the list size before indexing. Entries with a blank
                // body are ignored, so no empty result is ever returned.
                if (currencies.size() > position) {
                    TextHolder textHolder = currencies.get(position);
                    if (StringUtils.isNotBlank(textHolder.getBody())) {
                        // The obsolete set is checked against the title, which holds the currency
                        // code. Obsolete picks show a toast and keep the screen open.
                        if (CurrencyCodeTable.INSTANCE.getObsoleteCurrencyCodes().contains(textHolder.getTitle())) {
                            ToastUtils.showToast("该货币暂时不支持汇率换算");
                        } else {
                            Intent intent = new Intent();
                            // 选择币种名称，如人民币
                            intent.putExtra("select_currency_name", textHolder.getBody());
                            // 选择币种代码，如CNY
                            intent.putExtra("select_currency_code", textHolder.getTitle());
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                }
            }
        });
    }

    class GridHolder extends RecyclerView.ViewHolder {

        GridView gridView;

        public GridHolder(View itemView) {
            super(itemView);
            gridView = (GridView) itemView.findViewById(ResourceIds.ViewIds.currency_grid_view);
        }
    }
}
