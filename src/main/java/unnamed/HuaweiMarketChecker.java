package unnamed;

/**
 * Whether the Huawei app market is installed.
 */
public class HuaweiMarketChecker extends MarketChecker {

    public HuaweiMarketChecker() {
        super(AppMarketHelper.MarketType.HUAWEI);
    }
}
