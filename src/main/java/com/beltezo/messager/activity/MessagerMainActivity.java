/*
 * Opens the messaging screen: it reports entry through the operation helper, sets the title, then
 * builds the PropertyInfo the fragment needs. That object is taken from the
 * "messager_property_info" extra if present. Otherwise it is built from the user id, name and
 * avatar extras, and if the id extra is empty, from the helper's user data. A MessagerMainFragment
 * carrying that object and the initial input text is then added, on first creation only.
 */
package com.beltezo.messager.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltezo.cloudsoft.bean.PropertyInfo;
import com.beltezo.messager.R;
import com.beltezo.messager.base.MessagerBaseActivity;
import com.beltezo.messager.fragment.MessagerMainFragment;
import com.beltezo.messager.operation.MessagerOperationHelper;

@Route(path = "/money_messager/main")
public class MessagerMainActivity extends MessagerBaseActivity {
    @Autowired(name = "messager_user_id")
    String mUserId;

    @Autowired(name = "messager_user_name")
    String mUserName;

    @Autowired(name = "messager_user_avatar")
    String mUserAvatar;

    @Autowired(name = "messager_init_input_content")
    String mInitInputContent;

    @Override
    protected int getLayoutResource() {
        return R.layout.messager_main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  入口
        MessagerOperationHelper.ui().enterMainPage(this);

        // 更新Title
        setTitle(R.string.messager_app_name);
        // 如果外界通过getIntent().putExtra()传递PropertyInfo对象，则直接使用已有对象
        PropertyInfo propertyInfo = getIntent().getParcelableExtra("messager_property_info");
        if (propertyInfo == null) {
            // 外界没有传递PropertyInfo对象，则根据参数组装，如果传递的参数为空，则从用户系统下读取
            mUserId = getIntent().getStringExtra("messager_user_id");
            // TextUtils.isEmpty covers both a missing extra and an empty string, so either one
            // falls back to the helper's user data.
            if (TextUtils.isEmpty(mUserId)) {
                // 从用户系统下获取
                mUserId = MessagerOperationHelper.data().getUserId();
                // With no user id there is nothing to build the PropertyInfo from, so the screen
                // closes and returns before any fragment is added.
                if (mUserId == null) {
                    finish(); // 没有用户时直接退出客服
                    return;
                }
                propertyInfo = new PropertyInfo(mUserId);
                propertyInfo.a(MessagerOperationHelper.data().getUserName());
                propertyInfo.b(MessagerOperationHelper.data().getUserAvatar());
            } else {
                // 外界传递参数
                propertyInfo = new PropertyInfo(mUserId);
                propertyInfo.a(getIntent().getStringExtra("messager_user_name"));
                propertyInfo.b(getIntent().getStringExtra("messager_user_avatar"));
            }
        }

        //  初始化输入框内容
        mInitInputContent = getIntent().getStringExtra("messager_init_input_content");

        // On recreation the FragmentManager restores the earlier fragment by itself, so adding
        // again would stack a second copy in fragment_container.
        if (savedInstanceState == null) {
            FragmentManager manager = (FragmentManager) getSupportFragmentManager();
            manager.beginTransaction()
                    .add(R.id.fragment_container, MessagerMainFragment.newInstance(propertyInfo, mInitInputContent))
                    .commit();
        }
    }
}
