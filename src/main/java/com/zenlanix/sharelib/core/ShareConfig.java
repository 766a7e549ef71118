/*
 * Holds the settings a sharing flow needs: where share images are cached, which drawable is the
 * default image, and which ImageLoader fetches images. A Builder fills in any unset value in
 * build() and then passes itself to the private constructor, so every built config has a loader
 * and a default drawable. The cache path and drawable id travel through a Parcel, but the loader
 * does not. A config read back from a Parcel gets a new DefaultImageLoader. getImageCachePath
 * works out the default path on demand if the stored path is empty.
 */
package com.zenlanix.sharelib.core;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import unnamed.DefaultImageLoader;
import unnamed.ImageLoader;
import unnamed.R;

/**
 * 分享配置
 *
 * @see  Builder
 * */
public class ShareConfig implements Parcelable {
    /**
     * 图片缓存路径
     *
     * @see #getImageCachePath(Context context)
     * */
    String imageCachePath;
    /**
     * 设置图片的默认显示图
     * */
    final int defaultImageRes;
    /**
     * 图片加载库
     * */
    final ImageLoader imageLoader;

    private ShareConfig(Builder builder) {
        imageCachePath = builder.imageCachePath;
        this.defaultImageRes = builder.defaultImageRes;
        imageLoader = builder.imageLoader;
    }

    /**
     * 分享图片的缓存路径
     */
    public String getImageCachePath(Context context) {
        // On the first call with an empty stored path, such as after a Parcel carried a null path,
        // the default path is computed and kept in the field. The result can still be null when no
        // cache directory is available.
        if (TextUtils.isEmpty(imageCachePath)) {
            imageCachePath = Builder.getDefaultImageCachePath(context.getApplicationContext());
        }
        return imageCachePath;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * 图片的默认显示图
     */
    public int getDefaultImageRes() {
        return defaultImageRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageCachePath);
        dest.writeInt(this.defaultImageRes);
    }

    protected ShareConfig(Parcel in) {
        this.imageCachePath = in.readString();
        this.defaultImageRes = in.readInt();
        // The loader is not written to the Parcel, so a new DefaultImageLoader takes the place of
        // the loader the sending side used.
        this.imageLoader = new DefaultImageLoader();
    }

    public static final Creator<ShareConfig> CREATOR = new Creator<ShareConfig>() {
        @Override
        public ShareConfig createFromParcel(Parcel source) {
            return new ShareConfig(source);
        }

        @Override
        public ShareConfig[] newArray(int size) {
            return new ShareConfig[size];
        }
    };

    /**
     * <p>分享配置的建造者</p>
     *
     * @see #imageCachePath
     * @see #imageLoader
     * */
    public static class Builder {
        /**
         * 图片缓存路径
         *
         * @see ShareConfig#imageCachePath
         * */
        private String imageCachePath;
        /**
         * 设置图片的默认显示图
         * */
        private int defaultImageRes = -1;
        /**
         * 图片加载库
         * @see ShareConfig#imageLoader
         * */
        private ImageLoader imageLoader;
        private Context appContext;

        public Builder(Context appContext) {
            this.appContext = appContext.getApplicationContext();
        }

        public ShareConfig build() {
            // Defaults must be filled in before the constructor copies the Builder's fields.
            // Otherwise the config would keep a null loader and the -1 sentinel.
            prepareDefaults();
            return new ShareConfig(this);
        }

        private void prepareDefaults() {
            File cacheDir = null;
            if(!TextUtils.isEmpty(imageCachePath)){
                cacheDir = new File(imageCachePath);
                // A custom path is kept only when it already names a directory. Anything else,
                // such as a missing folder or a plain file, falls back to the default path below.
                if(!cacheDir.isDirectory() || (!cacheDir.exists() && !cacheDir.mkdirs())){
                    cacheDir = null;
                }
            }
            if(cacheDir == null){
                imageCachePath = getDefaultImageCachePath(appContext);
            }

            if(imageLoader == null){
                imageLoader = new DefaultImageLoader();
            }
            // -1 means no drawable was set, and it is replaced by the library's default share
            // image.
            if (defaultImageRes == -1) {
                defaultImageRes = R.drawable.default_share_image;
            }
        }

        /**
         * 分享图片的默认缓存路径
         */
        private static String getDefaultImageCachePath(Context context) {
            File cacheDir = null;
            try {
                cacheDir = context.getExternalCacheDir();
                if (cacheDir == null) {
                    cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                }
            }catch (Exception e){
                Log.e("ShareConfig", "getDefaultImageCacheFile: ", e);
            }
            // A failure or a null result from external storage falls back to the app's internal
            // cache directory.
            if(cacheDir == null){
                cacheDir = context.getCacheDir();
            }
            String imageCachePath = null;
            if(cacheDir != null){
                imageCachePath = cacheDir.getAbsolutePath() + File.separator + "shareImage" + File.separator;
                new File(imageCachePath).mkdirs();
            }
            Log.d("ShareConfig", "getDefaultImageCacheFile: imageCachePath >> " + imageCachePath);
            return imageCachePath;
        }
    }

}
