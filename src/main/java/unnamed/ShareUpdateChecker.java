/*
 * After a share, optionally asks a server for a reminder message for the signed-in user.
 * checkForumUpdate starts UpdateCheckTask, whose background step posts encrypted login data built
 * by buildRequestParams and reads the JSON reply. The returned message goes unused, since
 * onPostExecute does nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUpdateChecker {

    public static void checkForumUpdate() {
        // Runs only when ShareManager.enableUpdateCheck is set and a user name is stored; each
        // call starts a new task.
        if (ShareManager.enableUpdateCheck && !StringUtils.isBlank(AppPreferences.getCurrentUserName())) {
            new UpdateCheckTask().execute();
        }
    }


    static final class UpdateCheckTask extends BackgroundTask<String, Void, String> {

        @Override
        protected void onPostExecute(String message) { }

        @Override
        protected String doInBackground2(String... strings) {
            String remindMsg = "";
            boolean httpState = NetworkUtils.isNetworkAvailable();
            try {
                // Without a network no request is sent, and the result is the empty string.
                if (httpState) {
                    String getResult = NetworkClient.getInstance().postFormWithOptions(ProviderLocator.getMainProvider().getForumUpdateUrl(), buildRequestParams());
                    try {
                        JSONObject object = new JSONObject(getResult);
                        int errCode = object.getInt("errCode");
                        // Only errCode 1 yields the server's errMsg; every other code leaves the
                        // empty string, and malformed JSON is only logged.
                        switch (errCode) {
                            case 1:
                                remindMsg = object.getString("errMsg");
                                break;
                        }
                    } catch (JSONException javaE) {
                        LogHelper.logExceptionWithTag("SocialShareUtils", javaE);
                    }
                }
            } catch (HttpException e) {
                LogHelper.logExceptionWithTag("SocialShareUtils", e);
            }
            return remindMsg;
        }


        private List<NameValuePair> buildRequestParams() {
            JSONObject json = new JSONObject();
            try {
                String userName = AppPreferences.getCurrentUserName();
                String password = AppPreferences.getRawCurrentPassword();
                json.put("UserName", userName);
                json.put("Password", password);
            } catch (JSONException e) {
                LogHelper.logExceptionWithTag("SocialShareUtils", e);
            }

            // The user name and password JSON is encrypted as a whole. The encrypted value and key
            // travel as "sid" and "ikey" next to a plain "type" of "share", all serialized into
            // one form field named "json".
            EncryptedData ed = new EncryptedData(json.toString());
            JSONObject params = new JSONObject();
            try {
                params.put("sid", ed.getEncryptedValue());
                params.put("ikey", ed.getEncryptedKey());
                params.put("type", "share");
            } catch (Exception e) {
                LogHelper.logExceptionWithTag("SocialShareUtils", e);
            }
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("json", params.toString()));
            return nameValuePairs;
        }
    }

}
