/*
 * Pages the emoticon panel, one MessagerEmoticonPagerFragment per FaceList. setFaceLists only
 * stores the list, so the caller must call notifyDataSetChanged for the pager to see it.
 */
package com.beltezo.messager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.beltezo.messager.emoticon.FaceList;
import com.beltezo.messager.fragment.MessagerEmoticonPagerFragment;

import java.util.List;

public class MessagerEmotionPagerAdapter extends FragmentStatePagerAdapter {
    private List<FaceList> mFaceLists;

    public MessagerEmotionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFaceLists(List<FaceList> faceLists) {
        mFaceLists = faceLists;
    }

    @Override
    public Fragment getItem(int position) {
        // Reached only for positions below getCount, which stays 0 while no list is set.
        return MessagerEmoticonPagerFragment.newInstance(mFaceLists.get(position));
    }

    @Override
    public int getCount() {
        return mFaceLists != null ? mFaceLists.size() : 0;
    }
}
