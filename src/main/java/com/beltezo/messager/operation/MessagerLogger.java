/*
 * Logging hooks the host app implements to receive the SDK's output at the v, d, i, w and e
 * levels. Each level takes a message, with or without a tag, and e also accepts a Throwable alone
 * or with a message. MessagerOperationHelper.logger falls back to DefaultLogger when no logger has
 * been registered.
 */
package com.beltezo.messager.operation;

/**
 * 日志框架回调接口
 * 使用者可根据自身日志框架，实现对应方法，不使用可返回空实现
 * <p/>
 * 方法[v, i, w, d, e]参考Android.util.Log
 */
public interface MessagerLogger {

    void i(String msg);

    void i(String tag, String msg);

    void d(String msg);

    void d(String tag, String msg);

    void w(String msg);

    void w(String tag, String msg);

    void v(String msg);

    void v(String tag, String msg);

    void e(String msg);

    void e(String tag, String msg);

    void e(Throwable e);

    void e(String msg, Throwable e);

    /**
     * Every method has an empty body, so with this logger nothing is written anywhere.
     */
    class DefaultLogger implements MessagerLogger {

        @Override
        public void i(String msg) {

        }

        @Override
        public void i(String tag, String msg) {

        }

        @Override
        public void d(String msg) {

        }

        @Override
        public void d(String tag, String msg) {

        }

        @Override
        public void w(String msg) {

        }

        @Override
        public void w(String tag, String msg) {

        }

        @Override
        public void v(String msg) {

        }

        @Override
        public void v(String tag, String msg) {

        }

        @Override
        public void e(String msg) {

        }

        @Override
        public void e(String tag, String msg) {

        }

        @Override
        public void e(Throwable e) {

        }

        @Override
        public void e(String msg, Throwable e) {

        }

    }
}
