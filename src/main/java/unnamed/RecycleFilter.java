package unnamed;

/**
 * Tells WheelRecycler which item indexes keep their views.
 */
public interface RecycleFilter {
    boolean shouldKeep(int index);
}
