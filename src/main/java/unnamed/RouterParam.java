package unnamed;

/**
 * Route parameters that MainProvider.getRouterParam hands out (RouterUtils reads them). This app's
 * MainProvider has none to give, so every value is unset.
 */
public class RouterParam {
    private boolean appPasswordEnabled;
    private String appScheme;
    private String loanUrl;
    private String communityUrl;
    private String checkInUrl;
    private String cardsStrategyUrl;
    private String pointsMarketUrl;
    private String taskCenterUrl;
    private String woolenDailyUrl;

    public boolean isAppPasswordEnabled() {
        return appPasswordEnabled;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public String getLoanUrl() {
        return loanUrl;
    }

    public String getCommunityUrl() {
        return communityUrl;
    }

    public String getCheckInUrl() {
        return checkInUrl;
    }

    public String getCardsStrategyUrl() {
        return cardsStrategyUrl;
    }

    public String getPointsMarketUrl() {
        return pointsMarketUrl;
    }

    public String getTaskCenterUrl() {
        return taskCenterUrl;
    }

    public String getWoolenDailyUrl() {
        return woolenDailyUrl;
    }
}
