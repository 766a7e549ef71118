/*
 * Read-only name and value of one request parameter.
 */
package unnamed;

public interface NameValuePair {

	public String getName();

	public String getValue();
}
