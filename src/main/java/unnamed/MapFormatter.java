package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Formats a map for log lines as "{key=value, key=value}"; a null map prints as "{}".
 */
public class MapFormatter<K, V> {
    private final Map<K, V> map;

    public MapFormatter(Map<K, V> map) {
        this.map = map;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        if (map != null) {
            Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<K, V> entry = iterator.next();
                sb.append(entry.getKey()).append('=').append(entry.getValue());
                if (iterator.hasNext()) {
                    sb.append(", ");
                }
            }
        }
        return sb.append('}').toString();
    }
}
