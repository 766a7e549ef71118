package unnamed;

/**
 * Whether the Lenovo app market is installed.
 */
public class LenovoMarketChecker extends MarketChecker {

    public LenovoMarketChecker() {
        super(AppMarketHelper.MarketType.LENOVO);
    }
}
