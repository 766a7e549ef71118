/*
 * Declares only an empty nested Placeholder class with no behavior.
 */
package unnamed;

public abstract class DownloadStubs {

    public static class Placeholder {

    }
}
