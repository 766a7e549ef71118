package com.beltezo.messager.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.beltezo.messager.R;
import com.beltezo.messager.adapter.MessagerEmotionPagerAdapter;
import com.beltezo.messager.base.MessagerBaseFragment;
import com.beltezo.messager.contract.EmoticonContract;
import com.beltezo.messager.data.source.EmoticonRepository;
import com.beltezo.messager.data.source.RepositorySchedulerProvider;
import com.beltezo.messager.data.source.local.EmoticonLocalDataSource;
import com.beltezo.messager.emoticon.FaceList;
import com.beltezo.messager.presenter.EmotionPresenter;

import java.util.List;

/**
 * 表情面板
 * Pages of row by column faces.
 */
public class MessagerEmoticonFragment extends MessagerBaseFragment implements EmoticonContract.View {

    private int mRow;
    private int mColumn;
    private boolean mShowDelete;
    private MessagerEmotionPagerAdapter mPagerAdapter;
    private EmoticonContract.Presenter mPresenter;

    public static MessagerEmoticonFragment newInstance(int row, int column, boolean showDelete) {
        MessagerEmoticonFragment fragment = new MessagerEmoticonFragment();
        Bundle args = new Bundle(3);
        args.putInt("messager_emotion_row", row);
        args.putInt("messager_emotion_column", column);
        args.putBoolean("messager_emotion_show_delete", showDelete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRow = getArguments().getInt("messager_emotion_row");
            mColumn = getArguments().getInt("messager_emotion_column");
            mShowDelete = getArguments().getBoolean("messager_emotion_show_delete");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.messager_emotion_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.emotion_view_pager);
        mPagerAdapter = new MessagerEmotionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        new EmotionPresenter(new EmoticonRepository(new EmoticonLocalDataSource()), this,
                RepositorySchedulerProvider.BaseProvider.INSTANCE);
        mPresenter.getEmotions(mRow, mColumn, mShowDelete);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.dispose();
        }
    }

    @Override
    public void setPresenter(EmoticonContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showEmotionPanel(List<FaceList> faceLists) {
        mPagerAdapter.setFaceLists(faceLists);
        mPagerAdapter.notifyDataSetChanged();
    }
}
