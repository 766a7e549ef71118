/*
 * Single-method callback receiving one string result, named url by its parameter.
 */
package unnamed;

/**
 * 字符串回调.
 *
 */
public interface StringCallback {
    void onResult(String url);
}
