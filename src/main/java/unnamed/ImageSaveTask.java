package unnamed;

import android.content.Intent;

import com.fenritra.base.application.BaseApplication;

import java.io.File;

public class ImageSaveTask extends BackgroundTask<String, Void, Void> {
    private String url;
    private File cacheFile;
    private File savedFile;
    private ImageSaveCallback callback;

    public interface ImageSaveCallback {
        void onSuccess();

        void onFailure();
    }

    public ImageSaveTask(String url) {
        this.url = url;
    }

    public ImageSaveTask(String url, ImageSaveCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground2(String... params) {

        try {
            String hash = Md5Util.md5Hex(url);
            String savedName = System.currentTimeMillis() + hash + ".jpg";
            StorageDirs.createAppDirs();
            cacheFile = new File(StoragePaths.tmpDir + hash);
            savedFile = new File(StoragePaths.fenriTraPicturesDir + savedName);
            if (!cacheFile.exists() || !FileUtils.isValidImage(cacheFile)) {
                deleteTempFiles();
                // 如果缓存文件不存在，或者图片已经损坏
                if (url.startsWith("http")) {
                    NetworkClient.getInstance().downloadFile(url, cacheFile);
                } else {
                    FileUtils.saveBase64ToFile(url, cacheFile);
                }
            }

            if (FileUtils.isValidImage(cacheFile)) {
                FileCopyUtil.copyFile(cacheFile, savedFile);
            } else {
                deleteTempFiles();
            }
        } catch (Exception e) {
            LogHelper.logException(e);
            deleteTempFiles();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (savedFile != null && savedFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(FileProviderUtils.getUri(BaseApplication.getContext(), savedFile));
            BaseApplication.getContext().sendBroadcast(intent);// 通知相册保存了图片
            ToastUtils.showToast("图片保存成功");
            if (callback != null) callback.onSuccess();
        } else {
            ToastUtils.showToast("图片保存失败");
            if (callback != null) callback.onFailure();
        }
    }

    private void deleteTempFiles() {
        StorageDirs.deleteFile(cacheFile);
        StorageDirs.deleteFile(savedFile);
    }
}
