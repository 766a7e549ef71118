/*
 * Hook-detection check whose five private flags start false and are exposed read-only through
 * getters; describe() writes each flag together with the safe and checked state into one report
 * segment.
 */
package unnamed;

import android.content.Context;

/**
 * 检测Hook
 *
 */
public class HookCheck extends BaseSecurityCheck {

    private boolean substrateActive;

    private boolean substrateHookMethod;

    private boolean xposedActive;

    private boolean xposedHookMethod;

    private boolean fridaActive;

    public HookCheck(Context context) {
        super(context);
    }

    public boolean isSubstrateActive() {
        return substrateActive;
    }

    public boolean isSubstrateHookMethod() {
        return substrateHookMethod;
    }

    public boolean isXposedActive() {
        return xposedActive;
    }

    public boolean isXposedHookMethod() {
        return xposedHookMethod;
    }

    public boolean isFridaActive() {
        return fridaActive;
    }

    @Override
    public boolean isSafe() {
        return safe;
    }

    @Override
    public String describe() {
        // On a fresh instance every flag prints false and safe prints true, giving one
        // semicolon-terminated segment of comma-separated name:value pairs in the order written
        // here.
        return String.format("[%s]: ", "Hook")
                + "safe:" + isSafe() + ","
                + "substrateActive:" + isSubstrateActive() + ","
                + "substrateHookMethod:" + isSubstrateHookMethod() + ","
                + "xposedActive:" + isXposedActive() + ","
                + "xposedHookMethod:" + isXposedHookMethod() + ","
                + "fridaActive:" + isFridaActive() + ","
                + "checked:" + isChecked() + ";";
    }

}
