package unnamed;

import com.fenritra.base.application.BaseApplication;

public class SettingsFactory {

    /**
     * New settings on every call, the same ones the DAOs open the app database with.
     */
    public static DatabaseManager.DatabaseSettings createSettings() {
        return BaseApplication.getSQLiteParams();
    }
}
