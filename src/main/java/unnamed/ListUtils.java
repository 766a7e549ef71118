package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /** A new, modifiable ArrayList holding the items in order. */
    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        return new ArrayList<T>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return toArrayList(items);
    }

    @SafeVarargs
    public static <T> List<T> arrayToList(T... items) {
        return toArrayList(items);
    }
}
