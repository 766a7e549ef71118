/*
 * Reports the debugger state flag inherited from the base check; describe yields, for example,
 * "[Debugger]: safe:true, checked:false;" on a fresh instance.
 */
package unnamed;

import android.content.Context;

/**
 * 检测Debugger
 *
 */
public class DebuggerCheck extends BaseSecurityCheck {

    public DebuggerCheck(Context context) {
        super(context);
    }

    @Override
    public boolean isSafe() {
        return safe;
    }

    @Override
    public String describe() {
        return String.format("[%s]: ", "Debugger")
                + "safe:" + isSafe() + ", "
                + "checked:" + isChecked() + ";";
    }

}
