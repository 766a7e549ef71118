/*
 * Holds a name and an untyped value, exposed only through getters.
 */
package unnamed;

public class NamedValue {

	private String name;
	private Object value;

	public Object getValue() {
		return value;
	}

	public String getName() {
		return name;
	}
}
