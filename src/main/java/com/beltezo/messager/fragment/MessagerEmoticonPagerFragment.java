package com.beltezo.messager.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltezo.messager.R;
import com.beltezo.messager.adapter.MessagerEmotionPagerItemAdapter;
import com.beltezo.messager.adapter.binder.MessagerEmotionPagerItemFaceBinder;
import com.beltezo.messager.base.MessagerBaseFragment;
import com.beltezo.messager.emoticon.Face;
import com.beltezo.messager.emoticon.FaceList;
import com.beltezo.messager.event.MessagerEmoticonDelEvent;
import com.beltezo.messager.utils.RxBus;

/**
 * 表情面板的一页
 * A tapped face goes on the bus as the Face; the delete key as a MessagerEmoticonDelEvent.
 */
public class MessagerEmoticonPagerFragment extends MessagerBaseFragment
        implements MessagerEmotionPagerItemFaceBinder.OnItemClickListener {

    private FaceList mFaceList;

    public static MessagerEmoticonPagerFragment newInstance(FaceList faceList) {
        MessagerEmoticonPagerFragment fragment = new MessagerEmoticonPagerFragment();
        Bundle args = new Bundle(1);
        args.putSerializable("messager_emotion_face_list", faceList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFaceList = (FaceList) getArguments().getSerializable("messager_emotion_face_list");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.messager_emotion_pager_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mFaceList == null) {
            return;
        }
        RecyclerView list = (RecyclerView) view.findViewById(R.id.emotion_pager_list);
        int column = mFaceList.getColumn();
        // Cells are square, a column's share of the screen width.
        int itemSize = getResources().getDisplayMetrics().widthPixels / column;
        list.setLayoutManager(new GridLayoutManager(getActivity(), column));
        MessagerEmotionPagerItemAdapter adapter = new MessagerEmotionPagerItemAdapter();
        MessagerEmotionPagerItemFaceBinder binder = new MessagerEmotionPagerItemFaceBinder(itemSize, itemSize);
        binder.setOnItemClickListener(this);
        adapter.register(Face.class, binder);
        adapter.replaceAll(mFaceList.getFaces());
        if (mFaceList.isShowDelete()) {
            // The delete key follows the page's faces.
            adapter.add(new Face(null, R.drawable.emotion_del_normal));
        }
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, Face face) {
        RxBus.get().post(face);
    }

    @Override
    public void onDelClick() {
        RxBus.get().post(new MessagerEmoticonDelEvent());
    }
}
