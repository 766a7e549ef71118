/*
 * Binds the rows of an indexable currency list: title rows show the index string, and content rows
 * show a currency's flag plus its name and code. Each TextHolder carries the display name in its
 * body and the currency code in its title. The code is the key into CurrencyCodeTable's flag map.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CurrencyIndexAdapter extends IndexableAdapter<TextHolder> {

    private LayoutInflater inflater;
    private Context context;

    public CurrencyIndexAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Title rows and content rows use different layouts, and each holder type is cast back
        // only in its own bind method.
        View view = inflater.inflate(ResourceIds.LayoutIds.currency_item_index, parent, false);

        return new IndexHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(ResourceIds.LayoutIds.item_exchange, parent, false);

        return new ExchangeItemHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String index) {
        ((IndexHolder) holder).indexText.setText(index);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, TextHolder textItem) {
        ExchangeItemHolder exchangeItemHolder = (ExchangeItemHolder) holder;
        // 设置国家国旗图标
        Integer resId = CurrencyCodeTable.INSTANCE.getCurrencyCodeMap().get(textItem.getTitle());
        if (resId != null) {
            exchangeItemHolder.flagView.setImageResource(resId);
        } else {
            // Clearing the image matters because holders are recycled. Without it, a code with no
            // flag would show the flag of the row the view last held.
            exchangeItemHolder.flagView.setImageDrawable(null);
        }
        // 设置国家货币名称
        String countryName = textItem.getBody() + " " + textItem.getTitle();
        // Name and code are joined with one space: body 人民币 and title CNY give "人民币 CNY".
        exchangeItemHolder.nameText.setText(countryName);
    }

    class IndexHolder extends RecyclerView.ViewHolder {

        TextView indexText;

        public IndexHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(ResourceIds.ViewIds.index_tv);
        }
    }

    class ExchangeItemHolder extends RecyclerView.ViewHolder {

        ImageView flagView;
        TextView nameText;

        public ExchangeItemHolder(View itemView) {
            super(itemView);
            flagView = (ImageView) itemView.findViewById(ResourceIds.ViewIds.mIvExchangeItemCountry);
            nameText = (TextView) itemView.findViewById(ResourceIds.ViewIds.mTvExchangeItemZhName);
        }
    }
}
