/*
 * Shows one chat conversation as a vertical RecyclerView and connects it to a presenter that loads
 * cached messages, polls for new ones, and sends or resends messages. onCreate reads the
 * PropertyInfo argument. onViewCreated builds the refresh layout, the list and the adapter with
 * its binders. onActivityCreated then subscribes to image-pick events, builds the repository and
 * presenter, and starts polling and the first cache load. The presenter reports back through the
 * MessagerContract.View methods, which insert items at the top or bottom of the adapter and
 * scroll. Item callbacks open copy menus, resend failed messages or send a choice's text, and the
 * current popup is kept in a field that scrolling clears.
 */
package com.beltezo.messager.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.beltezo.cloudsoft.bean.PropertyInfo;
import com.beltezo.messager.R;
import com.beltezo.messager.adapter.MessageListAdapter;
import com.beltezo.messager.adapter.binder.MessagerChoiceTextAnotherBinder;
import com.beltezo.messager.adapter.binder.MessagerImageAnotherBinder;
import com.beltezo.messager.adapter.binder.MessagerImageMineBinder;
import com.beltezo.messager.adapter.binder.MessagerTextAnotherBinder;
import com.beltezo.messager.adapter.binder.MessagerTextMineBinder;
import com.beltezo.messager.adapter.binder.MessagerTimeBinder;
import com.beltezo.messager.adapter.listener.MessagerChoiceItemClickListener;
import com.beltezo.messager.adapter.listener.MessagerImageItemClickListener;
import com.beltezo.messager.adapter.listener.MessagerTextItemClickListener;
import com.beltezo.messager.base.MessagerBaseFragment;
import com.beltezo.messager.contract.MessagerContract;
import com.beltezo.messager.data.source.MessagerRepository2;
import com.beltezo.messager.event.MessagerImagePickEvent;
import com.beltezo.messager.event.MessagerListTouchEvent;
import com.beltezo.messager.model.MessagerChoiceText;
import com.beltezo.messager.model.MessagerContent;
import com.beltezo.messager.model.MessagerImage;
import com.beltezo.messager.model.MessagerItem;
import com.beltezo.messager.model.MessagerText;
import com.beltezo.messager.model.MessagerTimeItem;
import com.beltezo.messager.operation.InternalOperationCallback;
import com.beltezo.messager.operation.MessagerOperationHelper;
import com.beltezo.messager.presenter.MessagerPresenter;
import com.beltezo.messager.utils.Objects;
import com.beltezo.messager.utils.RxBus;
import com.beltezo.messager.utils.Utils;
import com.beltezo.messager.data.source.RepositorySchedulerProvider;
import com.beltezo.messager.widget.MenuPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;
import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.List;

import unnamed.SessionRequest;

/**
 * 消息会话窗口
 */
public class MessagerListFragment extends MessagerBaseFragment
        implements OnRefreshListener,
        MessagerChoiceItemClickListener,
        MessagerImageItemClickListener,
        MessagerTextItemClickListener,
        MessagerContract.View {
    /**
     * Page size passed to every cache load in fetchCachedMessages.
     */
    private static final int LIMIT = 100;
    private MessageListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private MessagerContract.Presenter mMessagerPresenter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the most recent MotionEvent passed to the item-touch interceptor.
     */
    private MotionEvent mTouchLocation;
    private RecyclerView mRecyclerView;
    private PropertyInfo mPropertyInfo;
    /**
     * The copy menu currently shown, if any; dismissMenuPopupWindow dismisses it and resets the
     * field to null.
     */
    private MenuPopupWindow mMenuPopupWindow;

    /**
     * The bundle key must match the one onCreate reads, or mPropertyInfo stays null and
     * setupPresenter builds no SessionRequest.
     */
    public static MessagerListFragment newInstance(PropertyInfo propertyInfo) {
        MessagerListFragment fragment = new MessagerListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("messager_property_info", propertyInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.messager_list_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefreshLayout(view);
        setUpRecyclerView(view);
    }

    /**
     * The presenter field is read by the bus consumer, setupData and every item callback, so this
     * order matters: subscribe, build the presenter, then load data.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupBus();
        setupPresenter();
        setupData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPropertyInfo = getArguments().getParcelable("messager_property_info");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls dispose on the presenter; mMessagerPresenter is only set through setPresenter, so
        // this relies on that having happened.
        mMessagerPresenter.dispose();
    }

    private void setupRefreshLayout(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        // Only the pull-down gesture is enabled; load-more at the bottom is turned off.
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void setUpRecyclerView(View view) {
        Objects.requireNonNull(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Not reversed, so position 0 is at the top; older messages are prepended with addFirst
        // and newer ones appended with addLast.
        mLayoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        setupAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only once scrolling has settled. If the first visible position is 0 (top
                // item showing) or -1 (empty list or another manager type), another cache page is
                // requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    int first = -1;
                    // GridLayoutManager is tested first because it is a subclass of
                    // LinearLayoutManager; both branches make the same call.
                    if (lm instanceof GridLayoutManager) {
                        first = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
                    } else if (lm instanceof LinearLayoutManager) {
                        first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                    }
                    if (first <= 0) {
                        fetchCachedMessages();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滚动时隐藏窗口
                dismissMenuPopupWindow();
            }
        });
        //监听RecyclerView列表的触摸事件
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning false below means the list never takes over the gesture, so children
                // still get clicks and the list still scrolls; the hook only observes.
                mTouchLocation = e;
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        //发送列表滑动事件
                        RxBus.get().post(MessagerListTouchEvent.INSTANCE);
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Each pick event passes its paths straight to the presenter's sendImages; the subscription is
     * handed to addDisposable from the base fragment.
     */
    private void setupBus() {
        //注册图片选择结果事件
        addDisposable(RxBus.get().toObservable(MessagerImagePickEvent.class)
                .subscribe(new Consumer<MessagerImagePickEvent>() {
                    @Override
                    public void accept(MessagerImagePickEvent event) throws Exception {
                        mMessagerPresenter.sendImages(event.getPaths());
                    }
                }));
    }

    private void setupAdapter() {
        mAdapter = new MessageListAdapter();
        //文本消息
        MessagerTextMineBinder textBinder1 = new MessagerTextMineBinder();
        MessagerTextAnotherBinder textBinder2 = new MessagerTextAnotherBinder();
        textBinder1.setTextItemClickListener(this);
        textBinder2.setTextItemClickListener(this);
        // One item class, two binders: the ClassLinker chooses the binder for each MessagerText
        // from isMine, so own and other messages get different layouts.
        mAdapter.register(MessagerText.class).to(
                textBinder1,
                textBinder2
        ).withClassLinker(new ClassLinker<MessagerText>() {
            @Override
            public Class<? extends ItemViewBinder<MessagerText, ?>> index(MessagerText model) {
                return model.isMine() ?
                        MessagerTextMineBinder.class :
                        MessagerTextAnotherBinder.class;
            }
        });
        //文本+选项消息
        MessagerChoiceTextAnotherBinder choiceTextBinder = new MessagerChoiceTextAnotherBinder();
        // Text clicks and choice clicks on this binder both come back to this fragment.
        choiceTextBinder.setTextItemClickListener(this);
        choiceTextBinder.setChoiceItemClickListener(this);
        mAdapter.register(MessagerChoiceText.class, choiceTextBinder);
        //图片消息
        MessagerImageMineBinder imageBinder1 = new MessagerImageMineBinder();
        MessagerImageAnotherBinder imageBinder2 = new MessagerImageAnotherBinder();
        imageBinder1.setImageItemClickListener(this);
        imageBinder2.setImageItemClickListener(this);
        // Images use the same isMine split as text messages.
        mAdapter.register(MessagerImage.class).to(
                imageBinder1,
                imageBinder2
        ).withClassLinker(new ClassLinker<MessagerImage>() {
            @Override
            public Class<? extends ItemViewBinder<MessagerImage, ?>> index(MessagerImage model) {
                return model.isMine() ?
                        MessagerImageMineBinder.class :
                        MessagerImageAnotherBinder.class;
            }
        });

        //时间分割栏
        MessagerTimeBinder timeItemBinder = new MessagerTimeBinder(getActivity());
        mAdapter.register(MessagerTimeItem.class, timeItemBinder);
    }

    private void setupPresenter() {
        // If no PropertyInfo was supplied, the repository builds the session info from the host.
        SessionRequest initInfo = null;
        if (mPropertyInfo != null) {
            SessionRequest.SessionUserInfo userInfo = new SessionRequest.SessionUserInfo();
            userInfo.setNickname(mPropertyInfo.getName());
            userInfo.setExtraInfo(mPropertyInfo.a());
            SessionRequest.SessionRequestBody body = new SessionRequest.SessionRequestBody();
            body.setLocalTicket(mPropertyInfo.getPropertyId());
            body.setUserInfo(userInfo);
            initInfo = new SessionRequest();
            initInfo.setBody(body);
        }
        MessagerRepository2 repository = new MessagerRepository2(getActivity(), initInfo);
        // The presenter is not stored here; mMessagerPresenter is assigned only when setPresenter
        // is called with it.
        new MessagerPresenter(repository, this, RepositorySchedulerProvider.BaseProvider.INSTANCE);
    }

    private void setupData() {
        // Polling starts before the first cache load, and both go through the presenter.
        mMessagerPresenter.initPropertyInfo(mPropertyInfo);
        mMessagerPresenter.startMessagePolling();
        fetchCachedMessages();
    }

    /**
     * 从缓存表中加载本地缓存消息
     */
    private void fetchCachedMessages() {
        // Requests LIMIT messages from the cache, with -1 passed as the second argument.
        mMessagerPresenter.getMessagesFromCache(LIMIT, -1);
    }

    /**
     * 滚动到列表底部
     */
    private void scrollToBottom() {
        // Guards against an empty list; with 10 items it targets position 9. The smooth scroll is
        // followed by scrollToPosition, so the list ends up at the last item even if the animation
        // does not finish.
        if (mLayoutManager != null && mAdapter != null && mAdapter.getItemCount() > 0) {
            mLayoutManager.smoothScrollToPosition(mRecyclerView, null, mAdapter.getItemCount() - 1);
            mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * 发送文本消息
     *
     * @param text        文本内容
     * @param commandText 指令文本内容
     */
    public void sendTextMessage(CharSequence text, CharSequence commandText) {
        // Null or empty text sends nothing; commandText is stored as given and may be null. A
        // one-item list is built because the presenter sends lists.
        if (!TextUtils.isEmpty(text)) {
            MessagerText messagerText = new MessagerText();
            messagerText.setText(text);
            messagerText.setCommandText(commandText);
            List<MessagerItem> sendList = new ArrayList<>(1);
            sendList.add(messagerText);
            mMessagerPresenter.sendMessages(sendList);
        }
    }

    /**
     * 输入栏视图高度改变时，处理的相关逻辑
     */
    public void handleListHeightChanged() {
        scrollToBottom();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    //region 消息项点击事件

    @Override
    public void onMessagerItemClick(int position, MessagerItem item) {
    }

    @Override
    public void onMessagerItemLongClick(int position, MessagerItem item) {
    }

    @Override
    public void onMessagerTextItemContentClick(int position, final MessagerText content) {
        // Passes the message text on to the operation helper's text-click handler.
        MessagerOperationHelper.ui().performClickText(getActivity(), content.getText());
    }

    @Override
    public boolean onMessagerTextItemContentLongClick(View view, int position, final MessagerText content) {
        // The bottom margin uses the input bar's height dimension. Returning true consumes the
        // long click.
        mMenuPopupWindow = new MenuPopupWindow.Builder(view)
                .showLocationMarginTop(getResources().getDimensionPixelOffset(R.dimen.messager_item_menu_margin_top))
                .showLocationMarginBottom(getResources().getDimensionPixelOffset(R.dimen.messager_input_layout_height))
                .addItem(R.string.messager_item_menu_copy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the whole message to the clipboard, shows a toast, then closes
                        // the menu.
                        Utils.copy2Clipboard(getActivity(), content);
                        //弹出提示消息
                        MessagerOperationHelper.ui().toast(getActivity(), getString(R.string.messager_item_menu_copy_success));
                        dismissMenuPopupWindow();
                    }
                })
                .build().show();
        return true;
    }

    @Override
    public void onMessagerContentAvatarClick(int position, final MessagerContent content) {
        MessagerOperationHelper.ui().performClickAvatar(getActivity(), content.getAvatar());
    }

    @Override
    public void onSendFailIconClick(int position, final MessagerContent content) {
        // Resend only happens if the helper calls onAccepted; a refusal does nothing.
        MessagerOperationHelper.ui().performResendFailedMessage(getActivity(), new InternalOperationCallback() {
            @Override
            public void onAccepted() {
                List<MessagerItem> list = new ArrayList<>(1);
                list.add(content);
                mMessagerPresenter.reSendMessages(list);
            }

            @Override
            public void onRefused() {
            }
        });
    }

    @Override
    public void onMessagerLinkLongClick(TextView view, String url) {
        // The link's TextView sits inside the item layout, so the helper climbs to the list's
        // direct child to find the adapter position. Only MessagerText items get a menu, and it
        // copies the whole message rather than the url.
        int pos = getChildAdapterPosition(view);
        final MessagerItem item = mAdapter.get(pos);
        if (item instanceof MessagerText) {
            mMenuPopupWindow = new MenuPopupWindow.Builder(findAnchorView(view))
                    .showLocationMarginTop(getResources().getDimensionPixelOffset(R.dimen.messager_item_menu_margin_top))
                    .showLocationMarginBottom(getResources().getDimensionPixelOffset(R.dimen.messager_input_layout_height))
                    .addItem(R.string.messager_item_menu_copy, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.copy2Clipboard(getActivity(), (MessagerText) item);
                            //弹出提示消息
                            MessagerOperationHelper.ui().toast(getActivity(), getString(R.string.messager_item_menu_copy_success));
                            dismissMenuPopupWindow();
                        }
                    })
                    .build().show();
        }
    }

    @Override
    public void onMessagerChoiceItemClick(int position, final MessagerChoiceText.Choice item) {
        // Tapping a choice sends its text and command as a new outgoing message; a choice with
        // empty text sends nothing.
        sendTextMessage(item.getText(), item.getCommand());
    }

    @Override
    public boolean onMessagerChoiceItemLongClick(View view, int position, final MessagerChoiceText.Choice item) {
        // The menu is anchored to the message's content container rather than the choice view
        // itself.
        mMenuPopupWindow = new MenuPopupWindow.Builder(findAnchorView(view))
                .showLocationMarginTop(getResources().getDimensionPixelOffset(R.dimen.messager_item_menu_margin_top))
                .showLocationMarginBottom(getResources().getDimensionPixelOffset(R.dimen.messager_input_layout_height))
                .addItem(R.string.messager_item_menu_copy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the parent message that holds the choice, not just the choice's
                        // text.
                        Utils.copy2Clipboard(getActivity(), item.getParent());
                        //弹出提示消息
                        MessagerOperationHelper.ui().toast(getActivity(), getString(R.string.messager_item_menu_copy_success));
                        dismissMenuPopupWindow();
                    }
                })
                .build().show();
        return true;
    }

    @Override
    public void onMessagerImageItemContentClick(int position, MessagerImage messagerImage) {
        MessagerOperationHelper.ui().performClickImage(getActivity(), messagerImage.getPath());
    }
    //endregion

    //region MVP接口实现
    @Override
    public void setPresenter(MessagerContract.Presenter presenter) {
        // The only place mMessagerPresenter is assigned.
        mMessagerPresenter = presenter;
    }

    @Override
    public void onGetPollingMessages(List<MessagerItem> messagerItemList) {
        // Polled messages go at the end. With 5 items and 3 new ones, positions 5 to 7 are
        // reported as inserted, then the list scrolls to the newest.
        int start = mAdapter.getItemCount();
        mAdapter.addLast(messagerItemList);
        mAdapter.notifyItemRangeInserted(start, messagerItemList.size());
        //滚到最新消息
        scrollToBottom();
    }

    @Override
    public void onGetPullRefreshMessages(List<MessagerItem> messagerItemList) {
        // Older messages are prepended at index 0.
        boolean needScrollToBottom = false;
        if (MessagerOperationHelper.data().isDebuggable()) {
            MessagerOperationHelper.logger().d("获取到下拉消息列表，size：" + messagerItemList.size());
        }
        // Stops the pull-down indicator if it is still showing.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        //当前列表为空时，设置滚动底部标志位为true
        if (mAdapter.getItemCount() == 0) {
            needScrollToBottom = true;
        }
        //更新列表数据源
        mAdapter.addFirst(messagerItemList);
        // Prepending 20 items reports positions 0 to 19 as inserted.
        mAdapter.notifyItemRangeInserted(0, messagerItemList.size());
        if (needScrollToBottom) {
            scrollToBottom();
        }
    }

    @Override
    public void onRemoveMessages(List<MessagerItem> messagerItemList) {
        // Hands removal of the given items to the adapter.
        mAdapter.remove(messagerItemList);
    }

    @Override
    public void onAppendMessages(boolean isPull, List<MessagerItem> messagerItemList) {
        // When isPull is true, items are prepended like an older-history page and the scroll
        // position is kept; otherwise they are appended and the list scrolls to the newest.
        if (isPull) {
            mAdapter.addFirst(messagerItemList);
            mAdapter.notifyItemRangeInserted(0, messagerItemList.size());
        } else {
            int start = mAdapter.getItemCount();
            mAdapter.addLast(messagerItemList);
            mAdapter.notifyItemRangeInserted(start, messagerItemList.size());
            scrollToBottom();
        }
    }

    @Override
    public void onSendMessageSuccess(MessagerItem item) {
        // Only MessagerContent items have an id and status; the adapter looks the item up by id
        // and updates its send status.
        if (item instanceof MessagerContent) {
            MessagerContent content = (MessagerContent) item;
            mAdapter.setSendStatus(content.getId(), content.getStatus());
        }
    }
    //endregion

    private void dismissMenuPopupWindow() {
        // Resetting to null makes repeated calls harmless, for example when each scroll event
        // calls this.
        if (mMenuPopupWindow != null) {
            mMenuPopupWindow.dismiss();
            mMenuPopupWindow = null;
        }
    }

    /**
     * Returns the view itself if it is the content container, otherwise its nearest ancestor with
     * that id, otherwise the original view. A link TextView nested inside a bubble therefore
     * anchors the menu to the whole bubble.
     */
    private View findAnchorView(View view) {
        if (view.getId() == R.id.messager_content_container) {
            return view;
        }
        //遍历所有父控件，有指定id的view则取之，否则取起始view
        ViewGroup viewGroup = null;
        ViewParent parent = view.getParent();
        // The loop stops at the first parent that is not a ViewGroup, such as the window's root,
        // so it never leaves the view hierarchy.
        while (parent != null && parent instanceof ViewGroup) {
            if (((ViewGroup) parent).getId() == R.id.messager_content_container) {
                viewGroup = (ViewGroup) parent;
                break;
            }
            parent = parent.getParent();
        }
        if (viewGroup != null) {
            view = viewGroup;
        }
        return view;
    }

    private int getChildAdapterPosition(View view) {
        // Climbs until the parent is the RecyclerView, so the view passed to
        // getChildAdapterPosition is the item's root. A view outside the list climbs to its top
        // and yields RecyclerView.NO_POSITION.
        while (view.getParent() != null && view.getParent() != mRecyclerView) {
            view = (View) view.getParent();
        }
        return mRecyclerView.getChildAdapterPosition(view);
    }
}
