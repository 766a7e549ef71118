/*
 * Watches a path through FileObserver and forwards the name of every changed entry whose name
 * contains trace to a Handler, as message 156.
 */
package unnamed;

import android.os.FileObserver;
import android.os.Handler;
import android.text.TextUtils;

/**
 * 监控 trace 元素文件目录的修改
 */
class TraceObserver extends FileObserver {

    private Handler handler = null;

    TraceObserver(String path, int mask) {
        super(path, mask);
    }

    /**
     * 设置 Handle
     */
    void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(int i, String s) {
        // setHandler must be called before events arrive; a null or empty name is ignored.
        if (!TextUtils.isEmpty(s) && s.contains("trace")) {
            handler.obtainMessage(156, s)
                    .sendToTarget();
        }
    }
}
