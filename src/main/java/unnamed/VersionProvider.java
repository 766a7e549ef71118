/*
 * Supplies the version string that JsApiProvider puts into its api map reply.
 */
package unnamed;

public interface VersionProvider {
    String getVersion();
}
