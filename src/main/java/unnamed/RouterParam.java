package unnamed;

/**
 * Route parameters that MainProvider.getRouterParam hands out (RouterUtils reads them). This app's
 * MainProvider has none to give, so it carries no data yet.
 */
public class RouterParam {
}
