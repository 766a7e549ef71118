package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenlanix.sharelib.core.ShareConfig;
import com.zenlanix.sharelib.core.param.BaseShareContent;
import com.zenlanix.sharelib.core.param.ShareContentImage;
import com.zenlanix.sharelib.core.param.ShareContentMiniProgram;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.param.ShareImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Gets a share's image ready for the platform handlers. prepareImage turns a URL, bitmap or
 * resource image into a file in the config's image cache (a URL is downloaded off the main thread
 * with the config's ImageLoader) and then runs the handler's action; a failure is reported to the
 * listener as a string resource and the action still runs, with the image as it is. The build*
 * methods give the bytes WeChat takes, within its size limits.
 */
public class ShareRequest {
    // WeChat's limits: thumbData 32 KB (128 KB for a mini-program cover), imageData 10 MB.
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    private static final int MINI_PROGRAM_THUMB_MAX_BYTES = 128 * 1024;
    private static final int IMAGE_MAX_BYTES = 10 * 1024 * 1024;
    private static final int THUMB_SIZE = 150;
    private static final int MINI_PROGRAM_THUMB_WIDTH = 500;
    private static final int MINI_PROGRAM_THUMB_HEIGHT = 400;

    private final Context context;
    private final ShareConfig config;
    private final Listener listener;
    private BaseShareContent content;

    public ShareRequest(Context context, ShareConfig config, Listener listener) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.listener = listener;
    }

    public void setContent(BaseShareContent content) {
        this.content = content;
    }

    /**
     * Prepares the image the content carries, if any, then runs the action.
     */
    public void prepareContent(BaseShareContent content, Runnable action) {
        ShareImage image = null;
        if (content instanceof ShareContentWebPage) {
            image = ((ShareContentWebPage) content).getImage();
        } else if (content instanceof ShareContentImage) {
            image = ((ShareContentImage) content).getImage();
        } else if (content instanceof ShareContentMiniProgram) {
            image = ((ShareContentMiniProgram) content).getImage();
        }
        prepareImage(image, action);
    }

    /**
     * A URL image is downloaded in the background and the action runs on the main thread after
     * it; any other image is saved at once and the action runs on the caller's thread.
     */
    public void prepareImage(final ShareImage image, final Runnable action) {
        if (image == null || !image.isUrl()) {
            if (image != null && (image.isBitmap() || image.isResource())) {
                saveToFile(image);
            }
            action.run();
            return;
        }
        AsyncRunner.subscribeOnBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap bitmap = config.getImageLoader().loadImage(image.getUrl());
                if (bitmap == null) {
                    throw new Exception("can't load " + image.getUrl());
                }
                return bitmap;
            }
        }).subscribe(new ErrorLoggingObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                super.onNext(bitmap);
                File file = writeFile(bitmap);
                if (file != null) {
                    image.setFile(file);
                    listener.onComplete();
                } else {
                    listener.onError(R.string.share_sdk_image_error);
                }
                action.run();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.onError(R.string.share_sdk_image_error);
                action.run();
            }
        });
    }

    /**
     * Saves a resource image as a file, so it can be passed by path.
     */
    public void saveResourceImage(ShareImage image) {
        saveToFile(image);
    }

    /**
     * The image itself as JPEG bytes; null when there is nothing to decode.
     */
    public byte[] buildImageData(ShareImage image) {
        Bitmap bitmap = decode(image);
        return bitmap == null ? null : compress(bitmap, IMAGE_MAX_BYTES);
    }

    /**
     * A thumb of at most 150 px a side within 32 KB; the config's default image stands in for a
     * missing one.
     */
    public byte[] buildThumbData(ShareImage image) {
        return buildThumb(image, THUMB_SIZE, THUMB_SIZE, THUMB_MAX_BYTES);
    }

    /**
     * A mini-program cover of at most 500 x 400 px within 128 KB.
     */
    public byte[] buildMiniProgramThumbData(ShareImage image) {
        return buildThumb(image, MINI_PROGRAM_THUMB_WIDTH, MINI_PROGRAM_THUMB_HEIGHT, MINI_PROGRAM_THUMB_MAX_BYTES);
    }

    private byte[] buildThumb(ShareImage image, int maxWidth, int maxHeight, int maxBytes) {
        Bitmap bitmap = decode(image);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), config.getDefaultImageRes());
        }
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return compress(bitmap, maxBytes);
    }

    private Bitmap decode(ShareImage image) {
        if (image == null) {
            return null;
        }
        if (image.isFile()) {
            return BitmapFactory.decodeFile(image.getFilePath());
        } else if (image.isResource()) {
            return BitmapFactory.decodeResource(context.getResources(), image.getResourceId());
        } else if (image.isBitmap()) {
            return image.getBitmap();
        }
        return null;
    }

    /**
     * JPEG at falling quality until it fits; null if even the lowest quality does not.
     */
    private static byte[] compress(Bitmap bitmap, int maxBytes) {
        for (int quality = 90; quality > 0; quality -= 10) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes) {
                return out.toByteArray();
            }
        }
        return null;
    }

    private void saveToFile(ShareImage image) {
        File file = writeFile(decode(image));
        if (file != null) {
            image.setFile(file);
        } else {
            listener.onError(R.string.share_sdk_image_error);
        }
    }

    private File writeFile(Bitmap bitmap) {
        String dir = config.getImageCachePath(context);
        if (bitmap == null || dir == null) {
            return null;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            LogHelper.logException(e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Progress of preparing; errors come as string resource ids.
     */
    public interface Listener {
        void onComplete();

        void onError(int errorResId);
    }
}
