/*
 * Gives the gongjijin route two defaults, entry "card" and goLogin true, each only when absent
 * from both the query and the extras; shouldFill is always true.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

class GongjijinParamsProcessor extends BaseRouteParamsProcessor {
    GongjijinParamsProcessor(Postcard postcard) {
        super(postcard);
    }

    @Override
    public void fillParams() {
        if (isParamMissing("entry")) {
            postcard.withString("entry", "card");
        }

        if (isParamMissing("goLogin")) {
            postcard.withBoolean("goLogin", true);
        }
    }

    @Override
    public boolean shouldFill() {
        return true;
    }
}
