/*
 * Plain holder for a title and a rectangle's four edges as doubles.
 */
package unnamed;

public class RectInfo {
    public String title;
    public double left;
    public double top;
    public double right;
    public double bottom;

}
