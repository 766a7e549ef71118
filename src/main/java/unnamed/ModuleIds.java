package unnamed;

/**
 * Resource ids the shared base classes use, set from R.
 */
public final class ModuleIds {

    private ModuleIds() {
    }

    public static final class ColorIds {
        public static final int transparent = R.color.transparent;
        public static final int unclickable_button_text_color = R.color.unclickable_button_text_color;
        public static final int white = R.color.white;
    }

    public static final class CommonViewIds {
        public static final int alertTitle = R.id.alertTitle;
        public static final int back_btn = R.id.back_btn;
        public static final int body = R.id.body;
        public static final int button_negative = R.id.button_negative;
        public static final int button_neutral = R.id.button_neutral;
        public static final int button_positive = R.id.button_positive;
        public static final int buttonPanel = R.id.buttonPanel;
        public static final int close_btn = R.id.close_btn;
        public static final int closeButton = R.id.closeButton;
        public static final int confirm_btn = R.id.confirm_btn;
        public static final int contentPanel = R.id.contentPanel;
        public static final int custom = R.id.custom;
        public static final int customPanel = R.id.customPanel;
        public static final int data_loading_pb = R.id.data_loading_pb;
        public static final int dialog_title_tv = R.id.dialog_title_tv;
        public static final int first_choice_btn = R.id.first_choice_btn;
        public static final int gallery_photo_order_tv = R.id.gallery_photo_order_tv;
        public static final int gallery_photo_save_tv = R.id.gallery_photo_save_tv;
        public static final int icon = R.id.icon;
        public static final int leftSpacer = R.id.leftSpacer;
        public static final int message = R.id.message;
        public static final int message_tv = R.id.message_tv;
        public static final int no_network_ly = R.id.no_network_ly;
        public static final int no_network_refresh_tv = R.id.no_network_refresh_tv;
        public static final int parentPanel = R.id.parentPanel;
        public static final int photo_viewpager = R.id.photo_viewpager;
        public static final int progress = R.id.progress;
        public static final int progress_number = R.id.progress_number;
        public static final int progress_percent = R.id.progress_percent;
        public static final int pull_web = R.id.pull_web;
        public static final int rightSpacer = R.id.rightSpacer;
        public static final int root_ly = R.id.root_ly;
        public static final int scale_img = R.id.scale_img;
        public static final int scrollView = R.id.scrollView;
        public static final int second_choice_btn = R.id.second_choice_btn;
        public static final int text1 = R.id.text1;
        public static final int third_choice_btn = R.id.third_choice_btn;
        public static final int title_template = R.id.title_template;
        public static final int topPanel = R.id.topPanel;
    }

    public static final class DimenIds {
        public static final int dimen_4_dip = R.dimen.dimen_4_dip;
        public static final int dimen_6_dip = R.dimen.dimen_6_dip;
    }

    public static final class DrawableIds {
        public static final int dialog_white_bg = R.drawable.dialog_white_bg;
        public static final int fenritra_anim_list = R.drawable.fenritra_anim_list;
        public static final int fenritra_pulldown_anim_list = R.drawable.fenritra_pulldown_anim_list;
        public static final int transparent_drawable = R.drawable.transparent_drawable;
        public static final int widget_dialog_popup_black_bg = R.drawable.widget_dialog_popup_black_bg;
    }

    public static final class Drawables {
        public static final int ic_refresh = R.drawable.ic_refresh;
        public static final int icon_action_bar_share = R.drawable.icon_action_bar_share;
    }

    public static final class LayoutIds {
        public static final int common_pull_refresh_webview_activity_layout = R.layout.common_pull_refresh_webview_activity_layout;
        public static final int dialog_list_style_choice_layout = R.layout.dialog_list_style_choice_layout;
        public static final int fenritra_webview_container = R.layout.fenritra_webview_container;
        public static final int forum_gallery_activity = R.layout.forum_gallery_activity;
        public static final int photo_fragment = R.layout.photo_fragment;
        public static final int widget_alert_dialog = R.layout.widget_alert_dialog;
        public static final int widget_alert_dialog_progress = R.layout.widget_alert_dialog_progress;
        public static final int widget_progress_dialog = R.layout.widget_progress_dialog;
        public static final int widget_select_dialog = R.layout.widget_select_dialog;
        public static final int widget_select_dialog_item = R.layout.widget_select_dialog_item;
        public static final int widget_select_dialog_multichoice = R.layout.widget_select_dialog_multichoice;
        public static final int widget_select_dialog_singlechoice = R.layout.widget_select_dialog_singlechoice;
        public static final int widget_transient_notification = R.layout.widget_transient_notification;
    }

    public static final class StringIds {
        public static final int base_common_res_id_11 = R.string.base_common_res_id_11;
        public static final int base_common_res_id_12 = R.string.base_common_res_id_12;
        public static final int base_common_res_id_13 = R.string.base_common_res_id_13;
        public static final int base_common_res_id_14 = R.string.base_common_res_id_14;
        public static final int base_common_res_id_15 = R.string.base_common_res_id_15;
    }

    public static final class StyleIds {
        public static final int Dialog = R.style.Dialog;
        public static final int DialogNoTitle = R.style.DialogNoTitle;
        public static final int FenriTraPopupAnimation = R.style.FenriTraPopupAnimation;
        public static final int NewDialog = R.style.NewDialog;
    }

    public static final class attr {
        public static final int autoScaleTextViewStyle = R.attr.autoScaleTextViewStyle;
    }

    public static final class drawable {
        public static final int car_loan_icon = R.drawable.car_loan_icon;
        public static final int electric_icon = R.drawable.electric_icon;
        public static final int gas_icon = R.drawable.gas_icon;
        public static final int house_loan_icon = R.drawable.house_loan_icon;
        public static final int house_rent_icon = R.drawable.house_rent_icon;
        public static final int ic_notification_small = R.drawable.ic_notification_small;
        public static final int self_define_icon = R.drawable.self_define_icon;
        public static final int wuye_icon = R.drawable.wuye_icon;
    }

    public static final class string {
        public static final int login_failed_retry_tips = R.string.login_failed_retry_tips;
    }

    public static final class styleable {
        public static final int[] AutoScaleTextView = R.styleable.AutoScaleTextView;
        public static final int AutoScaleTextView_minTextSize = R.styleable.AutoScaleTextView_minTextSize;
        public static final int[] TextViewPlus = R.styleable.TextViewPlus;
        public static final int TextViewPlus_drawableBottomHeight = R.styleable.TextViewPlus_drawableBottomHeight;
        public static final int TextViewPlus_drawableBottomWidth = R.styleable.TextViewPlus_drawableBottomWidth;
        public static final int TextViewPlus_drawableLeftHeight = R.styleable.TextViewPlus_drawableLeftHeight;
        public static final int TextViewPlus_drawableLeftWidth = R.styleable.TextViewPlus_drawableLeftWidth;
        public static final int TextViewPlus_drawableRightHeight = R.styleable.TextViewPlus_drawableRightHeight;
        public static final int TextViewPlus_drawableRightWidth = R.styleable.TextViewPlus_drawableRightWidth;
        public static final int TextViewPlus_drawableTopHeight = R.styleable.TextViewPlus_drawableTopHeight;
        public static final int TextViewPlus_drawableTopWidth = R.styleable.TextViewPlus_drawableTopWidth;
    }
}
