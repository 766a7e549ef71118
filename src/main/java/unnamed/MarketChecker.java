package unnamed;

import android.content.pm.PackageManager;

import com.fenritra.base.application.BaseApplication;

/**
 * Tells whether one app market is installed, by its package name; AppMarketHelper.detectMarket
 * asks the markets' checkers in turn.
 */
public abstract class MarketChecker {

    private final String marketPackage;

    MarketChecker(AppMarketHelper.MarketType type) {
        marketPackage = type.getPackageName();
    }

    public boolean isAvailable() {
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(marketPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
