/*
 * Lets the user pick a currency from a letter-indexed list with a fixed header of common
 * currencies, or from search results. The choice is returned as name and code extras with
 * RESULT_OK. onCreate wires the views and loads the repository list into the indexed adapter. Only
 * after that adapter reports it has finished is the same list handed to the hidden search
 * fragment. Typing shows or hides the fragment and forwards each trimmed query to it. A currency
 * whose code is listed as obsolete only shows a toast instead of being returned.
 */
package com.fenritra.currencycalculator.ui.currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fenritra.currencycalculator.base.CurrencyBaseActivity;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import unnamed.ActionTracker;
import unnamed.CurrencyCodeTable;
import unnamed.CurrencyHeaderAdapter;
import unnamed.CurrencyIndexAdapter;
import unnamed.CurrencyRepository;
import unnamed.ResourceIds;
import unnamed.StringUtils;
import unnamed.TextHolder;
import unnamed.ToastUtils;

/**
 * @ClassName: SelectCurrencyListActivity
 * @Description: 货币种类选择界面
 */
public class SelectCurrencyListActivity extends CurrencyBaseActivity {

    public static final String TAG = SelectCurrencyListActivity.class.getSimpleName();
    private EditText searchEditText;
    private IndexableLayout indexableLayout;
    private SearchFragment searchFragment;
    /**
     * Replaced in initData by the repository list; that same instance is later handed to the
     * search fragment.
     */
    private List<TextHolder> allCurrencies = new ArrayList<TextHolder>();
    /**
     * Fixed header entries, each pairing a Chinese name (body) with a code (title), the same two
     * fields the result intent carries.
     */
    private List<TextHolder> hotCurrencies = new ArrayList<TextHolder>();
    private CurrencyIndexAdapter currencyAdapter;
    private CurrencyHeaderAdapter hotAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.select_currency_list_activity);
        // initViews must run first, because initData uses indexableLayout and searchFragment,
        // which are looked up there.
        initViews();
        initData();
        ActionTracker.INSTANCE.trackView("全部币种页");
    }

    private void initViews() {
        indexableLayout = (IndexableLayout) findViewById(ResourceIds.ViewIds.indexable_layout);
        searchEditText = (EditText) findViewById(ResourceIds.ViewIds.search_et);
        // The fragment is declared in the layout, so it exists once setContentView has run.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(ResourceIds.ViewIds.search_fragment);
        // 标题栏
        onResult("全部币种");
        mNavTitleBarHelper.render(false);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // Pinyin is set up before any data reaches the indexed adapter, because the indexable list
        // groups the Chinese names by their pinyin; the city dictionary is added to that lookup.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        allCurrencies = CurrencyRepository.Companion.getExchangeList();
        TextHolder chinayuan = new TextHolder();
        chinayuan.setBody("人民币");
        chinayuan.setTitle("CNY");

        TextHolder usWord = new TextHolder();
        usWord.setBody("美元");
        usWord.setTitle("USD");

        TextHolder japanWord = new TextHolder();
        japanWord.setBody("日元");
        japanWord.setTitle("JPY");

        TextHolder europeWord = new TextHolder();
        europeWord.setBody("欧元");
        europeWord.setTitle("EUR");

        hotCurrencies.add(chinayuan);
        hotCurrencies.add(usWord);
        hotCurrencies.add(japanWord);
        hotCurrencies.add(europeWord);

        currencyAdapter = new CurrencyIndexAdapter(this);
        indexableLayout.setAdapter(currencyAdapter);
        currencyAdapter.setDatas(allCurrencies, new IndexableAdapter.IndexCallback<TextHolder>() {
            @Override
            public void onFinished(final List<EntityWrapper<TextHolder>> src) {
                // The search fragment gets the list only in this completion callback. Queries
                // typed before then are held by the fragment and applied when this runs.
                SelectCurrencyListActivity.this.searchFragment.setCurrencies(allCurrencies);
            }
        });

        currencyAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<TextHolder>() {
            @Override
            public void onItemClick(View view, int originalPosition, int currentPosition, TextHolder currency) {
                // Rows with a blank name are ignored. The obsolete check compares the code
                // (getTitle).
                if (StringUtils.isNotBlank(currency.getBody())) {
                    // Currencies with an obsolete code cannot be converted, so the picker stays
                    // open and only a toast appears.
                    if( CurrencyCodeTable.INSTANCE.getObsoleteCurrencyCodes().contains(currency.getTitle())){
                        ToastUtils.showToast("该货币暂时不支持汇率换算");
                    }else{

                        Intent intent = new Intent();
                        // The keys match those the search fragment uses, so callers read one
                        // result format from either path.
                        intent.putExtra("select_currency_name", currency.getBody());
                        intent.putExtra("select_currency_code", currency.getTitle());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                }
            }
        });

        indexableLayout.setCompareMode(0);
        List<String> hotList = new ArrayList<String>();
        hotList.add("");
        hotAdapter = new CurrencyHeaderAdapter(SelectCurrencyListActivity.this, "热", null, hotList, hotCurrencies);
        indexableLayout.addHeaderAdapter(hotAdapter);
        initSearch();
    }

    private void initSearch() {
        // Starts hidden so the indexed list is visible until the user types.
        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "  usd\n" becomes "usd". Whitespace-only input becomes empty and hides
                // the fragment.
                String query = s.toString().trim().replace("\n", "");
                if (query.length() == 0) {
                    // The isHidden checks stop a transaction from being committed on every
                    // keystroke when the visibility is already right.
                    if (!searchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
                    }
                } else {
                    if (searchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
                    }
                }
                // Also called for empty queries. Once its list is set, the fragment ignores a
                // blank query, so the last search's rows remain for the next time it is shown.
                searchFragment.search(query);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
