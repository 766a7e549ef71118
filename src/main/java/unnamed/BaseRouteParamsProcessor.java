/*
 * Base for processors that add default parameters to a postcard.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;

abstract class BaseRouteParamsProcessor implements RouteParamsProcessor {
    Postcard postcard;

    BaseRouteParamsProcessor(Postcard postcard) {
        this.postcard = postcard;
    }

    boolean isUrlMissing() {
        return isParamMissing("url");
    }

    /**
     * 跳转路由目标不含有参数时true
     */
    boolean isParamMissing(String paramName) {
        // With no uri nothing counts as missing; otherwise both the query value and the extras
        // value must be empty, e.g. ?url= and no url extra.
        Uri uri = postcard.getUri();
        return uri != null && TextUtils.isEmpty(uri.getQueryParameter(paramName))
                && TextUtils.isEmpty(postcard.getExtras().getString(paramName));
    }
}
