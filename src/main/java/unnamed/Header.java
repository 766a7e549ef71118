/*
 * Name and value of one HTTP request header.
 */
package unnamed;

public interface Header {
	public String getName();

	public String getValue();
}
