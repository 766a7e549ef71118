package unnamed;

/**
 * Whether the Vivo app market is installed.
 */
public class VivoMarketChecker extends MarketChecker {

    public VivoMarketChecker() {
        super(AppMarketHelper.MarketType.VIVO);
    }
}
