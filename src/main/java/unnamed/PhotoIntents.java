package unnamed;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Intents of the photo pickers.
 */
public final class PhotoIntents {

    private PhotoIntents() {
    }

    /**
     * Picks one image from the photo library.
     */
    public static Intent buildPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }
}
