/*
 * Route action that ignores the postcard and opens the account page through the registered
 * AccountLauncher; MainRouteAction and DefaultRouteFactory use it.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

public class HomeRouteAction extends BaseRouteAction {
    public HomeRouteAction(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void execute(Context context) {
        PluginCommunicator.getAccountLauncher().launchAccountPage(context);
    }
}
