/*
 * Shows the media panel's actions as a 4-column grid. Its height is fixed in advance from the
 * screen width so that exactly one row fits. setupData adds two items. Clicking type 1 reports the
 * photo-choice click and attaches an image picker as a tagged child fragment; clicking type 2
 * reports the feedback click. When a MessagerImagePickEvent arrives on the bus, the picker with
 * the same tag is detached again. The height is computed in onViewCreated, while the layout
 * manager, decoration, adapter and data are set up in onActivityCreated.
 */
package com.beltezo.messager.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.beltezo.messager.R;
import com.beltezo.messager.adapter.MessagerMediaAdapter;
import com.beltezo.messager.adapter.binder.MessagerMediaBinder;
import com.beltezo.messager.base.MessagerBaseFragment;
import com.beltezo.messager.event.MessagerImagePickEvent;
import com.beltezo.messager.helper.MessagerImagePicker;
import com.beltezo.messager.model.MessagerMediaItem;
import com.beltezo.messager.operation.MessagerOperationHelper;
import com.beltezo.messager.utils.RxBus;
import com.beltezo.messager.widget.GridSpacingItemDecoration;

import io.reactivex.functions.Consumer;

/**
 * 聊天扩展
 */
public class MessagerMediaFragment extends MessagerBaseFragment implements MessagerMediaBinder.OnMediaItemClickListener {
    /**
     * Shared by attach and detach, so that detach finds the picker that chooseImage attached.
     */
    private static final String PICKER_TAG = "messager_media_fragment_picker";
    private MessagerMediaAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private static final int NUM_COLUMNS = 4;// item列数

    public static MessagerMediaFragment newInstance() {
        return new MessagerMediaFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.messager_media_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Sets the RecyclerView's layout height before its first layout pass.
        calculateRecyclerViewHeight();
        setupListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), NUM_COLUMNS));
        // Uses the same spacing dimension as calculateRecyclerViewHeight, so the computed height
        // matches the decorated grid.
        int spacing = getResources().getDimensionPixelSize(R.dimen.messager_media_item_space);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(
                NUM_COLUMNS, spacing, true, 0);
        mRecyclerView.addItemDecoration(gridSpacingItemDecoration);

        mAdapter = new MessagerMediaAdapter();
        MessagerMediaBinder mediaBinder = new MessagerMediaBinder();
        // Clicks on any item bound by this binder come back to onMediaItemClick.
        mediaBinder.setOnMediaItemClickListener(this);
        mAdapter.register(MessagerMediaItem.class, mediaBinder);
        mRecyclerView.setAdapter(mAdapter);
        setupData();
    }

    @Override
    public void onMediaItemClick(MessagerMediaItem mediaItem) {
        // The type values match the ones given to the items in setupData; any other type is
        // ignored.
        switch (mediaItem.getType()) {
            case 1:
                chooseImage();
                break;
            case 2:
                gotoFeedback();
                break;
            default:
                break;
        }
    }

    /**
     * 计算RecyclerView高度
     */
    private void calculateRecyclerViewHeight() {
        // Inflates one item off-screen to measure it. The image width is the screen width minus
        // five gaps, divided by 4 and rounded up. For a 1080 px screen with 20 px spacing that is
        // (1080 - 5*20) / 4 = 245 px.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.messager_media_item, null);
        View imageView = itemView.findViewById(R.id.media_img);
        int spacing = getResources().getDimensionPixelSize(R.dimen.messager_media_item_space);
        int itemWidthAndHeight = (int) Math.ceil((getResources().getDisplayMetrics().widthPixels - (NUM_COLUMNS + 1) * spacing) / (float) NUM_COLUMNS);
        imageView.getLayoutParams().width = itemWidthAndHeight;
        // measure(0, 0) passes UNSPECIFIED in both directions, so the item reports the height its
        // content needs.
        itemView.measure(0, 0);

        int realItemHeight = itemView.getMeasuredHeight();
        // One row's height plus one spacing above and one below; the grid holds a single row of
        // items.
        int height = realItemHeight + spacing * 2;
        mRecyclerView.getLayoutParams().height = height;
    }

    /**
     * 构造数据
     */
    private void setupData() {
        // The order in which items are added is the order they appear in the grid.
        MessagerMediaItem mediaItem = new MessagerMediaItem(1);
        mediaItem.setIconResId(R.drawable.messager_media_choose);
        mediaItem.setTextResId(R.string.messager_media_choose_image);
        mAdapter.add(mediaItem);

        mediaItem = new MessagerMediaItem(2);
        mediaItem.setIconResId(R.drawable.messager_media_feedback);
        mediaItem.setTextResId(R.string.messager_media_choose_feedback);
        mAdapter.add(mediaItem);

        mAdapter.notifyDataSetChanged();
    }

    private void setupListener() {
        // Detaches the picker whenever an image-pick event is posted on the bus.
        addDisposable(RxBus.get().toObservable(MessagerImagePickEvent.class).subscribe(new Consumer<MessagerImagePickEvent>() {
            @Override
            public void accept(MessagerImagePickEvent event) throws Exception {
                MessagerImagePicker.detach(getChildFragmentManager(), PICKER_TAG);
            }
        }));
    }

    private void chooseImage() {
        // The photo-choice click is reported before the picker is attached and asked to pick.
        MessagerOperationHelper.ui().performClickPhotoChoice(getActivity());

        MessagerImagePicker.attach(getChildFragmentManager(), PICKER_TAG).pick();
    }

    private void gotoFeedback() {
        MessagerOperationHelper.ui().performClickFeedback(getActivity());
    }
}
