/*
 * Reports a webview load failure in two ways: as an error event through ErrorReportBuilder, and as
 * a JSON log file that is zipped and uploaded. reportLoadError splits the URL, fills a
 * WebviewLogInfo and calls uploadLog, which hands a task to AsyncRunner. That task writes one log
 * file into the webview report directory and zips the directory to data.zip when no zip exists
 * yet. It then posts the zip as a multipart form. A true reply clears the report directory, and
 * the zip is deleted after every upload attempt.
 */
package unnamed;

import android.os.Build;

import com.fenritra.encrypt.DefaultCrypt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ErrorReporter {

    /**
     * This is one fixed path, so at most one zip exists at a time, and uploadLog reuses an
     * existing zip instead of rebuilding it.
     */
    private static final String zipPath = StoragePaths.logsDir + "data.zip";

    static void zipLogs() {
        zipLogDir();
    }

    /**
     * Stays zero until the first buildLogJson call, which fills it from the local clock. Later
     * calls keep that value, and each log's timestamp is taken from it.
     */
    private static long serverTimeMillis;

    private static void writeLog(WebviewLogInfo log) {
        // The file name is the current epoch milliseconds. Two writes in the same millisecond
        // share a name, so the second replaces the first through the delete below.
        String path = getLogFilePath(String.valueOf(System.currentTimeMillis()));
        File fLog = new File(path);
        // An existing file of that name is deleted so createNewFile can succeed. If createNewFile
        // still returns false, nothing is written and no error is logged.
        if (fLog.exists()) {
            fLog.delete();
        }
        FileWriter writer = null;
        try {
            if (fLog.createNewFile()) {
                writer = new FileWriter(fLog);
                final JSONObject json = buildLogJson(log);
                writer.write(json.toString());
                writer.flush();
            }
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Creates the report directory on demand, then returns the directory path, the given name and
     * ".log" concatenated directly. The directory path must therefore end with a separator.
     */
    private static String getLogFilePath(String entityYearAccount) {
        File dir = new File(StoragePaths.webviewErrorReportDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return StoragePaths.webviewErrorReportDir + entityYearAccount + ".log";
    }

    private static JSONObject buildLogJson(WebviewLogInfo log) {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        // Blocks the calling thread for five seconds before the log is stamped. uploadLog reaches
        // this from its background task.
        ThreadUtil.sleep(5000L);
        Logger.debugWithTag("WebviewLogAgent", "服务器时间:" + DateUtils.formatDateOrEmpty(new Date(serverTimeMillis), "yyyy/MM/dd HH:mm:ss:SS"));
        Logger.debugWithTag("WebviewLogAgent", "本地的时间:" + DateUtils.formatDateOrEmpty(new Date(System.currentTimeMillis()), "yyyy/MM/dd HH:mm:ss:SS"));
        // The two debug lines above print the epoch start while no time is stored yet, because
        // zero becomes the Date at epoch.
        if (serverTimeMillis == 0) {
            serverTimeMillis = System.currentTimeMillis();
        }
        log.setTimestamp(serverTimeMillis);
        Logger.debug("Generate json: " + log);
        array.put(log.toJson());
        try {
            json.put("udid", TimeUtils.getUdid());
            // The token is encrypted with DefaultCrypt before it is stored, and sessionId is
            // always sent empty.
            json.put("token", DefaultCrypt.encryptText(PluginCommunicator.getAppInfoProvider().getToken()));
            json.put("sessionId", "");
            json.put("account", AppPreferences.getCurrentUserName());
            json.put("platform", TimeUtils.getPlatform());
            json.put("systemVer", TimeUtils.getSystemVersion());
            json.put("productName", TimeUtils.getProductName());
            json.put("productVersion", AppVersion.getVersionName2());
            json.put("phoneModel", Build.BRAND + "-" + Build.MODEL);
            json.put("logInfos", array);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        Logger.debugWithTag("WebviewLogAgent", json.toString());
        return json;
    }


    private static void zipLogDir() {
        try {
            // Zips the whole report directory. A failure is only logged and leaves no zip, so
            // uploadLog then skips the upload.
            ZipUtil.zip(StoragePaths.webviewErrorReportDir, new File(zipPath));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    public static void reportLoadError(String url, int statusCode, String statusMsg) {
        Logger.debugWithTag("WebviewLogAgent", "Load Failed url: " + url);
        WebviewLogInfo info = new WebviewLogInfo();
        String[] parts = null;
        // Example: "host/page?x=1" gives the URL "host/page" and params "x=1". "host/page?" splits
        // to a single part, so params are empty. With two or more ? marks the split has more than
        // two parts, and the info object records empty params.
        if (url.contains("?")) {
            parts = url.split("\\?");
            info.setLastRequestUrl(parts[0]);
            info.setLastRequestUrlParams(parts.length == 2 ? parts[1] : "");
        } else {
            info.setLastRequestUrl(url);
        }
        info.setStatusMsg(statusMsg);
        info.setStatusCode(statusCode + "");
        info.setTimestamp(TimeUtils.now());
        // The event carries the info object, the URL split again into url and urlParamter, and a
        // second TimeUtils.now() reading.
        ErrorReportBuilder.create(
                "108",
                "Webview_Loading_Error",
                "网页加载错误")
                .addParam("errorInfo", info)
                .addParam("url", parts == null ? url : parts[0])
                .addParam("urlParamter", parts == null || parts.length < 2 ? "" : parts[1])
                .addParam("stateMsg", statusMsg)
                .addParam("stateCode", statusCode)
                .addParam("timeStamp", TimeUtils.now())
                .send();
        // The upload runs on a background task, so this returns before any file is written.
        uploadLog(info);
    }


    /**
     * The class lock is held while the task is created and subscribed.
     */
    public synchronized static void uploadLog(final WebviewLogInfo log) {
        AsyncRunner.subscribeOnBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                ErrorReporter.writeLog(log);
                File file = new File(zipPath);
                // A zip left by an earlier call is uploaded as it is, without the file just
                // written. A new zip is made only when none is present.
                if (!file.exists()) {
                    ErrorReporter.zipLogs();
                }
                // Checked again because zipping may have failed and left no file.
                if (file.exists()) {
                    MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    bodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MultipartBody.FORM, file));
                    String msg = null;
                    try {
                        msg = NetworkClient.getInstance().requestAsString(ServerUrls.getInstance().getLogUploadUrl(), bodyBuilder.build());
                        // The reply is read as a boolean: only the text "true", in any case,
                        // counts as success. Any other reply, including null, keeps the report
                        // directory for a later upload.
                        boolean success = Boolean.parseBoolean(msg);
                        if (success) {
                            Logger.debug("upload log success");
                            // Clearing the directory on success keeps the next zip from sending
                            // these logs again.
                            FileUtils.deleteDirectory(StoragePaths.webviewErrorReportDir);
                        } else {
                            Logger.debug("log upload error, result: " + msg);
                        }
                    } catch (HttpException | IOException e) {
                        Logger.logException(e);
                    }
                    // The zip is deleted whether the upload succeeded, failed or threw. The next
                    // call therefore re-zips the directory, which still holds the unsent logs
                    // after a failure.
                    file.delete();
                }
                // The task produces no value, so it returns a wrapper around null.
                return ValueWrapper.of(null);
            }
        }).subscribe(new ErrorLoggingObserver());
    }
}
