/*
 * Runs the chat screen: an input box with face, media and send buttons, a function panel below it,
 * and a child list fragment that shows the messages. The arguments from newInstance are read in
 * onCreate. Views and listeners are wired in onViewCreated. Bus subscriptions and the list
 * fragment are set up later, in onActivityCreated. Whenever the soft keyboard or the panel changes
 * the space left for the list, the list fragment is told through handleListHeightChanged. The
 * emoticon and media child fragments are added only when their panel is first toggled. Bus events
 * insert emoticon names, delete one character, and close the panel and keyboard when the list is
 * touched.
 */
package com.beltezo.messager.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.cloudsoft.bean.PropertyInfo;
import com.beltezo.messager.R;
import com.beltezo.messager.base.MessagerBaseFragment;
import com.beltezo.messager.emoticon.Face;
import com.beltezo.messager.event.MessagerListTouchEvent;
import com.beltezo.messager.utils.Keyboard;
import com.beltezo.messager.utils.RxBus;
import com.beltezo.messager.widget.FuncLayout;
import com.beltezo.messager.widget.MessagerEditText;
import com.beltezo.messager.widget.MessagerLayout;
import com.beltezo.messager.widget.SoftKeyboardSizeWatchLayout;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

/**
 * 聊天主界面
 */
public class MessagerMainFragment extends MessagerBaseFragment implements SoftKeyboardSizeWatchLayout.OnSoftKeyboardChangeListener {

    /**
     * Created or recovered in onActivityCreated, so it is still null during earlier callbacks;
     * that is why most uses check for null first.
     */
    private MessagerListFragment mMessagerListFragment;
    private MessagerLayout mMessagerLayout;
    private MessagerEditText mInputEt;
    private View mFaceView;
    private View mMediaBtn;
    private View mSendBtn;
    private FuncLayout mFuncLayout;
    /**
     * Read from the arguments in onCreate and handed to the list fragment when it is created.
     */
    private PropertyInfo mPropertyInfo;
    /**
     * Text to prefill the input with; null or empty means no prefill.
     */
    private String mInitInputContent;

    /**
     * Passed to MessagerEmoticonFragment.newInstance as its row, column and show-delete values,
     * giving a grid of 3 rows by 7 columns.
     */
    private static final int EMOTION_COLUMN = 7;
    private static final int EMOTION_ROW = 3;
    private static final boolean EMOTION_SHOW_DELETE = true;

    /**
     * Arguments go into a Bundle so they survive when the system recreates the fragment. The keys
     * must match the ones read back in onCreate.
     */
    public static MessagerMainFragment newInstance(PropertyInfo propertyInfo, String initInputContent) {
        MessagerMainFragment messagerChatFragment = new MessagerMainFragment();
        Bundle args = new Bundle(2);
        args.putParcelable("messager_property_info", propertyInfo);
        args.putString("messager_init_input_content", initInputContent);
        messagerChatFragment.setArguments(args);
        return messagerChatFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built without newInstance there are no arguments, and both fields
        // stay null.
        if (getArguments() != null) {
            mPropertyInfo = getArguments().getParcelable("messager_property_info");
            mInitInputContent = getArguments().getString("messager_init_input_content");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.messager_main_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMessagerLayout = (MessagerLayout) view.findViewById(R.id.root);
        mInputEt = (MessagerEditText) view.findViewById(R.id.input);
        mFaceView = view.findViewById(R.id.btn_face);
        mMediaBtn = view.findViewById(R.id.btn_media);
        mSendBtn = view.findViewById(R.id.btn_send);
        mFuncLayout = (FuncLayout) view.findViewById(R.id.func_content);

        // Gives the layout the panel and the edit text, which toggleFuncView and the keyboard
        // callbacks then work with.
        mMessagerLayout.setFuncLayout(mFuncLayout);
        mMessagerLayout.setEditText(mInputEt);
        // Must run after the views above are found, because it attaches listeners to them.
        setupListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupBus();

        // The text-change subscription from setupListener is already active here. Setting the
        // prefill therefore also shows the send button. The cursor goes to the end, so a prefill
        // of "abc" leaves it at position 3.
        if (!TextUtils.isEmpty(mInitInputContent)) {
            mInputEt.setText(mInitInputContent);
            mInputEt.setSelection(mInputEt.length());
        }

        // On first creation the list fragment is added. After recreation the FragmentManager
        // restores it by itself, so adding it again would create a duplicate; it is looked up by
        // its container id instead.
        if (savedInstanceState == null) {
            mMessagerListFragment = MessagerListFragment.newInstance(mPropertyInfo);
            ((FragmentManager) getChildFragmentManager()).beginTransaction()
                    .add(R.id.messager_list_fragment_container, mMessagerListFragment)
                    .commit();
        } else {
            mMessagerListFragment = (MessagerListFragment) ((FragmentManager) getChildFragmentManager())
                    .findFragmentById(R.id.messager_list_fragment_container);
        }
    }

    @Override
    public void onSoftPop(int keyboardHeight) {
        // Posted so that the list reacts after the layout pass that reflects the keyboard, not
        // before it.
        mMessagerLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mMessagerListFragment != null) {
                    mMessagerListFragment.handleListHeightChanged();
                }
            }
        });
    }

    @Override
    public void onSoftClose() {
        // When the keyboard closes while the panel is visible, the panel is reset to WRAP_CONTENT
        // height before the list is notified.
        if (mFuncLayout.isShown()) {
            mFuncLayout.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mMessagerLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mMessagerListFragment != null) {
                    mMessagerListFragment.handleListHeightChanged();
                }
            }
        });
    }

    private void setupListener() {
        mFaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFaceViewClick();
            }
        });

        mMediaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMediaViewClick();
            }
        });

        mMessagerLayout.addSoftKeyboardChangeListener(this);

        // Non-empty text shows the send button and hides the media button. Empty text makes send
        // INVISIBLE, which keeps its space, and shows the media button again.
        RxTextView.textChanges(mInputEt).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (!TextUtils.isEmpty(charSequence)) {
                    mSendBtn.setVisibility(View.VISIBLE);
                    mMediaBtn.setVisibility(View.GONE);
                    mSendBtn.setBackgroundResource(R.drawable.messager_send_bg);
                } else {
                    mSendBtn.setVisibility(View.INVISIBLE);
                    mMediaBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        // throttleFirst lets the first click through and drops later clicks inside 500 ms. Taps at
        // 0, 200 and 600 ms send two messages, at 0 and 600. The raw, unrendered text is sent
        // first, and only then is the input cleared.
        RxView.clicks(mSendBtn)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        mMessagerListFragment.sendTextMessage(mInputEt.getUnRenderedText(), null);
                        mInputEt.clearText();
                    }
                });
    }

    /**
     * Toggles the emoji panel, resets its height if it is shown, and notifies the list right away,
     * unlike the media path, which posts the call. The emoticon fragment is added only once; later
     * clicks find it by container id.
     */
    private void onFaceViewClick() {
        mMessagerLayout.toggleFuncView(R.id.emoji_layout);
        if (mFuncLayout.isShown()) {
            mFuncLayout.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (mMessagerListFragment != null) {
            mMessagerListFragment.handleListHeightChanged();
        }

        MessagerEmoticonFragment emoticonFragment =
                (MessagerEmoticonFragment) ((FragmentManager) getChildFragmentManager())
                        .findFragmentById(R.id.emoji_layout);
        if (emoticonFragment == null) {
            emoticonFragment = MessagerEmoticonFragment.newInstance(EMOTION_ROW, EMOTION_COLUMN, EMOTION_SHOW_DELETE);
            ((FragmentManager) getChildFragmentManager()).beginTransaction()
                    .add(R.id.emoji_layout, emoticonFragment)
                    .commit();
        }
    }

    /**
     * Same flow as the face click, but for the media panel. Here the list update is posted to the
     * panel's queue so that it runs after the toggle has been laid out.
     */
    private void onMediaViewClick() {
        mMessagerLayout.toggleFuncView(R.id.media_layout);
        if (mFuncLayout.isShown()) {
            mFuncLayout.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mFuncLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mMessagerListFragment != null) {
                    mMessagerListFragment.handleListHeightChanged();
                }
            }
        });

        MessagerMediaFragment mediaFragment =
                (MessagerMediaFragment) ((FragmentManager) getChildFragmentManager())
                        .findFragmentById(R.id.media_layout);
        if (mediaFragment == null) {
            mediaFragment = MessagerMediaFragment.newInstance();
            ((FragmentManager) getChildFragmentManager()).beginTransaction()
                    .add(R.id.media_layout, mediaFragment)
                    .commit();
        }
    }

    /**
     * Runs on a list-touch bus event. It closes any open panel and refreshes the list height, then
     * hides the keyboard if it is up.
     */
    private void handleMessagerListTouch() {
        if (mFuncLayout.isShown()) {
            mFuncLayout.hideAllFuncView();
            if (mMessagerListFragment != null) {
                mMessagerListFragment.handleListHeightChanged();
            }
        }
        if (mMessagerLayout.isSoftKeyboardPop()) {
            Keyboard.hide(mMessagerLayout);
        }
    }

    private void setupBus() {
        // A chosen Face inserts its name as text at the cursor's start position. Focus is
        // requested first so that the input is the active field.
        addDisposable(RxBus.get().toObservable(Face.class).subscribe(new Consumer<Face>() {
            @Override
            public void accept(Face face) throws Exception {
                mInputEt.requestFocus();
                int start = mInputEt.getSelectionStart();
                mInputEt.getText().insert(start, face.getName());
            }
        }));

        // Dispatches a DEL key-down to the input, so it removes the character before the cursor
        // just as the backspace key would.
        addDisposable(RxBus.get().toObservable(com.beltezo.messager.event.MessagerEmoticonDelEvent.class).subscribe(new Consumer<com.beltezo.messager.event.MessagerEmoticonDelEvent>() {
            @Override
            public void accept(com.beltezo.messager.event.MessagerEmoticonDelEvent event) throws Exception {
                //删除键删除一个文字
                mInputEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        }));

        addDisposable(RxBus.get().toObservable(MessagerListTouchEvent.class).subscribe(new Consumer<MessagerListTouchEvent>() {
            @Override
            public void accept(MessagerListTouchEvent event) throws Exception {
                handleMessagerListTouch();
            }
        }));
    }
}
