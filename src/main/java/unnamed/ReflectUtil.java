package unnamed;

import java.lang.reflect.Method;

public final class ReflectUtil {

    /**
     * 反射获取某个类的静态方法<br/>
     * 注意:该方法只获取public方法
     * @param clazz 要获取方法的类
     * @param methodName 方法名
     * @param parameterTypes 参数类型
     * @param args 参数
     * @return 该方法的返回值,如果有异常则返回null
     */
    public static Object invoke(Class<?> clazz,
                                String methodName,
                                Class<?>[] parameterTypes,
                                Object... args) {
        Object value = null;
        try {
            // getMethod finds public methods only, inherited ones included.
            Method method = clazz.getMethod(methodName, parameterTypes);
            // The Class object is passed as the receiver, which is ignored for static methods.
            // Instance methods therefore fail, and null is returned.
            value = method.invoke(clazz, args);
        } catch (Exception e) {
            LogHelper.logException(e);
        }
        return value;
    }

    /**
     * 反射调用无参方法
     * @param clazz 类
     * @param methodName 方法名
     * @return 返回执行方法后的返回值
     */
    @SuppressWarnings("unchecked")
    public static<E> E invokeNoArg(Class<?> clazz,
                                   String methodName,E defaultValue) {
        E res = defaultValue;
        try {
            // A null parameter-type array is treated as "no parameters".
            Method method = clazz.getMethod(methodName, (Class<?>[]) null);
            // Unchecked cast: a wrong E is not caught here. It surfaces as ClassCastException
            // where the caller uses the result.
            res = (E) method.invoke(clazz);
        } catch (Exception e) {
            LogHelper.logException(e);
        }
        return res;
    }

}
