package com.fenritra.currencycalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenritra.currencycalculator.ui.CurrencyCalculatorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Response;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import unnamed.AppPreferences;
import unnamed.BasicNameValuePair;
import unnamed.CurrencyRepository;
import unnamed.HttpException;
import unnamed.NameValuePair;
import unnamed.NetworkClient;
import unnamed.R;
import unnamed.UrlConfig;

/** Conversion against the local server, started on a free port with the server-URL setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterTest {

    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer(0);
        pointAt(server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        pointAt(0);
    }

    @Test
    public void converts100CnyIntoTheShownCurrencies() {
        AppPreferences.setString("sp_currency_list", "USD,JPY");
        CurrencyCalculatorActivity activity = Robolectric.buildActivity(CurrencyCalculatorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRvCurrencyList);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("13.78", resultText(list, 0));
        assertEquals("2035.0", resultText(list, 1));
    }

    @Test
    public void serverDownThrowsAndTheScreenStaysEmpty() {
        server.stop();
        try {
            CurrencyRepository.Companion.getInstance().fetchCurrencyList("CNY", "USD");
            fail("no server, no rates");
        } catch (Exception expected) {
            // the error reaches the caller, whose Rx onError takes it
            assertTrue(expected instanceof HttpException);
        }
        AppPreferences.setString("sp_currency_list", "USD");
        CurrencyCalculatorActivity activity = Robolectric.buildActivity(CurrencyCalculatorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRvCurrencyList);
        waitFor(() -> false);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theNetworkClientKeepsAUrlsQueryAndSendsAnEmptyPost() throws Exception {
        String echo = "http://127.0.0.1:" + server.getPort() + "/echo";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("to", "USD"));
        JSONObject got = new JSONObject(NetworkClient.getInstance().postForm(echo + "?from=CNY", params));
        assertEquals("from=CNY&to=USD", got.getString("query"));

        try (Response response = NetworkClient.getInstance().post(echo, null, null)) {
            got = new JSONObject(response.body().string());
        }
        assertEquals("POST", got.getString("method"));
        assertEquals("", got.getString("body"));
    }

    /** Points the app's server-URL setting at this port; 0 drops the setting again. */
    static void pointAt(int port) {
        if (port == 0) {
            System.clearProperty(UrlConfig.SERVER_URL_PROPERTY);
        } else {
            System.setProperty(UrlConfig.SERVER_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        }
        UrlConfig.configure(false, false);
    }

    /** Runs the main looper until done (a fetch runs on an io thread), at most about 3 s. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String resultText(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.mCurrencyItemResult)).getText().toString();
    }
}
