/*
 * Declares hooks an implementer receives for an activity's create, pause, resume and stop and for
 * its touch events; dispatchResume also carries a visibility flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Deprecated; of these hooks, only onTouch returns a value.
 */
@Deprecated
public interface ActivityLifecycleHooks {

    void dispatchStop();

    void dispatchCreate(Activity context, Bundle savedInstanceState);

    void dispatchPause(Context context);

    void dispatchResume(Context context, boolean isVisible);

    boolean onTouch(MotionEvent ev);
}
