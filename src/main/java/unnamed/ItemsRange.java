package unnamed;

/**
 * A run of wheel item indexes: count items from first on. The wheel recyclers keep the child views
 * whose index lies in the range.
 */
public class ItemsRange implements ItemChecker, RecycleFilter {
    private int first;
    private int count;

    /**
     * The empty range, which keeps no item.
     */
    public ItemsRange() {
        this(0, 0);
    }

    public ItemsRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return first + count - 1;
    }

    public int getCount() {
        return count;
    }

    public boolean contains(int index) {
        return index >= first && index <= getLast();
    }

    @Override
    public boolean isValid(int index) {
        return contains(index);
    }

    @Override
    public boolean shouldKeep(int index) {
        return contains(index);
    }
}
