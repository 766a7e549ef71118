/*
 * Returns the saveType from the class's SaveType annotation, or "DB" when the class has none. Only
 * the class itself is checked, since SaveType is not inherited from superclasses.
 */
package unnamed;

import unnamed.DbAnnotations.SaveType;

/**
 * 对象保存方式的注解解析方法。<br>
 * 请保证注解的正确使用，以免由于错误的注解而导致的逻辑错误。
 */
public class SaveTypeResolver {

    /**
     * 默认的保存方式为DB
     */
    private static String defaultSaveType = "DB";

    /**
     * 解析注解，获取修饰的保存类型
     */
    public static <T> String resolveSaveType(Class<T> clazz) {
        String saveType = defaultSaveType;
        if (clazz.isAnnotationPresent(SaveType.class)) {
            SaveType save = clazz.getAnnotation(SaveType.class);
            if (save != null) {
                saveType = save.saveType();
            }
        }
        return saveType;
    }
}
