package unnamed;

/**
 * 扫描接口
 */
public interface CardScanner {

    /**
     * 身份证扫描
     */
    void scanIdCard(final JsBridgeFactory.JsCallback jsCallback, String productId, String productKey, String userId,
                    String subScenes, String templateId, String idCardSide, String isCheckCrop, String isCheckFuzzy);

    /**
     * 银行卡扫描
     */
    void scanBankCard(final JsBridgeFactory.JsCallback jsCallback, String productId, String productKey,
                      String userId, String subScenes, String templateId, String mode);

    /**
     * 活体识别
     */
    void scanLiveness(final JsBridgeFactory.JsCallback jsCallback, int type, String productId, String productKey,
                    String userId, String templateId, int languageType,int silent);

}
