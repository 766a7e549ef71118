/*
 * ARouter provider contract for forum actions. syncBbsAccountAfterSsjLogin turns a user id, name
 * and token into a BbsUserResult, and the other three methods take at most an Activity.
 */
package com.fenritra.base.router.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.BbsUserResult;

/**
 * 论坛相关
 */

public interface ForumProvider extends IProvider {

    void clearForumFollowCategory();

    String fetchAvatarUrl();

    BbsUserResult syncBbsAccountAfterSsjLogin(String userId, String userName, String token);

    void uploadForumUserAvatarServiceStart(Activity context);
}
