/*
 * Shows the currencies whose name or code starts with a typed query, and returns the tapped one to
 * the hosting activity as its result. The host calls search on each edit and calls setCurrencies
 * once the full list is ready. Until then, search only records the query in pendingQuery, and
 * setCurrencies replays it. The inner adapter keeps its own copy of the visible rows. The filter
 * replaces that copy wholesale on the main thread and toggles a no-result label along with it.
 */
package com.fenritra.currencycalculator.ui.currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds;
import unnamed.StringUtils;
import unnamed.TextHolder;

/**
 * @ClassName: SearchFragment
 * @Description: 搜索结果Fragment
 */
public  class SearchFragment extends Fragment {

	private SearchResultAdapter adapter;
	private RecyclerView resultList;
	private TextView noResultView;
	/**
	 * Full list that every filter pass scans. It is null until setCurrencies runs, and search
	 * reads null as not ready yet.
	 */
	private List<TextHolder> currencies;
	/**
	 * Lowercased query received before the list arrived. setCurrencies replays it, and nothing
	 * here ever clears it.
	 */
	private String pendingQuery;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceIds.LayoutIds.search_currency_fragment, container, false);
		noResultView = (TextView) view.findViewById(ResourceIds.ViewIds.tv_no_result);
		resultList = (RecyclerView) view.findViewById(ResourceIds.ViewIds.recy);
		return view;
	}

	/**
	 * The field must be assigned before the adapter is built, because the adapter's constructor
	 * copies currencies into its rows, so every entry shows until a query is applied. Example:
	 * "us" typed early is stored, then applied here, leaving only entries whose name or lowercased
	 * code starts with "us", such as USD.
	 */
	public void setCurrencies(List<TextHolder> currencies) {
		this.currencies = currencies;
		adapter = new SearchResultAdapter();
		resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
		resultList.setHasFixedSize(true);
		resultList.setAdapter(adapter);
		if (pendingQuery != null) {
			adapter.getFilter().filter(pendingQuery);
		}
	}

	/**
	 * query must not be null, since both branches lowercase it. Once the list exists, a blank
	 * query is ignored and the rows from the last non-blank query stay. Before that, even "" is
	 * stored, and replaying it matches every entry because any string starts with "".
	 */
	public void search(String query) {
		if (currencies == null) {
			pendingQuery = query.toLowerCase();
			return;
		}
		if (StringUtils.isNotBlank(query)) {
			adapter.getFilter().filter(query.toLowerCase());
		}
	}

	class SearchResultAdapter extends RecyclerView.Adapter  implements Filterable {

		/**
		 * Rows currently shown. Bound positions and click positions index into this list, not into
		 * currencies.
		 */
		private List<TextHolder> items = new ArrayList<TextHolder>();

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			this.bindResultViewHolder((ResultViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createResultViewHolder(parent, viewType);
		}

		/**
		 * Reads the outer currencies field, so it may only be constructed after that field is set.
		 */
		public SearchResultAdapter() {
			items.clear();
			items.addAll(currencies);
		}

		public ResultViewHolder createResultViewHolder(ViewGroup parent, int viewType) {
			final ResultViewHolder holder = new ResultViewHolder(
					LayoutInflater.from(getActivity()).inflate(ResourceIds.LayoutIds.currency_recyclerview_item, parent, false));
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getAdapterPosition gives -1 when the holder is not bound to a row. The range
					// check keeps items.get from throwing on that or on any index past the current
					// rows.
					if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() <= items.size() - 1) {
						// Returns the pick to the caller as the list itself does.
						TextHolder currency = items.get(holder.getAdapterPosition());
						Intent intent = new Intent();
						intent.putExtra("select_currency_name", currency.getBody());
						intent.putExtra("select_currency_code", currency.getTitle());
						// The result is set on the host activity, and finishing it closes the
						// whole picker, not just this fragment.
						getActivity().setResult(Activity.RESULT_OK, intent);
						getActivity().finish();
					}
				}
			});
			return holder;
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public void bindResultViewHolder(ResultViewHolder holder, int position) {
			holder.nameView.setText(items.get(position).getBody());
		}

		@Override
		public Filter getFilter() {
			// Each call builds a new Filter, which reads currencies and writes this adapter's
			// items.
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence query) {
					ArrayList<TextHolder> result = new ArrayList<TextHolder>();
					// Runs off the main thread. It always scans the full list, not the previous
					// results, and matches getBody() or the lowercased code by prefix against the
					// lowercased query.
					for (TextHolder currency : currencies) {
						if (currency.getBody().startsWith(query.toString())
								|| currency.getTitle().toLowerCase().startsWith(query.toString())) {
							result.add(currency);
						}
					}
					FilterResults filterResults = new FilterResults();
					// count drives the no-result label in publishResults.
					filterResults.count = result.size();
					filterResults.values = result;
					return filterResults;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					ArrayList<TextHolder> result = (ArrayList<TextHolder>) results.values;
					// Clearing and refilling keeps the same list object that getItemCount, binding
					// and the click handler read.
					items.clear();
					items.addAll(result);
					if (results.count == 0) {
						noResultView.setVisibility(View.VISIBLE);
					} else {
						// INVISIBLE hides the label but keeps its space in the layout.
						noResultView.setVisibility(View.INVISIBLE);
					}
					// A full refresh is used because the whole row set may differ after a filter
					// pass.
					notifyDataSetChanged();
				}
			};
		}


		class ResultViewHolder extends RecyclerView.ViewHolder {

			private TextView nameView;

			public ResultViewHolder(View itemView) {
				super(itemView);
				nameView = (TextView) itemView.findViewById(ResourceIds.ViewIds.currency_name_tv);
			}
		}
	}
}
