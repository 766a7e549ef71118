/*
 * Contract for adding default route parameters to a postcard; shouldFill reports whether
 * fillParams may act.
 */
package unnamed;

public interface RouteParamsProcessor {
    void fillParams();
    boolean shouldFill();
}
