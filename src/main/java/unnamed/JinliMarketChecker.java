package unnamed;

/**
 * Whether the Jinli app market is installed.
 */
public class JinliMarketChecker extends MarketChecker {

    public JinliMarketChecker() {
        super(AppMarketHelper.MarketType.JINLI);
    }
}
