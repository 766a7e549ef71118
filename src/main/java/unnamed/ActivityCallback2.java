/*
 * Callback contract for delivering an activity's result, or reporting cancellation instead.
 */
package unnamed;

import android.content.Intent;

/**
 * Activity返回接口回调类
 */
public interface ActivityCallback2 {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onCancel();
}
