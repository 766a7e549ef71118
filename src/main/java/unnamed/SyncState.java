/*
 * Carries a record's update time and dirty flag, which are set through setters and never read
 * within this class.
 */
package unnamed;

public class SyncState {

    // 更新时间
    private long updateTime;
    // 是否脏数据
    private boolean dirty;


    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
