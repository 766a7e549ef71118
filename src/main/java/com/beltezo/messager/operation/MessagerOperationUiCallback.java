/*
 * Hooks the host app implements for navigation, click handling, toasts, resending failed messages
 * and picture selection. openPictureSelector and obtainPictureSelectResult work as a pair.
 * MessagerImagePicker passes itself as the target with its request code. When the result comes
 * back OK, it hands the Intent to obtainPictureSelectResult to get the path list.
 * MessagerOperationHelper.ui returns DefaultOperationUiCallback when no implementation has been
 * registered.
 */
package com.beltezo.messager.operation;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Ui回调接口
 */
public interface MessagerOperationUiCallback {
    /**
     * 进入首页
     */
    void enterMainPage(Context context);

    /**
     * 处理文本消息点击
     */
    void performClickText(Context context, CharSequence text);

    /**
     * 点击图片消息时的回调
     */
    void performClickImage(Context context, String url);

    /**
     * 点击链接时的回调，需要自己实现界面跳转
     */
    void performClickLink(Context context, String url);

    /**
     * 处理头像点击
     */
    void performClickAvatar(Context context, String userId);

    /**
     * 点击了‘照片’类型的输入选项，需要自行实现界面跳转
     */
    void performClickPhotoChoice(Context context);

    /**
     * 点击了‘意见反馈’类型的输入选项，需要自行实现界面跳转
     */
    void performClickFeedback(Context context);
    /**
     * 点击再次发送消息
     */
    void performResendFailedMessage(Context context, InternalOperationCallback callback);

    /**
     * 启动图片选择器。返回的数据由target接收，再调用{@link #obtainPictureSelectResult(Intent)}方法进行拆分。
     * @param target 用于接收返回数据的{@link Fragment#onActivityResult(int, int, Intent)}.
     */
    void openPictureSelector(Fragment target, int requestCode);

    /**
     * 弹出Toast提示的回调
     */
    void toast(Context context, String msg);

    /**
     * 返回{@link #openPictureSelector(Fragment, int)}中所选图片的路径列表。
     */
    List<String> obtainPictureSelectResult(Intent data);

    /**
     * Fallback whose methods all do nothing. Clicks, toasts, navigation and resend requests are
     * all ignored.
     */
    class DefaultOperationUiCallback implements MessagerOperationUiCallback {
        @Override
        public void enterMainPage(Context context) {
        }

        @Override
        public void performClickText(Context context, CharSequence clickableSpan) {
        }

        @Override
        public void performClickImage(Context context, String url) {
        }

        @Override
        public void performClickLink(Context context, String url) {
        }

        @Override
        public void performClickAvatar(Context context, String userId) {
        }

        @Override
        public void performClickPhotoChoice(Context context) {
        }

        @Override
        public void performClickFeedback(Context context) {
        }

        @Override
        public void performResendFailedMessage(Context context, InternalOperationCallback callback) {
        }

        @Override
        public void openPictureSelector(Fragment target, int requestCode) {
        }

        @Override
        public void toast(Context context, String msg) {
        }

        @Override
        public List<String> obtainPictureSelectResult(Intent data) {
            // Returns null, so any caller that uses the list must check for null first.
            return null;
        }

    }
}
