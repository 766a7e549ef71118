package unnamed;

/**
 * Tells WheelItemRecycler which item indexes keep their views.
 */
public interface ItemChecker {
    boolean isValid(int index);
}
