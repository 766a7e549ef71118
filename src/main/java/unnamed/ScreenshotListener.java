package unnamed;

/**
 * Told by ScreenshotObserver of each new screenshot, with the image's file path.
 */
public interface ScreenshotListener {

    void onScreenshot(String path);
}
