package unnamed;

/**
 * Whether the Meizu app market is installed.
 */
public class MeizuMarketChecker extends MarketChecker {

    public MeizuMarketChecker() {
        super(AppMarketHelper.MarketType.MEIZU);
    }
}
