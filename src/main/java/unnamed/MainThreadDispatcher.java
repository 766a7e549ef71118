package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread: one Handler on the main Looper, shared by the share handlers.
 */
public class MainThreadDispatcher {
    private static final MainThreadDispatcher INSTANCE = new MainThreadDispatcher();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadDispatcher() {
    }

    public static MainThreadDispatcher getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }
}
