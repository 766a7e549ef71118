package unnamed;

/**
 * Callback receiving three int values together on each change.
 */
public interface TripleIntListener {

    public void onChanged(int first, int second, int third);

}
