/*
 * Supplies the collection of BaseDao instances registered for events.
 */
package unnamed;

import java.util.Collection;

public interface EventDaoProvider {
    Collection<BaseDao> getRegisterEventDao();
}
