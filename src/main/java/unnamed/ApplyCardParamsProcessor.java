package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

class ApplyCardParamsProcessor extends BaseRouteParamsProcessor {
    ApplyCardParamsProcessor(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void fillParams() {
        // hasUrlParam is true when "url" is absent, so an existing url is kept.
        if (shouldFill()) {
            postcard.withString("url", RouterUtils.getRouterParams().getApplyCardUrl());
        }
    }

    @Override
    public boolean shouldFill() {
        return hasUrlParam();
    }
}
