/*
 * Fills the feedback route's url extra with the index url from ServerUrls when neither the uri
 * query nor the extras supply a url.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class FeedbackParamsProcessor extends BaseRouteParamsProcessor {
    FeedbackParamsProcessor(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void fillParams() {
        if (shouldFill()) {
            postcard.withString("url", ServerUrls.getInstance().getIndexUrl());
        }
    }

    @Override
    public boolean shouldFill() {
        return isUrlMissing();
    }
}
