/*
 * Route action that reads nav and productCode from the postcard uri's query and passes them to
 * WebNavigator.openPathWithParam, productCode as the url argument and nav as the param.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;

public class LoanRouteAction extends BaseRouteAction {
    public LoanRouteAction(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void execute(Context context) {
        Uri uri = postcard.getUri();
        String nav = uri.getQueryParameter("nav");
        String productCode = uri.getQueryParameter("productCode");
        PluginCommunicator.getWebNavigator().openPathWithParam(context, productCode, nav);
    }
}
