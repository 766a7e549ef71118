/*
 * Immutable holder for one value, possibly null, so a null result can still travel through RxJava.
 */
package unnamed;

/**
 * 对值的包装类。
 */
public class ValueWrapper<T> {

    private T value;

    private ValueWrapper(T value) {
        this.value = value;
    }

    public static <T> ValueWrapper<T> of(T value) {
        return new ValueWrapper<>(value);
    }

    public T getValue() {
        return value;
    }
}
