/*
 * Reads the currency table through a single shared DAO instance and returns it either as a list of
 * rows or as a code-to-name map built from that list.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrencyDao extends BaseDataDao {
    public static String TAG = "CorporationDao";

    private static CurrencyDao instance = new CurrencyDao();

    private CurrencyDao() {
    }

    public synchronized static CurrencyDao getInstance() {
        if (instance == null) {
            instance = new CurrencyDao();
        }
        return instance;
    }

    public List<LabelValue> getAllCurrencies() throws DatabaseException {
        String sql =
                "select currencyPOID,code,name,icon from t_currency order by currencyPOID";
        String[] args = {};
        Cursor c = null;
        List<LabelValue> returnList;
        try {
            // The cursor is closed in the finally block even if the query or row reading throws.
            // An empty table yields an empty list.
            c = query(sql, args);
            returnList = new ArrayList<LabelValue>(c.getCount());
            while (c.moveToNext()) {
                LabelValue i = readCurrency(c);
                returnList.add(i);
            }
        } finally {
            closeCursor(c);
        }
        return returnList;
    }

    /**
     * 查找币种代码->名称map
     */
    public Map<String, String> getCurrencyNameMap() {
        Map<String, String> currencyMap = new HashMap<>();
        // A duplicate code overwrites the earlier entry, and rows arrive in currencyPOID order, so
        // the row with the highest id wins.
        List<LabelValue> allCurrency = getAllCurrencies();

        for (LabelValue labelValue : allCurrency) {
            currencyMap.put(labelValue.getLabel(), labelValue.getValue());
        }

        return currencyMap;
    }

    private LabelValue readCurrency(Cursor c) {
        // Column mapping: currencyPOID goes to code, code to label, name to value and icon to
        // hint. getCurrencyNameMap relies on label and value.
        LabelValue i = new LabelValue();
        i.setCode(c.getInt(c.getColumnIndex("currencyPOID")));
        i.setLabel(c.getString(c.getColumnIndex("code")));
        i.setValue(c.getString(c.getColumnIndex("name")));
        i.setHint(c.getString(c.getColumnIndex("icon")));
        return i;
    }

}
