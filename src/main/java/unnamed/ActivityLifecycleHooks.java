package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Deprecated; of these hooks, only onTouchEvent returns a value.
 */
@Deprecated
public interface ActivityLifecycleHooks {

    void onResume();

    void onCreate(Activity context, Bundle savedInstanceState);

    void onAttach(Context context);

    void onVisibilityChanged(Context context, boolean isVisible);

    boolean onTouchEvent(MotionEvent ev);
}
