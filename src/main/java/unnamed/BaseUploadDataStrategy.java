/*
 * Gathers pending statistics rows into an upload JSON array, then deletes them once they are sent.
 * collectDataBatch works inside one transaction: it copies up to a batch of rows into a temporary
 * table and reads them back group by group. It builds one JSON object per group and keeps each
 * included row in a queue. deleteUploaded then empties that queue, deleting each row by id.
 * Collecting refuses to run while the queue holds rows, so callers must alternate the two calls,
 * and both are synchronized on the instance.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 组装数据的基类
 */
public class BaseUploadDataStrategy {
    private BaseDao config;
    /**
     * Holds the rows included in the last built JSON until deleteUploaded drains them.
     */
    private DataQueue queue = new DataQueue();
    private UploadDataBuildHelper dataHelper;

    /**
     * The config must be non-null and report itself legal. Otherwise construction fails with
     * IllegalArgumentException.
     */
    public BaseUploadDataStrategy(BaseDao config) {
        if (config != null && config.isLegal()) {
            this.config = config;

            dataHelper = new UploadDataBuildHelper(config.getCountParam());
        } else {
            throw new IllegalArgumentException("BaseUploadDataStrategy create fail");
        }
    }

    /**
     * 配置是否合法
     */
    public boolean isLegal() {
        return config.isLegal();
    }

    /**
     * 当前没上传，未删除的数据
     */
    public int getDataSize() {
        return config.getDataSize();
    }

    /**
     * 待上传数据队列大小
     */
    public synchronized int getQueueSize() {
        return queue.size();
    }

    /**
     * 从统计库中组装数据，并返回
     */
    public String collectData(JSONArray array) {
        // Uses a fixed batch size of 100.
        return collectDataBatch(array, 100);
    }

    /**
     * 指定一次从统计库获取的最大数据量
     */
    public synchronized String collectDataBatch(JSONArray jsonArray, final int batch) {
        // 确定队列为空，并且配置的最大数值大于0
        if (!queue.isEmpty() || batch <= 0) {
            // A non-empty queue means the last batch is not deleted yet, so queued rows are never
            // mixed with a new batch.
            return "";
        }

        final int dataSize = getDataSize();
        if (dataSize == 0) {
            return "";
        }

        if (jsonArray == null) {
            // The given array is filled in place; a null one is replaced by a new array.
            jsonArray = new JSONArray();
        }

        // Becomes true once any group's JSON is added. It decides both how the transaction ends
        // and whether JSON or "" is returned.
        boolean success = false;
        try {
            // 开启事务
            if (!dataHelper.beginTransaction()) {
                return "";
            }

            // 1.创建临时表 2.取出批次大小的数据插入到临时表
            boolean prepareData = dataHelper.createTempTable(config);
            // The insert is skipped when creating the temp table failed.
            prepareData = prepareData && dataHelper.insertTempTable(config, batch);

            if (!prepareData) {
                // 失败，不做任何处理，直接退出即可
                return "";
            }

            List<CommonData> groupList = dataHelper.queryGroupedData(config, batch);
            if (groupList != null && groupList.size() > 0) {
                for (CommonData groupGeneralData : groupList) {
                    // 查询每组数据中的batch条数据
                    List<CommonData> groupListData = dataHelper.queryUploadData(groupGeneralData, config, batch);
                    if (groupListData == null || groupListData.size() == 0) {
                        continue;
                    }

                    JSONObject object = dataHelper.buildUploadJson(groupGeneralData, groupListData);
                    if (object != null) {
                        queue.addAll(groupListData);
                        jsonArray.put(object);
                        success = true;

                        // The limit is checked per group, not as a running total. With batch 100,
                        // a group of 40 rows is added and the loop goes on; a following group of
                        // 100 is added and the loop stops, leaving 140 rows queued.
                        if (groupListData.size() >= batch) {
                            // 已达到批次大小，停止组装
                            break;
                        }
                    }
                }
            }

            // Skipped when an exception is thrown above; endTransaction still runs in finally.
            dataHelper.dropTempTable(config);
        } catch (SQLiteException e) {
            getLogger().logger.logError("BaseUpdateDataWorker", e);
        } catch (Exception e) {
            getLogger().logger.logError("BaseUpdateDataWorker", e);
        } finally {
            dataHelper.endTransaction(success);
        }
        // If an exception hits after some groups were added, success is already true. The partial
        // JSON is returned, and those rows stay queued.
        return success ? jsonArray.toString() : "";
    }

    /**
     * 删除已经上传的数据
     */
    public synchronized boolean deleteUploaded() {
        // 没有准备好数据，无需删除
        if (!hasPending()) {
            // An empty queue counts as success, so nothing is opened when nothing was collected.
            return true;
        }
        if (config == null || !config.isLegal()) {
            return false;
        }

        // The queue size at entry is the target: the result is true only when every queued row was
        // deleted.
        final int dataSize = queue.size();
        int deletedSize = 0;
        try {
            if (!dataHelper.beginTransaction()) {
                return false;
            }

            // If the database cannot be opened, false is returned before polling. The queue keeps
            // its rows, and collecting stays blocked until a later delete drains it.
            SQLiteDatabase db = StatisticsDbHelper.getInstance(config.getCountParam()).openWritableDatabase();

            if (null == db) {
                return false;
            }
            CommonData commenData;
            // Every queued item is polled even when its delete fails, so failed rows leave the
            // queue and only the false result records the shortfall.
            while ((commenData = queue.poll()) != null) {
                long id = commenData.getId();
                // A negative id is skipped and not counted: with 5 queued rows and one id of -1, 4
                // are deleted and the result is false.
                if (id < 0) {
                    continue;
                }
                try {
                    deletedSize += db.delete(
                            config.getDaoConfig().getTableName(),
                            BaseConfig.COLUMN_ID.columnName + "=?",
                            new String[]{String.valueOf(id)});
                } catch (SQLiteException sqe) {
                    getLogger().logger.logError("BaseUpdateDataWorker", sqe);
                } catch (Exception e) {
                    getLogger().logger.logError("BaseUpdateDataWorker", e);
                }
            }

            if (dataSize != deletedSize) {

                return false;
            } else {
                return true;
            }
        } catch (SQLiteException sqe) {
            getLogger().logger.logError("BaseUpdateDataWorker", sqe);
            if (dataSize != deletedSize) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            getLogger().logger.logError("BaseUpdateDataWorker", e);
            if (dataSize != deletedSize) {
                return false;
            } else {
                return true;
            }
        } finally {
            // Runs on every exit, including the early returns after a failed begin.
            dataHelper.commitTransaction();
        }
    }

    private DaoOptions.Options getLogger() {
        return config.getCountParam();
    }

    /**
     * 判断数据队列中是否有内容
     */
    private boolean hasPending() {
        return queue != null && !queue.isEmpty();
    }

    /**
     * 待上传数据队列
     */
    static class DataQueue {

        /**
         * Plain FIFO list: addAll appends at the tail and poll takes from the head.
         */
        private List<CommonData> items;

        /**
         * Private, so only the enclosing class creates queues.
         */
        private DataQueue() {
            items = new ArrayList<CommonData>();
        }

        public void addAll(List<CommonData> datas) {
            // Null or empty lists are ignored.
            if (datas != null && datas.size() > 0) {
                items.addAll(datas);
            }
        }

        public CommonData poll() {
            // Returns null when empty, which ends the polling loop in deleteUploaded.
            return items.size() > 0 ? items.remove(0) : null;
        }

        public boolean isEmpty() {
            return items.size() == 0;
        }

        public int size() {
            return items.size();
        }
    }
}
