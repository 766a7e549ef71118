/*
 * Contract for what a route does when run with a Context.
 */
package unnamed;

import android.content.Context;

public interface RouteAction {
    void execute(Context context);
}
