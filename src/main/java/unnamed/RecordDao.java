/*
 * Storage contract for Message2 records: saving, paging by session, and counting search matches.
 */
package unnamed;

import java.util.List;

public interface RecordDao {

    boolean save(Message2 record);

    boolean saveAll(List<Message2> record);

    List<Message2> findPage(String sessionId, int indexId, int pageNum);

    int countMatching(String sessionId, List<String> searchKey);
}
