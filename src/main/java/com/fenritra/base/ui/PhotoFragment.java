/*
 * Displays one photo URL inside the gallery pager. The URL travels through the arguments bundle,
 * set by newInstance and read back in onAttach. onViewCreated loads the image with Glide into a
 * PhotoImageView and hides the spinner once the drawable arrives. A long press offers a save
 * choice that forwards the URL to the host activity when the host implements StringCallback, and a
 * single tap closes the host.
 */
package com.fenritra.base.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenritra.base.ui.base.BaseFragment;
import com.fenritra.base.widget.imageview.PhotoImageView;

import unnamed.ChoiceDialog;
import unnamed.ModuleIds;
import unnamed.StringCallback;
import unnamed.ViewUtils;

/**
 * 图库的图片Fragment
 *
 */
public class PhotoFragment extends BaseFragment {

    private String photoUrl;
    private StringCallback callback;

    /**
     * Guarantees an arguments bundle exists, so newInstance can write into getArguments()
     * directly.
     */
    public PhotoFragment() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    public static PhotoFragment newInstance(String photoUrl) {
        PhotoFragment photoFragment = new PhotoFragment();
        Bundle bundle = photoFragment.getArguments();
        if (bundle != null) {
            bundle.putString("photoUrl", photoUrl);
        }
        return photoFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The URL is read from the arguments rather than kept as a field set by newInstance,
        // because the arguments bundle is what survives re-creation of the fragment.
        photoUrl = getArguments().getString("photoUrl");
        // callback stays null when the host does not implement StringCallback, and the long-press
        // save choice then does nothing.
        if (getActivity() instanceof StringCallback) {
            callback = (StringCallback) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ModuleIds.LayoutIds.photo_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoImageView imageView = view.findViewById(ModuleIds.CommonViewIds.scale_img);
        final ProgressBar progressBar = view.findViewById(ModuleIds.CommonViewIds.progress);
        // context is assigned in BaseFragment.onCreate, which runs before onViewCreated. The
        // application context keeps the Glide request tied to the app rather than to this
        // fragment. dontAnimate shows the image without a fade.
        Glide.with(context.getApplicationContext()).load(photoUrl)
                .apply(new RequestOptions().dontAnimate()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        // The spinner is hidden only on success. If the load fails, it keeps
                        // showing and no image is set.
                        ViewUtils.hide(progressBar);
                        imageView.setImageDrawable(resource);
                    }
                });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Choice index 0 is "save", matching the first label. Index 1 is cancel and just
                // lets the dialog close.
                final ChoiceDialog choiceDialog = new ChoiceDialog(context, "保存到图库", new String[]{"保存图片", "取消"});
                choiceDialog.setListener(new ChoiceDialog.ChoiceListener() {

                    @Override
                    public void onChoice(int choice) {
                        switch (choice) {
                            case 0:
                                if (callback != null) {
                                    callback.onResult(photoUrl);
                                }
                                break;
                            case 1:
                                break;
                        }
                    }
                });
                choiceDialog.show();
                // Returning true consumes the long press, so the tap listener below does not also
                // fire and close the screen.
                return true;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hostActivity is the activity captured in BaseFragment.onCreate. For the gallery,
                // its finish override adds the fade-out.
                if (hostActivity != null) {
                    hostActivity.finish();
                }
            }
        });
    }
}
