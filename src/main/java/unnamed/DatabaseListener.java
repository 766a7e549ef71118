/*
 * Callback for a BaseDatabase being opened and closed, each time handed that database.
 */
package unnamed;

public interface DatabaseListener {
    void onOpened(BaseDatabase db);

    void onClosed(BaseDatabase db);
}
