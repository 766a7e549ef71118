package unnamed;

/**
 * Whether the Oppo app market is installed.
 */
public class OppoMarketChecker extends MarketChecker {

    public OppoMarketChecker() {
        super(AppMarketHelper.MarketType.OPPO);
    }
}
