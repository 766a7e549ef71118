/*
 * Computes every app storage path once, in a static initializer, from the external storage root
 * and the product directory name given by the app provider from ProviderLocator. Most directories
 * sit under a dot-prefixed folder named after the product. Directory constants mostly end with the
 * separator, but productDirName, appExternalDir, backupDir, autoBackupDir, logZipDir and
 * avatarPath do not, so callers append to each accordingly.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * 全局文件目录
 */
public final class StoragePaths {
    /**产品目录名*/
    public static final String productDirName;
    public static final String externalStorageRoot;
    /**appData根目录*/
    public static final String appDataRoot;
    /**皮肤安装根目录*/
    public static final String skinDir;
    /**app的外部文件存储根目录*/
    public static final String appExternalDir;
    /**log日志根目录*/
    public static final String logsDir;
    /**xlog日志目录*/
    public static final String xlogsDir;
    /**自动备份文件保存目录*/
    public static final String autoBackupDir ;
    /**备份文件保存目录*/
    public static final String backupDir ;
    /**消息icon保存文件目录*/
    public static final String messageThumbnailDir;
    /**日志数据目录*/
    public static final String logsDataDir;
    /**webview错误日志目录*/
    public static final String webviewErrorReportDir;
    /**打包的日志目录*/
    public static final String copiedLogsDir;
    /**临时文件目录*/
    public static final String tmpDir;
    /**card目录*/
    public static final String cardDir;
    /**帖子列表缓存的目录*/
    public static final String fodderCacheDir;
    /**json文件缓存目录*/
    public static final String jsonDir;
    /**图片保存目录*/
    public static final String imgDir;
    /**用户头像文件保存路径*/
    public static final String avatarPath;
    /**相册目录*/
    public static final String picturesDir;
    /**卡牛默认的相册目录*/
    public static final String fenriTraPicturesDir;
    /**日志zip存放的目录*/
    public static final String logZipDir;

    static {
        // Concatenating with "" turns the File returned by Environment into its path string.
        externalStorageRoot = Environment.getExternalStorageDirectory() + "";
        // A provider name X gives ".X". The leading dot makes appDataRoot a hidden directory by
        // the usual Unix naming rule.
        productDirName = '.' + ProviderLocator.getAppProvider().getProductDirName();
        appDataRoot = externalStorageRoot + File.separator + productDirName + File.separator;
        skinDir = appDataRoot + "skin" + File.separator;
        // Uses the name without the dot, so this is a different, visible directory from
        // appDataRoot.
        appExternalDir = externalStorageRoot + File.separator + ProviderLocator.getAppProvider().getProductDirName();
        logsDir = appDataRoot + "logs" + File.separator;
        xlogsDir = appDataRoot + "xlogs" + File.separator;
        backupDir = appDataRoot + "backup";
        autoBackupDir = appDataRoot + "autoBackup";
        messageThumbnailDir = appDataRoot + "message_thumbnail" + File.separator;
        logsDataDir = logsDir + "data" + File.separator;
        webviewErrorReportDir = logsDir + "webview_error_report" + File.separator;
        copiedLogsDir = logsDir + "copyedLogs" + File.separator;
        tmpDir = appDataRoot + "tmp" + File.separator;
        cardDir = appDataRoot + "card" + File.separator;
        fodderCacheDir = appDataRoot + "fodderCache" + File.separator;
        jsonDir = appDataRoot + "json" + File.separator;
        imgDir = appDataRoot + "img" + File.separator;
        // avatarPath is a single path inside imgDir, named ".avatar", not a directory ending with
        // a separator.
        avatarPath = imgDir + ".avatar";
        // picturesDir is built from the storage root, not from appDataRoot, so it sits outside the
        // hidden product folder.
        picturesDir = StoragePaths.externalStorageRoot + File.separator + "Pictures" + File.separator;
        fenriTraPicturesDir = StoragePaths.picturesDir + "FenriTra" + File.separator;
        logZipDir = appDataRoot + "LogZip";
    }

}
