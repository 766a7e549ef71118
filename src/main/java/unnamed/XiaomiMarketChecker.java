package unnamed;

/**
 * Whether the Xiaomi app market is installed.
 */
public class XiaomiMarketChecker extends MarketChecker {

    public XiaomiMarketChecker() {
        super(AppMarketHelper.MarketType.XIAOMI);
    }
}
