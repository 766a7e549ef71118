package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

class ApplyCardParamsProcessor extends BaseRouteParamsProcessor {
    ApplyCardParamsProcessor(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void fillParams() {
        // Fills the apply-card url only when no "url" is in the query or the extras.
        if (shouldFill()) {
            postcard.withString("url", RouterUtils.getRouterParams().getApplyCardUrl());
        }
    }

    @Override
    public boolean shouldFill() {
        return isUrlMissing();
    }
}
