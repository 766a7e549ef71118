/*
 * Downloads one URL to a file on its own thread and reports to up to two listeners: an in-process
 * DownloadListener2 and a binder IDownloadListener whose RemoteExceptions are only logged. doWork
 * creates one DownloadInfo, reports start, runs an HttpDownloadTask that fetches the URL and
 * streams a 200 response into the file through writeStream, then marks the info complete with the
 * result and reports completion. The same DownloadInfo object is mutated and passed to every
 * callback, and the inherited stopped flag is checked once per chunk.
 */
package unnamed;

import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.fenritra.base.vendor.download.DownloadInfo;
import com.fenritra.base.vendor.download.DownloadRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadThread extends AbstractDownloadThread {

    private static final String LOG_TAG = "DownloadThread";

    private String url;

    private String savePath;

    private String fileName;

    private DownloadListener2 listener;

    private IDownloadListener serviceListener;

    private boolean supportsResume;

    public DownloadThread(DownloadRequest request) {
        // The request's auto-open flag is stored as supportsResume, and doWork copies it back into
        // the DownloadInfo's auto-open flag.
        this(request.getUrl(), request.getSavePath(), request.getSaveFileName(), request.isAutoOpen());
    }

    private DownloadThread(String url, String savePath, String fileName,
            boolean supportsResume) {
        super();

        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.supportsResume = supportsResume;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void setServiceListener(IDownloadListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    private void notifyStart(DownloadInfo info) {
        if (listener != null) {
            listener.onStart(info);
        }

        if (serviceListener != null) {
            try {
                serviceListener.onStart(info);
            } catch (RemoteException e) {
                LogHelper.logExceptionWithTag(LOG_TAG, e);
            }
        }
    }

    private void notifyProgress(DownloadInfo info) {
        if (listener != null) {
            listener.onProgress(info);
        }

        if (serviceListener != null) {
            try {
                serviceListener.onProgress(info);
            } catch (RemoteException e) {
                LogHelper.logExceptionWithTag(LOG_TAG, e);
            }
        }
    }

    /**
     * @param info contains the information about the downloaded file
     */
    private void notifyComplete(DownloadInfo info) {
        // The in-process listener always gets onComplete, whereas the binder listener gets
        // onComplete or onFailure by the success flag.
        if (listener != null) {
            listener.onComplete(info);
        }

        if (serviceListener != null) {
            try {
                if (info.isDownloadSuccess()) {
                    serviceListener.onComplete(info);
                } else {
                    serviceListener.onFailure(info);
                }
            } catch (RemoteException e) {
                LogHelper.logExceptionWithTag(LOG_TAG, e);
            }
        }
    }

    @Override
    protected void doWork() {
        DownloadInfo info = new DownloadInfo();
        info.setCurProgress(0);
        info.setAutoOpen(supportsResume);
        notifyStart(info);

        boolean ok = createTask().execute(info);

        // Completion is set before notifying so listeners see it on this final call; success is
        // false when the task failed or was cancelled.
        info.setDownloadComplete(true);
        info.setDownloadSuccess(ok);
        notifyComplete(info);
        if (ok) {
            LogHelper.debugWithTag(LOG_TAG, "download successfully, will exit doWork now");
        } else {
            LogHelper.debugWithTag(LOG_TAG, "download failed, will exit doWork now");
        }
    }

    private DownloadTask createTask() {
        return new HttpDownloadTask();
    }

    private boolean writeStream(InputStream is, DownloadInfo info) throws IOException {
        boolean ok = false;
        // Reads in 4096-byte chunks and reports after each one, passing the total bytes written so
        // far as current progress.
        byte buf[] = new byte[4096];
        int len, curProgress;
        OutputStream os = null;
        try {
            // openOutputStream has to run first: it replaces savePath with the full file path and
            // may rename fileName, and those final values are what the info records.
            os = openOutputStream();
            info.setSavePath(savePath);
            info.setSaveFileName(fileName);

            curProgress = 0;

            while ((len = is.read(buf)) != -1) {
                // The check follows a read, so once cancel() has been called the chunk just read
                // is not written.
                if (stopped) {
                    break;
                }

                os.write(buf, 0, len);

                curProgress += len;

                info.setCurProgress(curProgress);
                notifyProgress(info);
            }

            os.flush();

            if (stopped) {
                // savePath holds the full file path by now, so this deletes the partial file.
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                }
                LogHelper.debugWithTag(LOG_TAG, "downloadFile, download cancelled");
            } else {
                ok = true;
                LogHelper.debugWithTag(LOG_TAG, "downloadFile, download completed, total read: "
                        + curProgress + " bytes");
            }
        } catch (Exception e) {
            // Any failure while writing is logged and leaves ok false; closing the streams in
            // finally can still throw IOException to the caller.
            LogHelper.logExceptionWithTag(LOG_TAG, e);
        } finally {
            if (os != null) {
                os.close();
            }
            is.close();
            LogHelper.debugWithTag(LOG_TAG, "Output stream and input stream is cloesed");
        }

        return ok;
    }

    private OutputStream openOutputStream() throws FileNotFoundException {
        String normalizedSavePath = savePath;
        // Appends a missing trailing slash, so savePath "/sdcard/dl" with fileName "a.apk" gives
        // "/sdcard/dl/a.apk".
        if (!normalizedSavePath.matches(".+/$")) {
            normalizedSavePath += "/";
        }

        String finalSavePath = normalizedSavePath + fileName;
        LogHelper.debugWithTag(LOG_TAG, "prepareOutputStream, finalSavePath is: "
                + finalSavePath);

        File file = new File(finalSavePath);
        // An existing file is not overwritten: the current time in milliseconds is inserted before
        // the extension, turning "a.apk" into "a_<millis>.apk", or "readme" into
        // "readme_<millis>".
        if (file.exists()) {
            // file already exists, adjust save file name
            String stripped = FileNameUtils.stripExtension(fileName);
            stripped += "_" + System.currentTimeMillis();
            String ext = FileNameUtils.getExtension(fileName);
            fileName = (ext == null ? stripped : stripped + ext);

            finalSavePath = normalizedSavePath + fileName;
            LogHelper.debugWithTag(LOG_TAG, "prepareOutputStream, saveFileName is adjusted to: "
                    + fileName + ", finalSavePath is: " + finalSavePath);
        }

        // if exception occurs, finalSavePath is meaning-less, hence, we can set
        // savePath to finalSavePath now
        savePath = finalSavePath;
        // may throw FileNotFoundException
        return new FileOutputStream(finalSavePath);
    }

    private void resolveFileName(String url) {
        // Only fills an empty name: a URL whose path ends in /files/app.apk yields "app.apk",
        // while a URL with no path segment leaves fileName null.
        if (TextUtils.isEmpty(fileName)) {
            // use last path segment as file name
            Uri uri = Uri.parse(url);
            String segment = uri.getLastPathSegment();
            fileName = segment == null ? null : new File(segment).getName();
            LogHelper.debugWithTag(LOG_TAG, "prepareSaveFileName, url: " + url + ", uri: " + uri
                    + ", saveFileName is set to: " + fileName);
        }
    }

    abstract class DownloadTask {

        private DownloadTask() {
        }

        /**
         * @return true if execution completed successfully, false otherwise
         */
        public abstract boolean execute(DownloadInfo info);
    }

    class HttpDownloadTask extends DownloadTask {

        private HttpDownloadTask() {
            super();
        }

        @Override
        public boolean execute(DownloadInfo info) {
            boolean ok = false;
            Response response = null;
            String url = DownloadThread.this.url;

            if (url == null) {
                LogHelper.debugWithTag(LOG_TAG, "URL parameter is null");
            } else {
                resolveFileName(url);

                try {
                    NetworkClient instance = NetworkClient.getInstance();
                    response = instance.get(url);
                    int statusCode = response.code();
                    LogHelper.debugWithTag(LOG_TAG, "status code: " + statusCode);

                    // Any status other than 200 returns false without an exception.
                    if (statusCode == 200) {
                        ResponseBody body = response.body();

                        long contentLen = body.contentLength();
                        LogHelper.debugWithTag(LOG_TAG, "contentLen = " + contentLen);
                        // contentLength() is -1 when the server sends no length, so max progress
                        // becomes -1 and DownloadNotifier shows no percentage.
                        info.setMaxProgress((int) contentLen);

                        InputStream is = body.byteStream();
                        ok = writeStream(is, info);
                    }
                } catch (IOException e) {
                    LogHelper.logExceptionWithTag(LOG_TAG, e);
                } catch (HttpException e) {
                    LogHelper.logExceptionWithTag(LOG_TAG, e);
                } finally {
                    // Closed whatever the outcome, including after writeStream has already closed
                    // the body stream.
                    if (response != null) {
                        response.close();
                    }
                }
            }

            return ok;
        }
    }
}
