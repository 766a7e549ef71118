package unnamed;

import android.content.Context;

/**
 * The event log's hold on the application: KingLogClient hands it the application context at
 * start.
 */
public class AppRuntime {

    private static final AppRuntime instance = new AppRuntime();

    private Context context;

    public static AppRuntime getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
