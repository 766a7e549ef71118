package com.fenritra.housingloan.kefu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.beltezo.messager.R;
import com.beltezo.messager.operation.ImageLoaderConfiguration;
import com.beltezo.messager.operation.InternalOperationCallback;
import com.beltezo.messager.operation.MessagerImageLoader;
import com.beltezo.messager.operation.MessagerLogger;
import com.beltezo.messager.operation.MessagerOperationDataCallback;
import com.beltezo.messager.operation.MessagerOperationHelper;
import com.beltezo.messager.operation.MessagerOperationUiCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenritra.housingloan.web.WebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.ChannelUtils;
import unnamed.LogHelper;
import unnamed.ServerUrls;
import unnamed.TimeUtils;
import unnamed.UrlConfig;

/**
 * What the customer-service chat (com.beltezo.messager) asks of the app: the user, the chat
 * server's address (the app's server URL setting) and the screens it opens. A logged-out user
 * talks to the service as the device.
 */
public class KeFuOperationCallback implements MessagerOperationDataCallback, MessagerOperationUiCallback {

    private final Context mContext;

    public KeFuOperationCallback(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Registers the chat's callbacks; call it once at start.
     */
    public static void init(Context context) {
        KeFuOperationCallback callback = new KeFuOperationCallback(context);
        MessagerOperationHelper.initOperationCallback(callback, callback, new KeFuImageLoader(), new KeFuLogger());
    }

    //region data

    @Override
    public boolean isDebuggable() {
        return ChannelUtils.isDevOrDebug();
    }

    @Override
    public boolean isTestServer() {
        return UrlConfig.isTestServer;
    }

    @Override
    public String getImccId() {
        return null;
    }

    @Override
    public String getImccBaseUrl() {
        return null;
    }

    @Override
    public String getCloudSoftHostIdentifier() {
        return mContext.getPackageName();
    }

    @Override
    public String getCloudSoftBaseUrl() {
        return UrlConfig.serverUrl;
    }

    @Override
    public String getUserId() {
        String userId = AppPreferences.getCurrentUserId();
        return TextUtils.isEmpty(userId) ? TimeUtils.getUdid() : userId;
    }

    @Override
    public String getEncryptedAccountId() {
        return getUserId();
    }

    @Override
    public String getUserName() {
        return AppPreferences.getCurrentUserNickName();
    }

    @Override
    public String getUserAvatar() {
        return AppPreferences.getCurrentUserAvatarUrl();
    }

    @Override
    public int getDefaultUserAvatarDrawableId() {
        return 0;
    }

    @Override
    public int getDefaultServiceAvatarDrawableId() {
        return 0;
    }

    @Override
    public String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE;
    }

    //endregion

    //region ui

    @Override
    public void enterMainPage(Context context) {
    }

    @Override
    public void performClickText(Context context, CharSequence text) {
    }

    @Override
    public void performClickImage(Context context, String url) {
    }

    @Override
    public void performClickLink(Context context, String url) {
        WebActivity.Companion.start(context, "", url, false);
    }

    @Override
    public void performClickAvatar(Context context, String userId) {
    }

    @Override
    public void performClickPhotoChoice(Context context) {
    }

    @Override
    public void performClickFeedback(Context context) {
        WebActivity.Companion.start(context, "", ServerUrls.getInstance().getIndexUrl(), false);
    }

    @Override
    public void performResendFailedMessage(Context context, final InternalOperationCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.messager_resend_message)
                .setPositiveButton(R.string.messager_resend, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAccepted();
                    }
                })
                .setNegativeButton(R.string.messager_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onRefused();
                    }
                })
                .show();
    }

    @Override
    public void openPictureSelector(Fragment target, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        target.startActivityForResult(intent, requestCode);
    }

    @Override
    public void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The chosen picture as a file the chat can upload: a file uri as it is, a content uri copied
     * into the cache directory.
     */
    @Override
    public List<String> obtainPictureSelectResult(Intent data) {
        List<String> paths = new ArrayList<>(1);
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            return paths;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return paths;
        }
        File dir = new File(mContext.getCacheDir(), "messager_images");
        File file = new File(dir, "image_" + System.currentTimeMillis());
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            if (in != null && (dir.isDirectory() || dir.mkdirs())) {
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                paths.add(file.getPath());
            }
        } catch (Exception e) {
            Log.w("KeFu", "could not read the chosen picture " + uri, e);
        }
        return paths;
    }

    //endregion

    /**
     * The chat's pictures and avatars through Glide, as the app loads its pictures: a server URL or
     * a file alike, with the placeholder while loading and the error picture when it fails.
     */
    static class KeFuImageLoader implements MessagerImageLoader {

        @Override
        public void onLoadListImage(ImageLoaderConfiguration configuration) {
            load(configuration, new RequestOptions());
        }

        @Override
        public void onLoadAvatar(ImageLoaderConfiguration configuration) {
            load(configuration, new RequestOptions().circleCrop());
        }

        private static void load(ImageLoaderConfiguration configuration, RequestOptions options) {
            if (configuration.imageView == null) {
                return;
            }
            if (configuration.placeholderDrawable != null) {
                options = options.placeholder(configuration.placeholderDrawable);
            } else if (configuration.placeholderDrawableId != 0) {
                options = options.placeholder(configuration.placeholderDrawableId);
            }
            if (configuration.errorDrawable != null) {
                options = options.error(configuration.errorDrawable);
            } else if (configuration.errorDrawableId != 0) {
                options = options.error(configuration.errorDrawableId);
            }
            if (configuration.overrideWidth > 0 && configuration.overrideHeight > 0) {
                options = options.override(configuration.overrideWidth, configuration.overrideHeight);
            }
            Glide.with(configuration.imageView).load(configuration.path).apply(options).into(configuration.imageView);
        }
    }

    /**
     * The chat's log, through the app's log facade LogHelper under the tag "Messager" unless one
     * is given; LogHelper has no warning or verbose level, so those go as info and debug.
     */
    static class KeFuLogger implements MessagerLogger {
        private static final String TAG = "Messager";

        @Override
        public void i(String msg) {
            LogHelper.infoWithTag(TAG, msg);
        }

        @Override
        public void i(String tag, String msg) {
            LogHelper.infoWithTag(tag, msg);
        }

        @Override
        public void d(String msg) {
            LogHelper.debugWithTag(TAG, msg);
        }

        @Override
        public void d(String tag, String msg) {
            LogHelper.debugWithTag(tag, msg);
        }

        @Override
        public void w(String msg) {
            LogHelper.infoWithTag(TAG, msg);
        }

        @Override
        public void w(String tag, String msg) {
            LogHelper.infoWithTag(tag, msg);
        }

        @Override
        public void v(String msg) {
            LogHelper.debugWithTag(TAG, msg);
        }

        @Override
        public void v(String tag, String msg) {
            LogHelper.debugWithTag(tag, msg);
        }

        @Override
        public void e(String msg) {
            LogHelper.error(msg);
        }

        @Override
        public void e(String tag, String msg) {
            LogHelper.errorAtDepth(tag, msg);
        }

        @Override
        public void e(Throwable e) {
            LogHelper.logThrowable(e);
        }

        @Override
        public void e(String msg, Throwable e) {
            LogHelper.error(msg);
            LogHelper.logThrowable(e);
        }
    }
}
