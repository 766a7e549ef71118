/*
 * Hooks the host app implements to supply runtime data: debug and test-server flags, user
 * identity, base URLs for the services, default avatar drawable ids and device info.
 * MessagerOperationHelper.data returns the registered implementation, or
 * DefaultOperationDataCallback when none is set. Two getters are marked deprecated but are still
 * part of the contract, so every implementation must still provide them.
 */
package com.beltezo.messager.operation;

/**
 * 数据回调接口，具体业务相关数据请在此处告诉imcc。
 */
public interface MessagerOperationDataCallback {
    /**
     * 返回当前是否是调试模式，是否可以查看更多调试信息。
     */
    boolean isDebuggable();

    /**
     * 返回当前是否是指向test服务器
     */
    boolean isTestServer();

    /**
     * 返回用户在imcc team的id信息
     */
    @Deprecated
    String getImccId();

    /**
     * 返回用户在imcc info查询接口需要的url
     */
    @Deprecated
    String getImccBaseUrl();

    /**
     * 返回用户在云软的统一唯一标识
     */
    String getCloudSoftHostIdentifier();

    /**
     * 返回用户在云软的base url
     */
    String getCloudSoftBaseUrl();

    /**
     * 返回用户id
     */
    String getUserId();
    /**
     * 返回用户加密的账户id
     */
    String getEncryptedAccountId();

    /**
     * 返回用户名称
     */
    String getUserName();
    /**
     * 返回用户头像
     */
    String getUserAvatar();


    /**
     * 返回默认用户圆形头像
     */
    int getDefaultUserAvatarDrawableId();
    /**
     * 返回默认服务圆形头像
     */
    int getDefaultServiceAvatarDrawableId();

    /**
     * 返回用户手机信息
     */
    String getDeviceInfo();

    /**
     * Fallback used before initOperationCallback runs, or when null was passed for it. Both flags
     * are false, every string is null, and both drawable ids are 0.
     */
    class DefaultOperationDataCallback implements MessagerOperationDataCallback {
        @Override
        public boolean isDebuggable() {
            // Callers branching on these flags see the non-debug, non-test path by default.
            return false;
        }

        @Override
        public boolean isTestServer() {
            return false;
        }

        @Override
        public String getImccId() {
            // Every string getter here returns null, so callers that read user or URL data without
            // a registered callback must cope with null.
            return null;
        }

        @Override
        public String getImccBaseUrl() {
            return null;
        }

        @Override
        public String getCloudSoftHostIdentifier() {
            return null;
        }

        @Override
        public String getCloudSoftBaseUrl() {
            return null;
        }

        @Override
        public String getUserId() {
            return null;
        }

        @Override
        public String getEncryptedAccountId() {
            return null;
        }

        @Override
        public String getUserName() {
            return null;
        }

        @Override
        public String getUserAvatar() {
            return null;
        }

        @Override
        public int getDefaultUserAvatarDrawableId() {
            // Android never assigns 0 as a resource id, so code that loads this drawable with the
            // default callback gets no valid image.
            return 0;
        }

        @Override
        public int getDefaultServiceAvatarDrawableId() {
            return 0;
        }

        @Override
        public String getDeviceInfo() {
            return null;
        }
    }
}
