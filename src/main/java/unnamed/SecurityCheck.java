/*
 * Contract for one check: a safety verdict and a report-segment string.
 */
package unnamed;

/**
 * 安全校验接口
 */
public interface SecurityCheck {

    boolean isSafe();

    String describe();
}
