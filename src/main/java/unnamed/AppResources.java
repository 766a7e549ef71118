package unnamed;

/**
 * Resource ids of the app's own screens (calculators, pickers), set from R.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class AppLayoutIds {
        public static final int activity_credit_calculator = R.layout.activity_credit_calculator;
        public static final int activity_date_cal_culator = R.layout.activity_date_cal_culator;
        public static final int activity_room_new = R.layout.activity_room_new;
        public static final int activity_room_purchase = R.layout.activity_room_purchase;
        public static final int activity_room_purchase_result = R.layout.activity_room_purchase_result;
        public static final int base_cell = R.layout.base_cell;
        public static final int date_cycle_pick_dialog_activity = R.layout.date_cycle_pick_dialog_activity;
        public static final int dialog_new_house_desc = R.layout.dialog_new_house_desc;
        public static final int fragment_date_cucalator = R.layout.fragment_date_cucalator;
        public static final int fragment_day_cucalator = R.layout.fragment_day_cucalator;
        public static final int lay_base_calculator = R.layout.lay_base_calculator;
        public static final int lay_base_result = R.layout.lay_base_result;
        public static final int simple_wheelview_item_for_remind = R.layout.simple_wheelview_item_for_remind;
    }

    public static final class AppViewIds {
        public static final int area = R.id.area;
        public static final int calculator_btn = R.id.calculator_btn;
        public static final int card_left = R.id.card_left;
        public static final int card_left_title = R.id.card_left_title;
        public static final int card_right = R.id.card_right;
        public static final int card_right_title = R.id.card_right_title;
        public static final int cell_container = R.id.cell_container;
        public static final int cell_right_icon = R.id.cell_right_icon;
        public static final int cell_right_title = R.id.cell_right_title;
        public static final int cell_second_title = R.id.cell_second_title;
        public static final int cell_title = R.id.cell_title;
        public static final int cell_title_img = R.id.cell_title_img;
        public static final int commission = R.id.commission;
        public static final int credit_amount = R.id.credit_amount;
        public static final int credit_bank = R.id.credit_bank;
        public static final int credit_month = R.id.credit_month;
        public static final int crl_credit = R.id.crl_credit;
        public static final int date_cancel_btn = R.id.date_cancel_btn;
        public static final int date_complete_btn = R.id.date_complete_btn;
        public static final int date_cycle_wheel_view = R.id.date_cycle_wheel_view;
        public static final int date_end = R.id.date_end;
        public static final int date_repay_time_wheelview = R.id.date_repay_time_wheelview;
        public static final int date_start = R.id.date_start;
        public static final int day_count = R.id.day_count;
        public static final int day_start = R.id.day_start;
        public static final int day_way = R.id.day_way;
        public static final int days_desc = R.id.days_desc;
        public static final int days_diff = R.id.days_diff;
        public static final int detail_lay_5 = R.id.detail_lay_5;
        public static final int detail_lay_6 = R.id.detail_lay_6;
        public static final int detail_lay_7 = R.id.detail_lay_7;
        public static final int detail_lay_8 = R.id.detail_lay_8;
        public static final int detail_lay_9 = R.id.detail_lay_9;
        public static final int detail_push_desc_dialog = R.id.detail_push_desc_dialog;
        public static final int detail_title_1 = R.id.detail_title_1;
        public static final int detail_title_2 = R.id.detail_title_2;
        public static final int detail_title_3 = R.id.detail_title_3;
        public static final int detail_title_4 = R.id.detail_title_4;
        public static final int detail_title_5 = R.id.detail_title_5;
        public static final int detail_title_6 = R.id.detail_title_6;
        public static final int detail_title_7 = R.id.detail_title_7;
        public static final int detail_title_8 = R.id.detail_title_8;
        public static final int detail_title_9 = R.id.detail_title_9;
        public static final int detail_value_1 = R.id.detail_value_1;
        public static final int detail_value_2 = R.id.detail_value_2;
        public static final int detail_value_3 = R.id.detail_value_3;
        public static final int detail_value_4 = R.id.detail_value_4;
        public static final int detail_value_5 = R.id.detail_value_5;
        public static final int detail_value_6 = R.id.detail_value_6;
        public static final int detail_value_7 = R.id.detail_value_7;
        public static final int detail_value_8 = R.id.detail_value_8;
        public static final int detail_value_9 = R.id.detail_value_9;
        public static final int each_payment = R.id.each_payment;
        public static final int elevator = R.id.elevator;
        public static final int first_set = R.id.first_set;
        public static final int holding_time = R.id.holding_time;
        public static final int icon = R.id.icon;
        public static final int item1 = R.id.item1;
        public static final int item2 = R.id.item2;
        public static final int item3 = R.id.item3;
        public static final int item4 = R.id.item4;
        public static final int ll_result = R.id.ll_result;
        public static final int ll_result_bg = R.id.ll_result_bg;
        public static final int name = R.id.name;
        public static final int only_set = R.id.only_set;
        public static final int original_price = R.id.original_price;
        public static final int purchase_type = R.id.purchase_type;
        public static final int result_detail_child_content = R.id.result_detail_child_content;
        public static final int tab_lay = R.id.tab_lay;
        public static final int total_payment = R.id.total_payment;
        public static final int total_price = R.id.total_price;
        public static final int view_pager = R.id.view_pager;
    }

    public static final class AppStringIds {
        public static final int main_credit = R.string.main_credit;
        public static final int main_date = R.string.main_date;
    }

    public static final class AppDrawableIds {
        public static final int icon_result_open = R.drawable.icon_result_open;
        public static final int left_back_icon = R.drawable.left_back_icon;
        public static final int nav_btn_back = R.drawable.nav_btn_back;
    }

    public static final class AppDimens {
        public static final int dimen_20_dip = R.dimen.dimen_20_dip;
    }

    public static final class AppStyleIds {
        public static final int dialogWindowAnim = R.style.dialogWindowAnim;
    }
}
