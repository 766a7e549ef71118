/*
 * Bound service that runs download threads for clients through an AIDL binder and keeps itself in
 * the foreground while it lives. Each request starts a DownloadThread and, when a notification is
 * wanted, a DownloadNotifier thread that receives its progress. Both are tracked in runningTasks
 * and report back through onFinished. The service stops itself once the list is empty, and
 * onDestroy cancels whatever remains.
 */
package com.fenritra.base.vendor.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.LinkedList;

import unnamed.AbstractDownloadThread;
import unnamed.DownloadNotifier;
import unnamed.DownloadThread;
import unnamed.IDownloadListener;
import unnamed.IDownloadService;
import unnamed.LogHelper;
import unnamed.ServicePriorityHelper;

public class DownloadService extends Service implements AbstractDownloadThread.FinishListener {

    /**
     * Holds every thread started and not yet finished or cancelled; the binder path, onFinished
     * and stopThreads all change it.
     */
    private LinkedList<AbstractDownloadThread> runningTasks = new LinkedList<AbstractDownloadThread>();
    private ServicePriorityHelper downloadNotifier;

    @Override
    public void onCreate() {
        LogHelper.debugWithTag("DownloadService", "onCreate enter");
        startNotifier();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        LogHelper.debugWithTag("DownloadService", "onDestroy enter");
        stopThreads();
        downloadNotifier.stopForeground();
        super.onDestroy();
    }

    private void startNotifier() {
        downloadNotifier = new ServicePriorityHelper(this);
        downloadNotifier.startForeground();
    }

    private void startDownload(DownloadRequest request, IDownloadListener listener) {
        LogHelper.debugWithTag("DownloadService", "startDownload enter");
        DownloadThread downloadThread = new DownloadThread(request);
        downloadThread.setFinishListener(this);

        // With a notification, the notifier becomes the download thread's listener and starts
        // right after it. Both are added to runningTasks, so the service waits for both to finish
        // before stopping.
        if (request.isShowNotification()) {
            DownloadNotifier taskNotifierThread = createTaskThread(request);

            taskNotifierThread.setFinishListener(this);  // 任务完成监听器
            runningTasks.add(taskNotifierThread);        // 维护运行中的线程列表

            downloadThread.setListener(taskNotifierThread);    // 下载线程监听器
            runningTasks.add(downloadThread);            // 维护运行中的线程列表
            downloadThread.setServiceListener(listener);
            downloadThread.start();
            taskNotifierThread.start();
        } else {
            runningTasks.add(downloadThread);            // 维护运行中的线程列表
            downloadThread.setServiceListener(listener);
            downloadThread.start();
        }
    }

    /**
     * Binder entry point. Any exception while starting is logged and reported to the caller as
     * false instead of crossing the binder.
     */
    private IBinder binder = new IDownloadService.Stub() {

        @Override
        public boolean startDownload(DownloadRequest request, IDownloadListener listener) throws RemoteException {
            try {
                DownloadService.this.startDownload(request, listener);
                return true;
            } catch (Exception e) {
                LogHelper.logExceptionWithTag("DownloadService", e);
                return false;
            }
        }
    };

    private DownloadNotifier createTaskThread(DownloadRequest request) {
        return new DownloadNotifier(request);
    }

    private void stopThreads() {
        LinkedList<AbstractDownloadThread> list = runningTasks;
        LogHelper.debugWithTag("DownloadService", "stopThreads, there is(are) " + list.size() + " thread(s) is(are) still running, will stop it(them) now");
        try {
            // 遍历副本，以便在循环中从原列表删除
            for (AbstractDownloadThread t : new LinkedList<AbstractDownloadThread>(list)) {
                // cancel is called on each thread before it is removed. An exception ends the loop
                // and leaves the remaining threads in the list.
                t.cancel();  // thread execute stop
                list.remove(t);
            }
        } catch (Exception ex) {
            LogHelper.logExceptionWithTag("DownloadService", ex);
        }
    }

    @Override
    public void onFinished(AbstractDownloadThread thread) {
        runningTasks.remove(thread);

        // Example: with a notification two threads are tracked; the first finish leaves 1, and the
        // second leaves 0 and stops the service.
        if (runningTasks.size() == 0) {
            stopSelf();
        }
    }
}
