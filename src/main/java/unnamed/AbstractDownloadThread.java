/*
 * A base for download worker threads: run() calls the subclass's doWork() and then reports to an
 * optional FinishListener, while cancel() only raises the volatile stopped flag that doWork()
 * implementations must poll. The flag does not interrupt the thread, so cancellation takes effect
 * only at the next check inside doWork().
 */
package unnamed;

import com.fenritra.base.vendor.download.DownloadInfo;

/**
 * 下载线程的抽象类，提供了线程中断以及完成的通用实现。 <br/>
 * 子类需要实现doWork逻辑，并通过stopped字段得到线程的状态，
 * 若stopped为true，则需要停止线程。
 * 
 */
public abstract class AbstractDownloadThread extends Thread {

    /**
     * 当前线程的状态标志，用于线程数据同步。
     */
    protected volatile boolean stopped;

    /**
     * 线程的名字定义
     */
    protected String threadName = "AbsThread";

    /**
     * 线程结束的监听器
     */
    private FinishListener finishListener;

    /**
     * 用于取消线程，这将引起<code>stopped</code>字段的改变，而这应配合子类实现的{@link #doWork()}（而不是
     * {@link #run()}）方法来使用，否则不能真正起到取消的目的。 这在取消下载任务时是有用的。
     */
    public final void cancel() {
        stopped = true;
    }

    public final void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    private void notifyFinished() {
        if (finishListener != null) {
            finishListener.onFinished(this);
        }
    }

    /**
     * 本方法执行{@link #doWork()}，随后通知线程结束的监听器。 注意子类<b>不能</b>实现该方法，
     * 子类应实现{@link #doWork()}方法 以完成实际的业务逻辑。
     */
    @Override
    public final void run() {
        doWork();
        // Runs on the worker thread itself, and only if doWork() returns normally, which includes
        // returning early after cancellation.
        notifyFinished();
    }

    /**
     * 子类需要实现该方法，并且在合适的地方检查stopped字段，以便取消线程。
     */
    protected abstract void doWork();

    public static interface FinishListener {

        void onFinished(AbstractDownloadThread downloadThread);
    }

    public static interface DownloadListener2 {

        void onStart(DownloadInfo info);

        void onProgress(DownloadInfo info);

        void onComplete(DownloadInfo info);
    }
}
