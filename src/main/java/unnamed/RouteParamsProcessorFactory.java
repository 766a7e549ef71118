/*
 * Singleton that picks the default-parameter processor for a postcard's path: the bbs, applycard,
 * gongjijin and feedback routes each get their own.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class RouteParamsProcessorFactory {
    private static final RouteParamsProcessorFactory INSTANCE = new RouteParamsProcessorFactory();

    public static RouteParamsProcessorFactory getInstance() {
        return INSTANCE;
    }

    private RouteParamsProcessorFactory() {}

    public RouteParamsProcessor createProcessor(Postcard postcard) {
        BaseRouteParamsProcessor processor = null;
        // A null postcard or path throws NullPointerException; matching is exact and
        // case-sensitive.
        switch (postcard.getPath()) {
            case "/app/gotobbs":
                processor = new BbsParamsProcessor(postcard);
                break;
            case "/app/applycard":
                processor = new ApplyCardParamsProcessor(postcard);
                break;
            case "/app/gongjijin":
                processor = new GongjijinParamsProcessor(postcard);
                break;
            case "/app/feedback":
                processor = new FeedbackParamsProcessor(postcard);
                break;
            default:
                break;
        }
        // Any other path returns null, so callers must check before calling fillParams.
        return processor;
    }
}
