/*
 * Shows a list of image URLs as swipeable full-screen pages and saves the current one on request.
 * The static start method passes a 1-based starting position and the URL array as extras. onCreate
 * reads them, clamps the position, then wires views, listeners and the pager in that order. Each
 * page is a PhotoFragment built by the nested adapter. Both the save button and a page's
 * long-press dialog end in onResult, which hands the URL to ImageSaveTask.
 */
package com.fenritra.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenritra.base.ui.base.BaseActivity;

import unnamed.DrawableTintUtils;
import unnamed.ImageSaveTask;
import unnamed.ModuleIds;
import unnamed.StringCallback;
import unnamed.ToastUtils;

/**
 * 图片查看页面
 *
 */
public class BaseGalleryActivity extends BaseActivity implements View.OnClickListener, StringCallback {

    private String[] images = new String[0];
    private int currentOrder;

    private ViewPager viewPager;
    private TextView saveButton;
    private TextView orderText;

    /**
     * currentOrder is 1-based, and onCreate clamps it into range. A fade is applied only when the
     * caller is an Activity, because a plain Context has no transition to override.
     */
    public static void start(Context context, int currentOrder, String[] imageUrls) {
        Intent intent = new Intent(context, BaseGalleryActivity.class);
        intent.putExtra("order", currentOrder);
        intent.putExtra("images", imageUrls);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarTint(true) runs after super.onCreate because the base class creates
        // statusBarConfig there, and the tint call does nothing while it is null.
        setContentView(ModuleIds.LayoutIds.forum_gallery_activity);
        setStatusBarTint(true);
        images = getIntent().getStringArrayExtra("images");
        // With a missing or empty array there is nothing to page through, so the screen toasts and
        // closes before any view lookup runs.
        if (images == null || images.length <= 0) {
            ToastUtils.showToast("无图片");
            finish();
            return;
        }
        // Clamps the 1-based position. For example, 5 with 3 images becomes 3, and 0 or a negative
        // value becomes 1; a missing extra defaults to 1.
        currentOrder = getIntent().getIntExtra("order", 1);
        if (currentOrder > images.length) {
            currentOrder = images.length;
        } else if (currentOrder <= 0) {
            currentOrder = 1;
        }
        // bindViews must run first, because the listener and adapter setup dereference the fields
        // it fills.
        bindViews();
        bindListeners();
        initImageObservers();
    }

    @Override
    public void finish() {
        // The same fade as in start is applied on the way out, including when a page tap calls
        // finish.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void initImageObservers() {
        orderText.setText(currentOrder + "/" + images.length);
        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(galleryPagerAdapter);
        // Converts the 1-based order to the pager's 0-based index, so order 3 selects item 2.
        // false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(currentOrder - 1, false);
        saveButton.setBackgroundDrawable(DrawableTintUtils.createRoundedDrawable(76,
                getResources().getDimensionPixelSize(ModuleIds.DimenIds.dimen_4_dip), 0xFF000000));
    }

    private void bindListeners() {
        saveButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The pager reports a 0-based position, so page 0 of 4 reads "1/4".
                orderText.setText((position + 1) + "/" + images.length);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

        });
    }

    private void bindViews() {
        viewPager = findView(ModuleIds.CommonViewIds.photo_viewpager);
        saveButton = findView(ModuleIds.CommonViewIds.gallery_photo_save_tv);
        orderText = findView(ModuleIds.CommonViewIds.gallery_photo_order_tv);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == ModuleIds.CommonViewIds.gallery_photo_save_tv) {
            // 保存到图库
            onResult(images[viewPager.getCurrentItem()]);
        }
    }

    @Override
    public void onResult(String data) {
        new ImageSaveTask(data).execute(new String[0]);
    }

    /**
     * Builds one PhotoFragment per URL by index. Fragments are created on demand as getItem is
     * called.
     */
    static class GalleryPagerAdapter extends FragmentPagerAdapter {
        private String[] images = new String[0];

        public GalleryPagerAdapter(FragmentManager fragmentManager, String[] imageUrls) {
            super(fragmentManager);
            images = imageUrls;
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoFragment.newInstance(images[position]);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null array, so an adapter built from null shows no pages instead of
            // throwing.
            return images == null ? 0 : images.length;
        }
    }
}
