package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uris of the app's files: a content uri through the app's FileProvider for files handed to other
 * apps, a file uri where the file itself is meant (the media scanner).
 */
public final class FileProviderUtils {

    private FileProviderUtils() {
    }

    /**
     * Content uri under the authority "<package>.fileprovider" (res/xml/web_file_paths.xml).
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
