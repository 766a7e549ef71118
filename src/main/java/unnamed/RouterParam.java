package unnamed;

/**
 * Route parameters that MainProvider.getRouterParam hands out (RouterUtils reads them). This app
 * has no app password and none of the loan, community or points pages, so only the scheme of its
 * own links ("fenritra://app/...", see WebUrlHandler) is set.
 */
public class RouterParam {
    private boolean appPasswordEnabled;
    private String appScheme = "fenritra";
    private String loanUrl;
    private String communityUrl;
    private String checkInUrl;
    private String cardsStrategyUrl;
    private String pointsMarketUrl;
    private String taskCenterUrl;
    private String woolenDailyUrl;
    private String applyCardUrl;
    private String bbsUrl;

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

    public String getApplyCardUrl() {
        return applyCardUrl;
    }

    public String getBbsUrl() {
        return bbsUrl;
    }
}
