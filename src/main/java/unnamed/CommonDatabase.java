/*
 * Creates a BaseDatabase from SettingsFactory settings; the private constructor leaves create as
 * the only way to get one.
 */
package unnamed;

import unnamed.DatabaseManager.DatabaseSettings;

public class CommonDatabase extends BaseDatabase {
    public static CommonDatabase create() {
        return new CommonDatabase(SettingsFactory.createSettings());
    }

    private CommonDatabase(DatabaseSettings databaseSettings) {
        super(databaseSettings);
    }
}
