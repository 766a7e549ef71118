/*
 * Keeps a stored list of per-template transaction reminder entries and turns off the reminder for
 * one template. The list lives in AppPreferences as a JSON array of entry objects, and
 * parseRemindSet reads it into a set of strings. updateTemplateRemind parses entries one by one
 * into the shared instance to find a match, then swaps in a disabled copy made by toJson.
 * saveRemindSet writes the set back.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRemindConfig {
    private long cardAccountId;
    private long transactionTemplateId;
    private boolean transSetRemind;
    private String remindKeyWord;
    /**
     * Created eagerly, so the null check in getInstance only matters if this field is cleared.
     * parseJson overwrites its fields, so after updateTemplateRemind it holds the last entry read.
     */
    private static TransactionRemindConfig instance = new TransactionRemindConfig();

    public TransactionRemindConfig() {
    }

    public static synchronized TransactionRemindConfig getInstance() {
        if(instance == null) {
            instance = new TransactionRemindConfig();
        }

        return instance;
    }

    public static void updateTemplateRemind(long transactionTemplateId) {
        TransactionRemindConfig config = getInstance();
        String transactionKeyWordAddNotify = AppPreferences.getTransactionKeyWordAddNotify();
        Set remindJsonParams = parseRemindSet(transactionKeyWordAddNotify);

        try {
            Iterator paramIterator = remindJsonParams.iterator();

            String key;
            String value;
            // Stops at the first entry whose template id matches and whose reminder is on. If none
            // does, the method returns without saving anything.
            do {
                if(!paramIterator.hasNext()) {
                    return;
                }

                key = (String)paramIterator.next();
                // A JSONException from any entry ends the whole search. The catch below logs it
                // and leaves the stored list unchanged.
                config.parseJson(key);
            } while(config.getTransactionTemplateId() != transactionTemplateId || !config.isTransSetRemind());

            // Removes the matching entry exactly as it was read back, then adds the disabled form.
            value = config.toJson(config.getCardAccountId(), transactionTemplateId, false, config.getRemindKeyWord());
            remindJsonParams.remove(key);
            remindJsonParams.add(value);
            saveRemindSet(remindJsonParams);
        } catch (JSONException e) {
            LogHelper.logException(e);
        }

    }

    public void parseJson(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        this.cardAccountId = json.getLong("cardAccountId");
        this.transactionTemplateId = json.getLong("transactionTemplateId");
        this.transSetRemind = json.getBoolean("transSetRemind");
        this.remindKeyWord = json.getString("remindKeyWord");
    }

    public String toJson(long cardAccountId, long transactionTemplateId, boolean transSetRemind, String remindKeyWord) {
        // Keys and the keyword are written without quotes, e.g.
        // {cardAccountId:5,transactionTemplateId:7,transSetRemind:false,remindKeyWord:pay}.
        StringBuilder builder = (new StringBuilder()).append("{cardAccountId:").append(cardAccountId);
        builder.append(",transactionTemplateId:").append(transactionTemplateId);
        builder.append(",transSetRemind:").append(transSetRemind);
        builder.append(",remindKeyWord:").append(remindKeyWord).append("}");
        return builder.toString();
    }

    public long getCardAccountId() {
        return this.cardAccountId;
    }

    public long getTransactionTemplateId() {
        return this.transactionTemplateId;
    }

    public boolean isTransSetRemind() {
        return this.transSetRemind;
    }

    public String getRemindKeyWord() {
        return this.remindKeyWord;
    }

    private static void saveRemindSet(Set<String> remindSet) {
        // An empty or null set writes nothing, so the stored list keeps its previous value.
        if(remindSet != null && remindSet.size() >= 1) {
            StringBuilder jsonBuilder = new StringBuilder();
            jsonBuilder.append("[");
            Iterator paramIterator = remindSet.iterator();

            while(paramIterator.hasNext()) {
                String param = (String)paramIterator.next();
                jsonBuilder.append(param);
                jsonBuilder.append(",");
            }

            // Drops the trailing comma, so a set holding a and b is written as [a,b], in the set's
            // iteration order.
            jsonBuilder.deleteCharAt(jsonBuilder.toString().length() - 1);
            jsonBuilder.append("]");
            AppPreferences.setTransactionKeyWordAddNotify(jsonBuilder.toString());
        }
    }

    private static Set<String> parseRemindSet(String paramListJson) {
        Object set = null;
        // Blank input gives an empty set. If parsing fails partway, the entries read before the
        // error are kept.
        if(StringUtils.isBlank(paramListJson)) {
            set = new HashSet();
        } else {
            set = new HashSet();

            try {
                JSONArray array = new JSONArray(paramListJson);

                for(int index = 0; index < array.length(); ++index) {
                    ((Set)set).add(array.getString(index));
                }
            } catch (JSONException e) {
                LogHelper.logException(e);
            }
        }

        return (Set)set;
    }
}
