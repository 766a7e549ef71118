package unnamed;

/**
 * js接口类
 */
public interface UserInfoListener {

    /**
     * js调用获取用户信息方式
     */
    void getUserInfo(final JsBridgeFactory.JsCallback jsCallback, String productId, String productKey,
                     String userId, String userName, String userIcon);
}
