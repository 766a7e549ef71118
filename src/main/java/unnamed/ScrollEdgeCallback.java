/*
 * Asks a scrollable whether it is at its top or bottom edge.
 */
package unnamed;

public interface ScrollEdgeCallback {

	boolean isAtTop();

	boolean isAtBottom();
}
