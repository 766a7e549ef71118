/*
 * Wraps the common title-bar views of a FragmentActivity and keeps them in step with the fields
 * set here. Construction finds the views in the window, then renders once with the theme applied;
 * setters that change the title or back action call refresh, which renders again without the
 * theme. Each render resets the status-bar padding, rebinds the back and right buttons, and,
 * unless automatic back icons are off, reapplies the skin from the main provider and retints the
 * back icon. The static helpers can paint a skin onto any title-bar view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.base.widget.ImageTextView;

import java.io.File;

/**
 * TitleBar作为对标题栏布局的包装类。
 *
 */
public final class TitleBar {
    private Button backButton;
    private Button closeButton;
    private Button rightButton;
    private ImageView rightRedPoint;
    private ImageTextView rightImage;
    private ImageTextView rightImage2;
    private ImageView messageRedPoint;
    private Button rightSecButton;
    private TextView titleText;

    private String title = "";
    private String rightText = "";

    private View.OnClickListener backClickListener;
    private View.OnClickListener rightClickListener;
    private View titleBar;
    private View titleShadow;

    // 是否应用皮肤并自动设置返回按钮图标
    private boolean autoBackIcon = true;

    /**
     * The title-bar layout must already be in the window: render runs here and relies on the views
     * being found.
     */
    public TitleBar(FragmentActivity activity) {
        this.activity = activity;
        bindViews(activity, activity.getWindow().getDecorView());
        render(true);
    }

    public TitleBar(FragmentActivity activity, boolean autoBackIcon) {
        this.activity = activity;
        bindViews(activity, activity.getWindow().getDecorView());
        // Assigned before render, which reads it to decide whether to apply the skin and back
        // icon; moving this below render(true) would render once with the default true.
        this.autoBackIcon = autoBackIcon;
        render(true);
    }

    public void setTitle(String title) {
        this.title = title;
        refresh();
    }

    public ImageTextView getNavRightImageBtn() {
        return rightImage;
    }

    public ImageTextView getNavRightImageBtn2() {
        return rightImage2;
    }

    /**
     * With a colour-only skin (blank title, type not -99999) the bitmap is retinted to the skin
     * type before the DrawableUtils dimmed-state wrapper is added; otherwise the drawable is only
     * wrapped.
     */
    public void setBackIcon(Drawable drawable) {
        WebCacheRecord skin = ProviderLocator.getMainProvider().getSkinInfo();
        if (skin != null && StringUtils.isBlank(skin.getTitle()) && skin.getType() != -99999) {
            Bitmap bmp = BitmapUtil.drawableToBitmap(drawable);
            bmp = BitmapUtils.tintBitmap(bmp, skin.getType());
            drawable = DrawableUtils.createDimmedBitmapStateDrawable(BaseApplication.getContext(), bmp);
        }
        drawable = DrawableUtils.createDimmedStateDrawable(drawable);
        backButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Skips the skin lookup, so the drawable keeps its given colours apart from the dimmed-state
     * wrapper.
     */
    public void setBackIconRaw(Drawable drawable) {
        drawable = DrawableUtils.createDimmedStateDrawable(drawable);
        backButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setCloseIcon(Drawable drawable) {
        drawable = DrawableUtils.createDimmedStateDrawable(drawable);
        closeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
        refresh();
    }

    public Button getBackButton() {
        return backButton;
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * Sets the theme-colour background and status-bar style, then turns the back, close, title,
     * right-button and right-image elements white; right images are resized and tinted only when
     * they already hold a drawable, at 20dip and 24dip respectively.
     */
    public void applyTheme() {
        if (getTitleBar() != null) {
            getTitleBar().setBackgroundColor(activity.getResources().getColor(R.color.main_theme_color));
        }

        ViewUtils.applyStatusBarStyle(activity, titleBar);

        setBackIconRaw(DrawableTintUtils.getTintedDrawable(activity, R.drawable.nav_btn_back, R.color.white));
        setCloseIcon(DrawableTintUtils.getTintedDrawable(activity, R.drawable.top_nav_close_btn, R.color.white));

        titleText.setTextColor(activity.getResources().getColor(R.color.white));

        rightButton.setTextColor(activity.getResources().getColor(R.color.white));

        Drawable rightDrawable = rightImage != null ? rightImage.getDrawable() : null;
        if (rightDrawable != null) {
            rightImage.setTextColor(Color.WHITE);
            int defaultSize = activity.getResources().getDimensionPixelSize(R.dimen.dimen_20_dip);
            rightImage.setDefaultHeight(defaultSize);
            rightImage.setDefaultWidth(defaultSize);
            rightDrawable = DrawableTintUtils.tintDrawable(activity, rightDrawable, R.color.white);
            rightImage.setImageDrawable(DrawableUtils.createDimmedStateDrawable(rightDrawable));
        }

        Drawable right2Drawable = rightImage2 != null ? rightImage2.getDrawable() : null;
        if (right2Drawable != null) {
            int defaultSize = activity.getResources().getDimensionPixelSize(R.dimen.dimen_24_dip);
            rightImage2.setDefaultHeight(defaultSize);
            rightImage2.setDefaultWidth(defaultSize);
            rightImage2.setTextColor(Color.WHITE);
            right2Drawable = DrawableTintUtils.tintDrawable(activity, right2Drawable, R.color.white);
            rightImage2.setImageDrawable(DrawableUtils.createDimmedStateDrawable(right2Drawable));
        }
    }

    /**
     * 为标题栏应用皮肤背景，并修改其中文字与返回按钮的颜色
     */
    public static void applySkin(Context ctx, View view) {
        WebCacheRecord skin = ProviderLocator.getMainProvider().getSkinInfo();
        if (skin != null) {
            // A non-blank skin title is used as an image file path; the decoded, cropped bitmap is
            // cached on the skin as its thumbnail so later calls skip decoding.
            if (StringUtils.isNotBlank(skin.getTitle())) {
                //如果自定义皮肤存在，选择自定义皮肤
                Bitmap bmp = skin.getThumbnail();
                if (bmp == null) {
                    String s = skin.getTitle();
                    if (new File(s).exists()) {
                        Bitmap rawBitmap = BitmapUtil.decodeSampledFile(s, 0, 0);
                        if (rawBitmap != null) {
                            int bRawWidth = rawBitmap.getWidth();

                            int x = 0, y = 0;
                            // The crop keeps the full height and a centre strip at most one screen
                            // wide: a 1440-pixel image on a 1080-pixel screen gives x = (1440 -
                            // 1080) / 2 = 180 and width 1080, while a 720-pixel image keeps x = 0
                            // and width 720.
                            int newWidth = ScreenUtils.getScreenWidth(view.getContext()), newHeight = rawBitmap.getHeight();

                            if (newWidth < bRawWidth) {
                                x = (bRawWidth - newWidth) / 2;
                            }
                            bmp = Bitmap.createBitmap(rawBitmap, x, y, Math.min(newWidth, bRawWidth), newHeight);
                            skin.setThumbnail(bmp);
                        }
                    }
                } else {
                    bmp = skin.getThumbnail();
                }
                if (bmp != null) {
                    view.setBackgroundDrawable(BitmapUtils.bitmapToDrawable(bmp));
                    // view must be a ViewGroup that contains the back button, or the cast and
                    // setBackIconColor fail.
                    setTextColorRecursively((ViewGroup) view, Color.WHITE);
                    setBackIconColor(ctx, view, Color.WHITE);
                }
            } else if (skin.resetIndex() != -99999 && view != null) {
                //多主题切换
                int color = skin.resetIndex();
                // Colour-only skin: resetIndex() supplies the background colour, and getType() the
                // text and back-icon colour unless it equals -99999, in which case both become
                // white.
                view.setBackgroundColor(color);
                if (skin.getType() != -99999) {
                    // 设置 title bar 字体与返回箭头颜色
                    setTextColorRecursively((ViewGroup) view, skin.getType());
                    setBackIconColor(ctx, view, skin.getType());
                } else {
                    setTextColorRecursively((ViewGroup) view, Color.WHITE);
                    setBackIconColor(ctx, view, Color.WHITE);
                }
            }
        }
    }

    /**
     * Depth-first walk: any TextView child, Button included since it extends TextView, gets the
     * colour; other ViewGroups are searched in turn and plain views are left alone.
     */
    public static void setTextColorRecursively(ViewGroup parent, int color) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ViewGroup) {
                setTextColorRecursively((ViewGroup) child, color);
            }
        }
    }

    /**
     * parent must contain a view with id back_btn that is a Button; a missing one makes btn null
     * and the next call throws.
     */
    public static void setBackIconColor(Context ctx, View parent, int color) {
        Button btn = (Button) parent.findViewById(R.id.back_btn);
        Drawable drawable = DrawableTintUtils.getTintedDrawableByColor(ctx, R.drawable.nav_btn_back, color);
        btn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * The bar root is looked up through the activity and every child through the decor view;
     * findViewById returns null for ids not in the layout, which render checks through backButton.
     */
    private void bindViews(FragmentActivity contentView, View v) {
        if (titleBar == null) {
            // view findViewById to activity findViewById
            titleBar = contentView.findViewById(R.id.common_titlebar);
        }
        backButton = (Button) v.findViewById(R.id.back_btn);
        closeButton = ((Button) v.findViewById(R.id.close_btn));
        rightButton = (Button) v.findViewById(R.id.right_btn);
        rightRedPoint = (ImageView) v.findViewById(R.id.right_red_point_iv);
        rightImage = (ImageTextView) v.findViewById(R.id.right_img);
        messageRedPoint = (ImageView) v.findViewById(R.id.system_message_red_point_iv);
        rightSecButton = (Button) v.findViewById(R.id.right_sec_btn);
        titleText = (TextView) v.findViewById(R.id.title_tv);
        titleShadow = v.findViewById(R.id.title_shadow);
        rightImage2 = (ImageTextView) v.findViewById(R.id.right2_img);
    }

    public void showShadow() {
        ViewUtils.show(titleShadow);
    }

    public void hideShadow() {
        ViewUtils.hide(titleShadow);
    }

    public void refresh() {
        render(false);
    }

    private FragmentActivity activity;

    /**
     * withTheme is true only for the first render from a constructor; refresh passes false so
     * applyTheme is not repeated, although the skin step below still runs whenever autoBackIcon is
     * set.
     */
    public void render(boolean withTheme) {
        applyStatusBarPadding();
        if (backButton != null) { // 说明标题栏布局已经加入
            // A missing back action falls back to the navigation helper's default listener,
            // created once and then kept in the field.
            if (backClickListener == null) {
                backClickListener = NavigationUtils.createBackListener(activity);
            }
            backButton.setOnClickListener(backClickListener);
            titleText.setText(title);
            if (rightClickListener != null) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(rightText);
                rightButton.setOnClickListener(rightClickListener);
            } else {
                // INVISIBLE keeps the button's space in the layout while hiding it.
                rightButton.setVisibility(View.INVISIBLE);
            }
            if (withTheme) {
                applyTheme();
            }
            // Skin and back icon are reapplied on every render, overriding the white icon from
            // applyTheme; a skin type other than -99999 tints the back arrow to that colour,
            // otherwise it stays white.
            if (autoBackIcon) {
                applySkin((Context) activity, titleBar);
                WebCacheRecord skin = ProviderLocator.getMainProvider().getSkinInfo();
                if (skin != null && skin.getType() != -99999) {
                    setBackIcon(DrawableTintUtils.getTintedDrawableByColor(activity,
                            R.drawable.nav_btn_back, skin.getType()));
                } else {
                    setBackIcon(DrawableTintUtils.getTintedDrawable(activity,
                            R.drawable.nav_btn_back, R.color.white));
                }
            }

        }
    }

    public View getTitleBar() {
        return titleBar;
    }

    /**
     * Colour 0 is fully transparent, so the shadow is hidden with it; any other colour shows the
     * shadow. The title bar view must exist, since it is not null-checked here.
     */
    public void setTitleBarColor(int color) {
        getTitleBar().setBackgroundColor(color);
        if (titleShadow != null) {
            if (color == 0) {
                titleShadow.setVisibility(View.INVISIBLE);
            } else {
                titleShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * setPadding replaces all four sides, so the top padding equals the status-bar height on every
     * call and the side and bottom padding are reset to 0.
     */
    public void applyStatusBarPadding() {
        if (titleBar != null) {
            titleBar.setPadding(0, ScreenUtils.getStatusBarHeight(titleBar.getContext()), 0, 0);
        }
    }
}
