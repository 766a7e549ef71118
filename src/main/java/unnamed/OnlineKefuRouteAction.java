/*
 * Route action for the online kefu path; it ignores the postcard and calls the registered
 * WebNavigator's openCreditCenter.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

public class OnlineKefuRouteAction extends BaseRouteAction {
    public OnlineKefuRouteAction(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void execute(Context context) {
        PluginCommunicator.getWebNavigator().openCreditCenter(context);
    }
}
