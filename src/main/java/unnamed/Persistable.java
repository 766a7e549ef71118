package unnamed;

import java.io.Serializable;

/**
 * 可持久化接口, 用于保存对象
 */
public interface Persistable extends Serializable {

}
