/*
 * Builds the three startup checks in a fixed order, plus the page check separately, which
 * AppEnvChecker later appends to the returned mutable list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CheckFactory {

    public static List<SecurityCheck> createChecks(Context context) {
        List<SecurityCheck> checks = new ArrayList<>();
        checks.add(new SignatureCheck(context, 7306363337969996476L));
        checks.add(new DebuggerCheck(context));
        checks.add(new HookCheck(context));
        return checks;
    }

    public static PageCheck createPageChecker(Context context) {
        return new PageCheck(context);
    }

}
