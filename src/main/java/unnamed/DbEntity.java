/*
 * Base entity that stores, in its constructor, the save type resolved from its runtime class's
 * SaveType annotation. readFromDB is true only when that stored value equals "DB".
 */
package unnamed;

import java.io.Serializable;

/**
 * 实体化基类<br>
 * 如果某个对象不想持久化到数据库， 需要提供{@link DbAnnotations.SaveType}的信息
 */
public abstract class DbEntity implements Persistable, Serializable {
    /**
     * 保存类型，默认为{@link SaveTypeResolver#defaultSaveType}
     */
    private String mSaveType;

    public Serializable getSerializableTarget() {
        return this;
    }

    /**
     * 创建的时候默认将根据类注解进行判定
     */
    public DbEntity() {
        setSaveType();
    }

    /**
     * 获取保存类型
     * 
     * @return 保存类型，如果没有默认返回DB<br>
     *         注意此值是在构建时读取注解后保存的
     */
    public String getSaveType() {
        return mSaveType;
    }

    /**
     * 读取保存类型
     */
    public void setSaveType() {
        // getClass() returns the concrete subclass. SaveType is not marked inherited, so only an
        // annotation on that exact class changes the result.
        this.mSaveType = SaveTypeResolver.resolveSaveType(getClass());
    }

    /**
     * 是否是从数据库读取
     */
    public boolean readFromDB() {
        // Putting the constant first means a null save type gives false rather than an exception.
        return "DB".equals(mSaveType);

    }
}
