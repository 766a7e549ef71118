package unnamed;

/**
 * 内置错误日志输出功能的基础观察者类，使子类可直接获取错误日志输出。
 */
public class ErrorLoggingObserver<T> implements bsy<T> {

    @Override
    public void a(btg d) {
    }

    @Override
    public void a_(T t) {
    }

    /**
     * Only errors are handled. The other callbacks are empty, so subclasses override just what
     * they need.
     */
    @Override
    public void a(Throwable e) {
        LogHelper.logThrowable(e);
    }

    @Override
    public void f_() {
    }
}
