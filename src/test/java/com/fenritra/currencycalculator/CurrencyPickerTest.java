package com.fenritra.currencycalculator;

import static com.fenritra.currencycalculator.CurrencyConverterTest.pointAt;
import static com.fenritra.currencycalculator.CurrencyConverterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenritra.currencycalculator.ui.currency.SelectCurrencyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import unnamed.CurrencyRepository;
import unnamed.R;

/** The A–Z currency list comes from the local server; search by name or code picks one. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyPickerTest {

    @Test
    public void searchByNameOrCodeAndPick() throws Exception {
        LocalServer server = new LocalServer(0);
        try {
            pointAt(server.getPort());
            CurrencyRepository.Companion.getInstance().loadExchangeListAsync();
            waitFor(() -> CurrencyRepository.Companion.getExchangeList().size() > 0);
        } finally {
            server.stop();
            pointAt(0);
        }
        SelectCurrencyListActivity activity = Robolectric.buildActivity(SelectCurrencyListActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.search_et);
        RecyclerView results = activity.findViewById(R.id.recy);
        TextView noResult = activity.findViewById(R.id.tv_no_result);

        search.setText("美元");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals("美元", nameAt(results, 0));

        search.setText("XYZ");
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());

        search.setText("USD");
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals("美元", nameAt(results, 0));

        // Picking the result hands its name and code back to the caller.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        results.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent picked = shadowOf(activity).getResultIntent();
        assertEquals("USD", picked.getStringExtra("select_currency_code"));
        assertEquals("美元", picked.getStringExtra("select_currency_name"));
    }

    private static String nameAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.currency_name_tv)).getText().toString();
    }
}
