/*
 * Lets a web page pick a phone contact through the system picker. pickContacts stores the callback
 * and starts the picker with request code 7704, so it must be called before a result can be
 * handled. onActivityResult then queries the returned URI for the number and display name and
 * answers the page through that same stored callback.
 */
package com.fenritra.base.jssdk.webfunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.json.JSONObject;

import unnamed.ContactPicker;
import unnamed.JsBridgeFactory.JsCallback;
import unnamed.LogHelper;

public class ContactsFunction extends WebFunctionImpl implements ContactPicker {

    /**
     * Holds the callback from the latest pickContacts call, so a second request made before the
     * first result arrives replaces the first.
     */
    private JsCallback mJsCall;

    public ContactsFunction(Context context) {
        super(context);
    }

    @Override
    public void pickContacts(JsCallback jsCall) {
        this.mJsCall = jsCall;
        Context context = jsCall.getContext();
        // Only an Activity can start for result; with any other context nothing is launched and
        // the page is never answered.
        if (context != null && context instanceof Activity) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            // setType clears the data URI set in the constructor, so the picker is chosen by the
            // phone-number MIME type alone.
            intent.setType("vnd.android.cursor.dir/phone_v2");
            ((Activity)context).startActivityForResult(intent, 7704);
        }

    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7704 is handled, and only while the stored callback still has a
        // context; a result other than OK sends no answer.
        if (this.mJsCall != null && this.mJsCall.getContext() != null &&
                requestCode == 7704) {
            if (resultCode == Activity.RESULT_OK) {
                // 查询的字段
                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME};
                // 查询
                Cursor cursor = null;
                String phoneNo = null;
                String displayName = null;
                try {
                    Uri contactUri = data.getData();
                    cursor = this.mJsCall.getContext().getContentResolver().query(contactUri, projection, null, null, null);
                    JSONObject result = new JSONObject();

                    // Each row writes the same two keys, so with several rows the last one wins; a
                    // null or empty cursor still answers success with an empty object.
                    while ((cursor != null) && cursor.moveToNext()) {
                        phoneNo = cursor.getString(0);
                        displayName = cursor.getString(1);
                        result.put("displayName", displayName);
                        result.put("phoneNum", phoneNo);
                    }
                    mJsCall.respond(true, 0, "成功", result);
                } catch (Exception e) {
                    LogHelper.logException(e);
                    // Any failure, including a null result intent, answers with code 1 and the
                    // exception message.
                    mJsCall.respond(false, 1, e.getMessage(), "");
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        }
    }
}
