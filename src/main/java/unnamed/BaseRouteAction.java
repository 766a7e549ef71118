/*
 * Base for route actions, keeping the postcard whose uri each subclass's execute may read.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

abstract class BaseRouteAction implements RouteAction {
    protected Postcard postcard;
    BaseRouteAction(Postcard postcard) {
        this.postcard = postcard;
    }
}
