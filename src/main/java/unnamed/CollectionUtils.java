package unnamed;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    /** Removes from target every element of toRemove; null on either side does nothing. */
    public static boolean removeAll(Collection<?> target, Collection<?> toRemove) {
        if (target == null || toRemove == null) {
            return false;
        }
        return target.removeAll(toRemove);
    }
}
