/*
 * Runs the subclass's doInBackground2 once on a shared thread pool and delivers the outcome on the
 * main thread. execute moves status from PENDING to RUNNING, calls onPreExecute on the caller's
 * thread, stores the arguments in the worker and submits the future. When the future completes,
 * its done hook posts a TaskData message to one shared main-looper handler. Code 1 carries the
 * result to onPostExecute and then marks the task FINISHED, code 3 reports cancellation through
 * onCancelled, and code 2 routes a progress array to onProgressUpdate.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BackgroundTask<Params, Progress, Result> {
    /**
     * Shared by every task; the pool only adds threads beyond its core size once this queue is
     * full.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE;
    private static final ThreadFactory THREAD_FACTORY;
    private static final ThreadPoolExecutor EXECUTOR;
    private static final ResultHandler HANDLER;

    /**
     * Volatile because onPostExecute2 writes it on the main thread while execute may read it on
     * another thread.
     */
    private volatile Status status;

    /**
     * The worker carries the parameters given to execute, and the future wraps it and is what the
     * pool runs; both are created once, which is why a task can run only once.
     */
    private final CallableTask<Params, Result> worker;
    private final FutureTask<Result> future;

    static {
        // Holds at most 10 waiting tasks; once it is full and all 128 threads are busy,
        // ThreadPoolExecutor's default policy rejects further execute calls with
        // RejectedExecutionException.
        WORK_QUEUE = new LinkedBlockingQueue<>(10);

        THREAD_FACTORY = new ThreadFactory() {
            // Starts at 1, so the first pool thread is named "AsyncBackgroundTask #1", the next
            // "#2", and so on.
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "AsyncBackgroundTask #" + counter.getAndIncrement());
            }
        };

        // Keeps 5 core threads, and extra threads up to 128 exit after 10 idle seconds. Example:
        // with 5 busy threads, tasks 6 to 15 wait in the queue and the 16th starts a sixth thread.
        EXECUTOR = new ThreadPoolExecutor(5, 128, 10, TimeUnit.SECONDS,
                WORK_QUEUE, THREAD_FACTORY);

        // A single handler on the main looper serves all tasks, so every callback it dispatches
        // runs on the main thread whichever pool thread finished.
        HANDLER = new ResultHandler();
    }

    public BackgroundTask() {
        status = Status.PENDING;
        // 创建一个CallableTask的实例
        worker = new CallableTask<Params, Result>() {
            // Lowers the pool thread's priority before the subclass work; params is read from the
            // worker field, so execute must set it before submitting.
            @Override
            public Result call() throws Exception {
                // 设置为后台线程优先级
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // 调用抽象方法，执行异步任务
                return doInBackground2(params);
            }
        };

        // 创建一个FutureTask的实例
        future = new FutureTask<Result>(worker) {
            // Runs on the pool thread once call returns, throws or the future is cancelled, and
            // decides which message, if any, goes to the handler.
            @SuppressWarnings("unchecked")
            @Override
            protected void done() {
                // Stays null when get is interrupted, in which case a null result is still posted
                // as code 1.
                Result result = null;
                try {
                    // 获取执行结果
                    result = get();
                } catch (InterruptedException e) {
                    Log.w("AsyncBackgroundTask", e);
                } catch (ExecutionException e) {
                    // An exception from doInBackground2 arrives wrapped; its cause is rethrown on
                    // the pool thread, so no message is posted and onPostExecute is never called.
                    throw new RuntimeException("An error occured while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    // 处理取消事件（消息 3：已取消）
                    HANDLER.obtainMessage(3,
                            new TaskData<Result>(BackgroundTask.this, (Result[]) null)).sendToTarget();
                    // Returning here skips the result message, so a cancelled task gets
                    // onCancelled but not onPostExecute and its status is never set to FINISHED.
                    return;
                } catch (Throwable t) {
                    throw new RuntimeException("An error occured while executing " +
                            "doInBackground()", t);
                }

                // 将执行完毕后的数据传递出去（消息 1：结果）
                HANDLER.obtainMessage(1,
                        new TaskData<Result>(BackgroundTask.this, result)).sendToTarget();
            }
        };
    }

    protected void onPreExecute() {

    }

    protected abstract Result doInBackground2(Params...params);

    protected void onPostExecute(Result result) {

    }

    protected void onProgressUpdate(Progress... values) {

    }

    protected void onCancelled(){

    }

    // 在默认线程池中执行任务，每个任务只能执行一次
    public final BackgroundTask<Params, Progress, Result> execute(Params...params) {
        // PENDING is the only state from which a task may start; any second call fails, whether
        // the first run is still going or done.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already " +
                            "running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already " +
                            "been executed (a task can be executed only once)");
            }
        }

        // Set before onPreExecute, so an execute call made from inside onPreExecute already sees
        // RUNNING and throws.
        status = Status.RUNNING;

        onPreExecute();

        // Must precede submission, since the pool thread reads worker.params as soon as call
        // starts.
        worker.params = params;
        EXECUTOR.execute(future);

        return this;
    }

    /**
     * Reached only from the handler on the main thread for code 1; status is still RUNNING while
     * onPostExecute runs and becomes FINISHED only afterwards.
     */
    private void onPostExecute2(Result result) {
        // 调用后置回调函数
        onPostExecute(result);
        status = Status.FINISHED;
    }

    /**
     * The private constructor is reachable only from inside BackgroundTask, so the anonymous
     * worker in its constructor is the only way to create one.
     */
    abstract static class CallableTask<Params, Result> implements Callable<Result> {
        Params[] params;

        private CallableTask() {}
    }

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /**
     * Pairs the task with its payload so one shared handler can route callbacks; a result message
     * holds a one-element array and a cancel message holds a null array.
     */
    static class TaskData<Data> {
        final BackgroundTask task;
        final Data[] data;

        TaskData(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    static class ResultHandler extends Handler {
        ResultHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"unchecked", "unused"})
        @Override
        public void handleMessage(Message message) {
            // message.obj is expected to be a TaskData; codes other than 1 to 3 are ignored.
            TaskData data = (TaskData) message.obj;
            switch (message.what) {
                case 1: // 结果
                    // The varargs TaskData constructor wrapped the single result into a
                    // one-element array, so element 0 is the result.
                    data.task.onPostExecute2(data.data[0]);
                    break;
                case 2: // 进度
                    data.task.onProgressUpdate(data.data);
                    break;
                case 3: // 已取消
                    data.task.onCancelled();
                    break;
            }
        }
    }
}
