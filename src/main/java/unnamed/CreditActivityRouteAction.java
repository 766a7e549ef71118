/*
 * Route action for the credit-center activity path; it ignores the postcard and has the registered
 * WebNavigator open the loan page.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

public class CreditActivityRouteAction extends BaseRouteAction {
    public CreditActivityRouteAction(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void execute(Context context) {
        PluginCommunicator.getWebNavigator().openLoanPage(context);
    }
}
