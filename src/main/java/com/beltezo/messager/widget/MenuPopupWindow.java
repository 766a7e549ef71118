/*
 * Builds a popup menu of clickable text items and shows it above or below either an anchor view or
 * a given click point. The Builder collects the items, margins and click settings. build()
 * inflates the menu layout, adds one TextView per item, measures the result and wraps it in a
 * fixed-size PopupWindow. show() then picks one of the two calculatePopWindowPos overloads, swaps
 * the triangle views when the menu sits below its target, and shows the window at the computed
 * top-left position.
 */
package com.beltezo.messager.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltezo.messager.R;

import java.util.ArrayList;
import java.util.List;

public class MenuPopupWindow {

    private PopupWindow mPopupWindow;
    private View mAnchorView;

    /**
     * When true, show() places the menu around the click coordinates below; the anchor view then
     * only supplies the window the popup is shown in.
     */
    private boolean mUseClickLocation;

    private int mClickLocationX;
    private int mClickLocationY;
    private int mClickLocationOffsetX;
    private int mClickLocationOffsetY;
    /**
     * Top margin is the lowest y the menu may take when it is placed above; the bottom margin is
     * read only by the anchor-based placement.
     */
    private int mShowLocationMarginTop;
    private int mShowLocationMarginBottom;

    private MenuPopupWindow(PopupWindow popupWindow,
                            View anchorView,
                            int showLocationMarginTop,
                            int showLocationMarginBottom,
                            boolean useClickLocation,
                            int clickLocationX,
                            int clickLocationY,
                            int clickLocationOffsetX,
                            int clickLocationOffsetY) {
        mPopupWindow = popupWindow;
        mAnchorView = anchorView;
        mShowLocationMarginTop = showLocationMarginTop;
        mShowLocationMarginBottom = showLocationMarginBottom;
        mUseClickLocation = useClickLocation;
        mClickLocationX = clickLocationX;
        mClickLocationY = clickLocationY;
        mClickLocationOffsetX = clickLocationOffsetX;
        mClickLocationOffsetY = clickLocationOffsetY;
    }

    public static class Builder {

        private final List<ContentItem> mItems = new ArrayList<>();
        private Context mContext;
        private View mAnchorView;

        private int mMarginLeft;
        private int mMarginRight;
        private int mShowLocationMarginTop;
        private int mShowLocationMarginBottom;

        private boolean mUseClickLocation;
        private int mClickLocationX;
        private int mClickLocationY;
        private int mClickLocationOffsetX;
        private int mClickLocationOffsetY;

        /**
         * Left and right margins default to 16dp converted to pixels, for example 48 px at a
         * density of 3; they only limit the menu width in build().
         */
        public Builder(View anchorView) {
            this.mAnchorView = anchorView;
            this.mContext = anchorView.getContext();
            this.mMarginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    mContext.getResources().getDisplayMetrics());
            this.mMarginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    mContext.getResources().getDisplayMetrics());
        }

        public Builder marginLeft(int marginLeft) {
            this.mMarginLeft = marginLeft;
            return this;
        }

        public Builder marginRight(int marginRight) {
            this.mMarginRight = marginRight;
            return this;
        }

        public Builder showLocationMarginTop(int showLocationMarginTop) {
            this.mShowLocationMarginTop = showLocationMarginTop;
            return this;
        }

        public Builder showLocationMarginBottom(int showLocationMarginBottom) {
            this.mShowLocationMarginBottom = showLocationMarginBottom;
            return this;
        }

        public Builder useClickLocation(boolean useClickLocation) {
            this.mUseClickLocation = useClickLocation;
            return this;
        }

        public Builder clickLocationX(int clickLocationX) {
            this.mClickLocationX = clickLocationX;
            return this;
        }

        public Builder clickLocationY(int clickLocationY) {
            this.mClickLocationY = clickLocationY;
            return this;
        }

        public Builder clickLocationOffsetX(int clickLocationOffsetX) {
            this.mClickLocationOffsetX = clickLocationOffsetX;
            return this;
        }

        public Builder clickLocationOffsetY(int clickLocationOffsetY) {
            this.mClickLocationOffsetY = clickLocationOffsetY;
            return this;
        }

        /**
         * The string is resolved right away with the anchor's context, so the item keeps that text
         * even if the resources change later.
         */
        public Builder addItem(int stringResId, View.OnClickListener onClickListener) {
            return addItem(mContext.getString(stringResId), onClickListener);
        }

        public Builder addItem(String itemText, View.OnClickListener onClickListener) {
            mItems.add(new ContentItem(itemText, onClickListener));
            return this;
        }

        public MenuPopupWindow build() {
            // Widest the menu may get: with a 1080 px wide screen and the default 48 px margins,
            // this is 1080 - 48 - 48 = 984 px.
            int mLayoutContentWidth = mContext.getResources().getDisplayMetrics().widthPixels - mMarginLeft - mMarginRight;
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.messager_item_menu, null);
            LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);
            // Menu Item
            for (ContentItem item : mItems) {
                // Each item becomes a centered white 14sp TextView, sized by the dimension
                // resources, with the caller's listener attached directly.
                TextView textView = new TextView(mContext);
                textView.setText(item.text);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setMinWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.messager_item_menu_item_min_width));
                textView.setMinHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.messager_item_menu_item_min_height));
                int paddingLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.messager_item_menu_item_padding_left);
                int paddingRight = mContext.getResources().getDimensionPixelOffset(R.dimen.messager_item_menu_item_padding_right);
                textView.setPadding(paddingLeft, 0, paddingRight, 0);
                textView.setOnClickListener(item.listener);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentLayout.addView(textView, layoutParams);
            }
            // Measure
            int widthSpec = View.MeasureSpec.makeMeasureSpec(mLayoutContentWidth, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(widthSpec, heightSpec);

            int width = contentView.getMeasuredWidth();
            int height = contentView.getMeasuredHeight();

            // The popup is sized from this one measurement, so the window keeps this size for its
            // whole life.
            PopupWindow popupWindow = new PopupWindow(contentView, width, height, false);
            // A background drawable plus outside touchability lets taps outside the menu reach the
            // popup window, and because it is not focusable it does not take input focus from the
            // window beneath.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(false);
            // Returning false passes every touch on to the popup's normal handling instead of
            // consuming it.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            return new MenuPopupWindow(popupWindow, mAnchorView,
                    mShowLocationMarginTop, mShowLocationMarginBottom,
                    mUseClickLocation, mClickLocationX, mClickLocationY, mClickLocationOffsetX, mClickLocationOffsetY);
        }

    }

    /**
     * Builds a fresh position on each call, so the menu follows the anchor's current place or the
     * stored click point, then shows it and returns this for chaining.
     */
    public MenuPopupWindow show() {
        int[] popPos = new int[2];
        boolean isAbove;
        if (mUseClickLocation) {
            isAbove = calculatePopWindowPos(popPos, mPopupWindow, mShowLocationMarginTop, mShowLocationMarginBottom,
                    mClickLocationX, mClickLocationY, mClickLocationOffsetX, mClickLocationOffsetY);
        } else {
            isAbove = calculatePopWindowPos(popPos, mAnchorView, mPopupWindow, mShowLocationMarginTop, mShowLocationMarginBottom);
        }
        // Both placement methods return true only when the menu ends up below its target, so the
        // top triangle is shown and the bottom one hidden.
        if (isAbove) {
            mPopupWindow.getContentView().findViewById(R.id.top_triangle).setVisibility(View.VISIBLE);
            mPopupWindow.getContentView().findViewById(R.id.bottom_triangle).setVisibility(View.GONE);
        }
        // START | TOP makes the computed pair the menu's top-left corner in the anchor's window.
        mPopupWindow.showAtLocation(mAnchorView, Gravity.START | Gravity.TOP, popPos[0], popPos[1]);
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Places the menu above the click point by default and below it when there is no room; the
     * result goes into retCoord and the return value is true for below.
     */
    private static boolean calculatePopWindowPos(final int[] retCoord,
                                                 final PopupWindow popPop,
                                                 int mShowLocationMarginTop,
                                                 int mShowLocationMarginBottom,
                                                 int clickX,
                                                 int clickY,
                                                 int clickOffsetX,
                                                 int clickOffsetY) {
        final int windowPos[] = {0, 0};
        final int popWidth = popPop.getWidth();
        final int popHeight = popPop.getHeight();
        // Flips below when the space above the point, after the offset, falls under the top
        // margin. Example: clickY 300, height 120, offset 20 gives 160, so with a 200 margin the
        // menu goes to y = 320.
        boolean isAbove = (clickY - popHeight - clickOffsetY < mShowLocationMarginTop);

        if (isAbove) {
            windowPos[1] = clickY + clickOffsetY;
        } else {
            windowPos[1] = clickY - popHeight - clickOffsetY;
        }
        // Centers the menu on the click, then shifts it: click x 540, width 300 and offset 10 give
        // 540 - 150 + 10 = 400.
        windowPos[0] = clickX - popWidth / 2 + clickOffsetX;
        retCoord[0] = windowPos[0];
        retCoord[1] = windowPos[1];
        return isAbove;
    }

    /**
     * Tries above the anchor first, then below it, and when neither fits pins the menu at the top
     * margin; returns true only for the below case.
     */
    private static boolean calculatePopWindowPos(final int[] retCoord,
                                                 final View anchorView,
                                                 final PopupWindow popPop,
                                                 int mShowLocationMarginTop,
                                                 int mShowLocationMarginBottom) {
        final int anchorLocation[] = new int[2];

        // 获取锚点View在窗口中的左上角坐标位置
        anchorView.getLocationInWindow(anchorLocation);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高
        final int screenHeight = anchorView.getContext().getResources().getDisplayMetrics().heightPixels;
        // 计算contentView的高宽
        final int popWidth = popPop.getWidth();
        final int popHeight = popPop.getHeight();
        boolean onBottom = true;

        // Centers the menu on the anchor: an anchor 200 px wide and a menu 300 px wide give offset
        // -50, so the menu hangs 50 px past each side.
        int offsetX = (anchorView.getWidth() - popWidth) / 2;
        retCoord[0] = anchorLocation[0] + offsetX;
        // 计算contentView的Y位置
        if ((anchorLocation[1] - popHeight) >= mShowLocationMarginTop) {
            onBottom = false;
            retCoord[1] = anchorLocation[1] - popHeight;
        } else if ((anchorLocation[1] + anchorView.getHeight() + popHeight) > screenHeight - mShowLocationMarginBottom) {
            onBottom = false;
            retCoord[1] = mShowLocationMarginTop;
        } else {
            // Below the anchor: anchor at y 150 and 80 px tall puts the menu's top at y 230.
            retCoord[1] = anchorLocation[1] + anchorHeight;
        }
        return onBottom;
    }

    /**
     * Text and click listener for one menu row, kept until build() turns it into a TextView.
     */
    public static class ContentItem {

        String text;
        View.OnClickListener listener;

        public ContentItem(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }

    }

}
