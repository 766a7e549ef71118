/*
 * Keeps one upload strategy per legal DAO and drives them all under the instance lock: it counts
 * pending data, gathers their output into a single JSON array, and clears uploaded rows
 * afterwards.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

public class UploadDataCache {
    private final List<BaseUploadDataStrategy> events = new ArrayList<>();

    public synchronized void addEvents(Collection<BaseDao> daos) {
        if(daos != null && daos.size() != 0) {
            for(BaseDao eachDao : daos) {
                if(eachDao != null && eachDao.isLegal()) {
                    events.add(new BaseUploadDataStrategy(eachDao));
                }
            }
        }
    }

    public synchronized int getEventCount() {
        int eventCount = 0;
        if(events.size() != 0) {
            for(BaseUploadDataStrategy strategy : events) {
                eventCount = eventCount + strategy.getDataSize();
            }
        }
        return eventCount;
    }

    public synchronized String toJsonString() {
        int totalDataSize = 0;
        JSONArray jsonArray = new JSONArray();
        if(events.size() != 0) {
            boolean isNotCollected = true;//标志没有组合事件数据的情况
            for(BaseUploadDataStrategy strategy : events) {
                if(!strategy.isLegal()) {
                    continue;
                }

                // Strategies fill the shared array in registration order; once the summed queue
                // sizes of strategies that produced output reach 100, the rest are skipped, e.g.
                // queues of 60 and 50 stop after the second with 110.
                String result = strategy.collectData(jsonArray);
                //每种策略对应处理一种事件
                if(!TextUtils.isEmpty(result)) {
                    totalDataSize += strategy.getQueueSize();
                    isNotCollected = false;
                }

                if(totalDataSize >= 100) {
                    //数量已经达到上限
                    break;
                }
            }
            return isNotCollected ? "" : jsonArray.toString();
        }

        return "";
    }

    public synchronized boolean isReady() {
        boolean isReady = true;
        if(events.isEmpty()) {
            return isReady;
        }

        for(BaseUploadDataStrategy strategy : events) {
            // Short-circuiting skips deleteUploaded on illegal strategies, which makes the result
            // false; every legal strategy still runs its delete after an earlier failure, and an
            // empty list counts as ready.
            boolean deleted = strategy.isLegal() && strategy.deleteUploaded();
            isReady = isReady && deleted;
        }

        return isReady;
    }
}
