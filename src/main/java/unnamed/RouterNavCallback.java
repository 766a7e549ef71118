/*
 * ARouter callback that gives unfound routes a fallback: onLost either sends the uri to the
 * WebNavigator for the app password check or runs a RouteAction from RouteFactory, calling
 * onContinueLost when neither applies. Every terminal callback ends with onRouteFinished, which
 * WebUrlRouter's subclass uses to complete its stream.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

public class RouterNavCallback extends NavCallback{
    private Context context;

    public RouterNavCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onLost(Postcard postcard) {
        Uri uri = postcard.getUri();
        // A missing need-check flag reads as true: only a uri that says false (the login flow's)
        // skips the app password check.
        boolean isNeedCheckAppPassword = uri.getBooleanQueryParameter("_isNeedCheckAppPassword", true);
        // Absent means not passed; getBooleanQueryParameter reads "false" or "0" as false and any
        // other value as true.
        boolean isPassedAppPassword  = uri.getBooleanQueryParameter("_isPassedAppPassword", false);
        LogHelper.debug("Not found ARouter target. isNeedCheckAppPassword: " + isNeedCheckAppPassword + ",isPassedAppPassword: " + isPassedAppPassword);
        // Example: with the app password enabled and no flags, the uri goes to openUri; adding
        // _isPassedAppPassword=1 sends it to RouteFactory instead.
        if (isNeedCheckAppPassword && RouterUtils.getRouterParams().isAppPasswordEnabled() && !isPassedAppPassword) {
            LogHelper.debug("Router navigateToAppPassword");
            PluginCommunicator.getWebNavigator().openUri(context, uri);
        } else {
            RouteAction routeAction = RouteFactory.getInstance().createRouteAction(postcard);
            if (routeAction != null) {
                LogHelper.debug("Found CRouter");
                routeAction.execute(context);
            } else {
                onContinueLost();
            }
        }
        // Runs once after either branch.
        onRouteFinished();
    }

    protected void onContinueLost() {
        LogHelper.debug("onContinueLost");
    }

    @Override
    public void onArrival(Postcard postcard) {
        LogHelper.debug("Router onArrival");
        onRouteFinished();
    }

    @Override
    public void onFound(Postcard postcard) {
        // Only logs; a found route finishes through onArrival or onInterrupt.
        LogHelper.debug("Found router target");
    }

    protected void onRouteFinished() {}

    @Override
    public void onInterrupt(Postcard postcard) {
        LogHelper.debug("Router onInterrupt");
        onRouteFinished();
    }
}
