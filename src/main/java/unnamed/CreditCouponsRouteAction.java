/*
 * Route action for the credit-center coupons path; it ignores the postcard and calls the
 * registered WebNavigator's openPage.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

public class CreditCouponsRouteAction extends BaseRouteAction {
    public CreditCouponsRouteAction(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void execute(Context context) {
        PluginCommunicator.getWebNavigator().openPage(context);
    }
}
