/*
 * Route action for the main path; it keeps HomeRouteAction's account page launch unchanged.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class MainRouteAction extends HomeRouteAction {
    public MainRouteAction(Postcard postcard) {
        super(postcard);
    }
}
