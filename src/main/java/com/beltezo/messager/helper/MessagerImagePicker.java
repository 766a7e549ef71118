/*
 * Runs a picture selection from a fragment with no view and turns its result into a
 * MessagerImagePickEvent posted on RxBus. attach finds the fragment under a tag or adds a new one,
 * and detach removes it. pick asks the registered UI callback to open the selector with this
 * fragment as the target, but waits until onActivityCreated if the fragment is not ready yet.
 * onActivityResult keeps only OK results for its own request code, and asks the same callback to
 * turn the returned Intent into a list of paths.
 */
package com.beltezo.messager.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.beltezo.messager.event.MessagerImagePickEvent;
import com.beltezo.messager.operation.MessagerOperationHelper;
import com.beltezo.messager.utils.RxBus;

import java.util.List;

public class MessagerImagePicker extends Fragment {
    /**
     * Lets onActivityResult tell this fragment's picks apart from other results.
     */
    private static final int PICK_REQUEST_CODE = 600;

    private boolean mCreated;
    /**
     * Set when pick is called before onActivityCreated, so the request is replayed once the
     * fragment is ready.
     */
    private boolean mPendingPick;

    public MessagerImagePicker() {
    }

    /**
     * 依附当前Fragment到manager并使用tag标记
     */
    public static MessagerImagePicker attach(FragmentManager manager, String tag) {
        // Reusing the fragment already under this tag means repeated attach calls never add a
        // second picker.
        MessagerImagePicker picker = (MessagerImagePicker) manager.findFragmentByTag(tag);
        if (picker == null) {
            picker = new MessagerImagePicker();
            // commit is asynchronous, so a pick right after attach usually finds mCreated false
            // and gets deferred.
            manager.beginTransaction().add(picker, tag).commit();
        }
        return picker;
    }

    /**
     * 将tag对应的Fragment从manager中分离
     */
    public static void detach(FragmentManager manager, String tag) {
        MessagerImagePicker picker = (MessagerImagePicker) manager.findFragmentByTag(tag);
        if (picker != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            manager.beginTransaction().remove(picker).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCreated = true;
        // Replays a pick that was asked for before the fragment was ready.
        if (mPendingPick) {
            pick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed selections post no event at all.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PICK_REQUEST_CODE:
                // With the default UI callback this list is null, and the event carries null.
                List<String> pathList = MessagerOperationHelper.ui().obtainPictureSelectResult(data);
                RxBus.get().post(new MessagerImagePickEvent(pathList));
                break;
        }
    }

    /**
     * 打开图片选择器，选择结果在onActivityResult中以事件形式发送
     */
    public void pick() {
        if (!mCreated) {
            mPendingPick = true;
            return;
        }
        mPendingPick = false;

        MessagerOperationHelper.ui().openPictureSelector(this, PICK_REQUEST_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy, any later pick on this instance is deferred again rather than opening the
        // selector.
        mCreated = false;
    }
}
