/*
 * Looks up each module's provider through the ARouter singleton by interface type, with a fresh
 * lookup on every call and no caching in this class.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.router.provider.AccountProvider;
import com.fenritra.base.router.provider.AppProvider;
import com.fenritra.base.router.provider.JsSdkProvider;
import com.fenritra.base.router.provider.MainProvider;
import com.fenritra.base.router.provider.RepayModuleProvider;
import com.fenritra.base.router.provider.UserCenterProvider;

/**
 * 通过ARouter路由获取各模块对外暴露的Provider。
 *
 */
public final class ProviderLocator {

    /**
     * 获取主模块的Provider.
     *
     */
    public static MainProvider getMainProvider() {
        // AppEnvChecker and TitleBar both reach the main provider through this method.
        return ARouter.getInstance().navigation(MainProvider.class);
    }

    /**
     * 获取全局的Provider.
     *
     */
    public static AppProvider getAppProvider() {
        return ARouter.getInstance().navigation(AppProvider.class);
    }

    /**
     * 获取JS SDK的Provider.
     *
     */
    public static JsSdkProvider getJsSdkProvider() {
        return ARouter.getInstance().navigation(JsSdkProvider.class);
    }

    /**
     * Same ARouter lookup, for the user-center provider.
     */
    public static UserCenterProvider getUserCenterProvider(){
        return ARouter.getInstance().navigation(UserCenterProvider.class);
    }

    /**
     * @return 还款模块的Provider
     */
    public static RepayModuleProvider getRepayModuleProvider(){
        return ARouter.getInstance().navigation(RepayModuleProvider.class);
    }

    /**
     * Same lookup for the account provider; like the others it relies on ARouter having been
     * initialized before the first call.
     */
    public static AccountProvider getAccountProvider(){
        return ARouter.getInstance().navigation(AccountProvider.class);
    }

}
