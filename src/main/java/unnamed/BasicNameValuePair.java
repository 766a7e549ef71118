/*
 * Holds one name and value set in the constructor, with no setters; either part may be null, and
 * toString quotes both for display.
 */
package unnamed;

public class BasicNameValuePair implements NameValuePair {

	private String name;
	private String value;

	public BasicNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "BasicNameValuePair{" + "name='" + name + '\'' + ", value='" + value + '\'' + '}';
	}
}
