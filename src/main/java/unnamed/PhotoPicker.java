package unnamed;

/**
 * Entry points for picking or taking a photo; each takes the same maximum height, maximum width
 * and quality limits.
 */
public interface PhotoPicker {

    /**
     * 从相册选取图片的入口方法
     *
     * @param jsCallback 接口类
     * @param maxHeight  最大高度
     * @param maxWidth   最大宽度
     * @param quality    图片质量
     */
    void buildPickPhoto(final JsBridgeFactory.JsCallback jsCallback, final int maxHeight, final int maxWidth,
                        int quality);

    /**
     * 从相册选取图片
     *
     * @param jsCallback 接口类
     * @param maxHeight  最大高度
     * @param maxWidth   最大宽度
     * @param quality    图片质量
     */
    void doPickPhotoFromPhotoLibraryAction(final JsBridgeFactory.JsCallback jsCallback, final int maxHeight, final int maxWidth, int quality);

    /**
     * Unlike the two library methods, the camera action returns a String to its caller.
     */
    String doPickPhotoFromCameraAction(final JsBridgeFactory.JsCallback jsCallback, final int maxHeight, final int maxWidth, int quality);
}
