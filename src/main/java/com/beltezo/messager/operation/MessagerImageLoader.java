package com.beltezo.messager.operation;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * 图片加载回调接口
 * 使用者可根据自身图片框架实现
 */
public interface MessagerImageLoader {

    /**
     * An image of the message list.
     */
    void onLoadListImage(ImageLoaderConfiguration configuration);

    /**
     * A round avatar.
     */
    void onLoadAvatar(ImageLoaderConfiguration configuration);

    /**
     * Used while none is registered: shows a local file as it is, anything else as its placeholder.
     */
    class DefaultImageLoader implements MessagerImageLoader {

        @Override
        public void onLoadListImage(ImageLoaderConfiguration configuration) {
            load(configuration);
        }

        @Override
        public void onLoadAvatar(ImageLoaderConfiguration configuration) {
            load(configuration);
        }

        private void load(ImageLoaderConfiguration configuration) {
            if (configuration.imageView == null) {
                return;
            }
            if (!TextUtils.isEmpty(configuration.path) && new File(configuration.path).isFile()) {
                configuration.imageView.setImageBitmap(BitmapFactory.decodeFile(configuration.path));
            } else if (configuration.placeholderDrawable != null) {
                configuration.imageView.setImageDrawable(configuration.placeholderDrawable);
            } else if (configuration.placeholderDrawableId != 0) {
                configuration.imageView.setImageResource(configuration.placeholderDrawableId);
            }
        }
    }
}
