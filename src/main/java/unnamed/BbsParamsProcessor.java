/*
 * Fills the bbs route's url extra with the bbs url from RouterParam when neither the uri query nor
 * the extras supply a url.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

class BbsParamsProcessor extends BaseRouteParamsProcessor {
    BbsParamsProcessor(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void fillParams() {
        if (shouldFill()) {
            postcard.withString("url", RouterUtils.getRouterParams().getBbsUrl());
        }
    }

    @Override
    public boolean shouldFill() {
        return isUrlMissing();
    }
}
