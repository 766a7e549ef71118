package com.fenritra.housingloan.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenritra.basecalculator.widget.DialogSelectCell;
import com.fenritra.housingloan.R;
import com.fenritra.housingloan.ui.MainActivity;
import com.fenritra.housingloan.ui.bill.add.AddEntryRemindFragment;
import com.fenritra.housingloan.ui.bill.add.AllEntryAddActivity;
import com.fenritra.housingloan.ui.bill.calendar.DateBillActivity;
import com.fenritra.housingloan.ui.bill.calendar.RepayCalendarActivity;
import com.fenritra.housingloan.ui.bill.detail.BillDetailActivity;
import com.fenritra.housingloan.ui.bill.detail.BillListFragment;
import com.fenritra.housingloan.ui.bill.detail.MyBillActivity;
import com.fenritra.housingloan.ui.bill.edit.AddRemindActivity;
import com.fenritra.housingloan.ui.bill.edit.RemindCyclePickDialogActivity;
import com.fenritra.housingloan.ui.mine.RemindSettingActivity;
import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.Account;
import unnamed.AppPreferences;
import unnamed.CycleRepayBill;
import unnamed.DateUtils;
import unnamed.ModuleIds;
import unnamed.RemindCardAccountVo;
import unnamed.RemindTypeHelper;
import unnamed.RemindTypeUtils;
import unnamed.RepayBillManager;
import unnamed.RepayRemindManager;
import unnamed.RepaymentService;
import unnamed.ReminderConfig;

/** The bill screens as the user works through them, each joined to the next the way the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class BillScreensTest {
    private static final long DAY = 24L * 3600 * 1000;
    private RepayRemindManager manager;

    @Before
    public void noBillsAndDefaultSettings() {
        manager = RepayRemindManager.getInstance();
        // The database lives for the whole run: start each test without bills.
        for (ReminderConfig template : manager.getTemplates()) {
            manager.deleteTemplate(template.getReminderId(), false);
        }
        // AppPreferences keeps one SharedPreferences for the whole JVM.
        AppPreferences.setInt("key_remind_date", 2);
        AppPreferences.setInt("key_remind_cycle", 0);
        AppPreferences.setInt("key_remind_time", 8);
        AppPreferences.setBoolean("house_loan_home_remind_setting_status", true);
    }

    /** Runs the main looper until the work the screens start off the main thread has come back. */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** What AddRemindEditFragment.buildRemind fills in, for bills a test starts with. */
    private long addBill(String type, String name, double money, int cycle, int periods, long firstRepayTime) {
        ReminderConfig remind = new ReminderConfig();
        remind.setCardNumber("");
        remind.setTitle(name);
        remind.setRemark("");
        remind.setAmount(money);
        remind.setMinAmount(money);
        remind.setRepayStatus(cycle);
        remind.setLastRemindTime(firstRepayTime);
        remind.setStartPlan(Account.createEmpty());
        remind.setEndPlan(Account.createEmpty());
        remind.setRemindBefore(RemindTypeUtils.indexOfName(type));
        remind.setNote("");
        remind.setSelectedIndex(periods);
        return manager.addTemplate(remind, false);
    }

    private static long monthsAgo(int months, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -months);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTimeInMillis();
    }

    private static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** What the bill tab shows in its stub: the add page or the list. */
    private static Fragment billPage(MainActivity main) {
        // BillFragment puts its page in its own fragment manager, which is the activity's.
        return main.getSupportFragmentManager().findFragmentById(R.id.stubFragment);
    }

    /** Row position of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the picker the form asked for, lets it pick, and hands its answer back to the form. */
    private static void pick(AddRemindActivity form, int wheelItem) {
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        RemindCyclePickDialogActivity picker = open(RemindCyclePickDialogActivity.class, asked.intent);
        if (wheelItem >= 0) {
            ((WheelView) picker.findViewById(R.id.remind_cycle_wheel_view)).setCurrentItem(wheelItem);
        }
        picker.findViewById(R.id.complete_btn).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void anEmptyBillTabOffersTheBillTypesAndMoreTypes() {
        MainActivity main = openMain();
        waitFor(() -> billPage(main) instanceof AddEntryRemindFragment);
        View page = billPage(main).getView();
        RecyclerView types = page.findViewById(R.id.billListRecyclerView);
        assertEquals(RemindTypeHelper.Companion.getDefaultRemindTypes().size(), types.getAdapter().getItemCount());

        row(types, 1).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddRemindActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("车贷", add.getStringExtra("templateTypeName"));

        page.findViewById(R.id.moreBtn).performClick();
        AllEntryAddActivity all = open(AllEntryAddActivity.class, shadowOf(main).getNextStartedActivity());
        View allPage = all.getSupportFragmentManager().findFragmentById(R.id.entryStubFrameLayout).getView();
        RecyclerView allTypes = allPage.findViewById(R.id.billListRecyclerView);
        assertEquals(RemindTypeHelper.Companion.getAllRemindTypes().size(), allTypes.getAdapter().getItemCount());
        assertEquals(View.GONE, allPage.findViewById(R.id.moreBtn).getVisibility());
        row(allTypes, allTypes.getAdapter().getItemCount() - 1).performClick();
        assertEquals("自定义账单", shadowOf(all).getNextStartedActivity().getStringExtra("templateTypeName"));
    }

    @Test
    public void aBillAddedInTheFormIsSavedAndTheTabTurnsToTheList() {
        MainActivity main = openMain();
        waitFor(() -> billPage(main) instanceof AddEntryRemindFragment);
        AddRemindActivity.startWithTemplateName(main, "房贷");
        AddRemindActivity form = open(AddRemindActivity.class, shadowOf(main).getNextStartedActivity());
        View page = form.getSupportFragmentManager().findFragmentById(R.id.remind_fragment).getView();
        assertEquals("房贷", text(page, R.id.remind_template_tv));
        assertEquals("添加房贷", text(form.getWindow().getDecorView(), R.id.title_tv));

        ((EditText) page.findViewById(R.id.add_remind_self_define_name_et)).setText("公积金房贷");
        ((EditText) page.findViewById(R.id.add_remind_money_et)).setText("3200.5");
        page.findViewById(R.id.add_remind_begin_time_ll).performClick();
        pick(form, -1);
        page.findViewById(R.id.add_remind_cycle_ll).performClick();
        pick(form, 4);
        assertEquals("每两月", text(page, R.id.add_remind_cycle_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.add_remind_cycle_count_ll).getVisibility());
        ((EditText) page.findViewById(R.id.add_remind_cycle_count_tv)).setText("12");
        page.findViewById(R.id.add_remind_save_btn).performClick();
        waitFor(form::isFinishing);

        assertEquals("卡牛将会在还款日前3天提醒您还款~", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        List<RemindCardAccountVo> views = RepayRemindManager.getInstance().getTemplateViews();
        assertEquals(1, views.size());
        ReminderConfig saved = views.get(0).getTemplate();
        assertEquals("公积金房贷", saved.getTitle());
        assertEquals(3200.5, saved.getAmount(), 0.001);
        assertEquals(4, saved.getRepayStatus());
        assertEquals(12, saved.getSelectedIndex());
        assertEquals(RemindTypeUtils.indexOfName("房贷"), saved.getRemindBefore());
        Calendar nine = Calendar.getInstance();
        nine.set(Calendar.HOUR_OF_DAY, 9);
        nine.set(Calendar.MINUTE, 0);
        nine.set(Calendar.SECOND, 0);
        nine.set(Calendar.MILLISECOND, 0);
        assertEquals(nine.getTimeInMillis(), saved.getLastRemindTime());

        // The add event reloads the open bill tab: it now lists the bill.
        waitFor(() -> billPage(main) instanceof BillListFragment);
        RecyclerView list = billPage(main).getView().findViewById(R.id.billRemindCardListRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View card = row(list, 0);
        assertEquals("公积金房贷", text(card, R.id.itemTitle));
        assertEquals("3,200.50", text(card, R.id.itemMoneyTv));
        assertEquals(views.get(0).getRepayDayStr(), text(card, R.id.itemDateTv));
    }

    @Test
    public void theFormRefusesWhatItChecksAndSavesNothing() {
        AddRemindActivity form = Robolectric.buildActivity(AddRemindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddRemindActivity.class)).setup().get();
        View page = form.getSupportFragmentManager().findFragmentById(R.id.remind_fragment).getView();
        assertEquals("自定义", text(page, R.id.remind_template_tv));
        assertFalse(page.findViewById(R.id.add_remind_save_btn).isEnabled());

        ((EditText) page.findViewById(R.id.add_remind_money_et)).setText("100000000");
        assertEquals(View.VISIBLE, page.findViewById(R.id.add_remind_money_error_tv).getVisibility());
        ((EditText) page.findViewById(R.id.add_remind_cycle_count_tv)).setText("12");
        page.findViewById(R.id.add_remind_save_btn).performClick();
        assertEquals("请检查输入项是否有效", ShadowToast.getTextOfLatestToast());

        // A fitting amount but no number of periods.
        ((EditText) page.findViewById(R.id.add_remind_money_et)).setText("100");
        ((EditText) page.findViewById(R.id.add_remind_cycle_count_tv)).setText("");
        ShadowToast.reset();
        page.findViewById(R.id.add_remind_save_btn).performClick();
        assertEquals("请检查输入项是否有效", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(manager.getTemplates().isEmpty());
    }

    @Test
    public void theEditPageChangesAndDeletesABill() {
        long id = addBill("车贷", "", 1500, 3, 24, System.currentTimeMillis() + 2 * DAY);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddRemindActivity.class);
        edit.putExtra("transTemplateId", id);

        AddRemindActivity form = open(AddRemindActivity.class, edit);
        View page = form.getSupportFragmentManager().findFragmentById(R.id.remind_fragment).getView();
        EditText money = page.findViewById(R.id.add_remind_money_et);
        waitFor(() -> "1500.00".equals(money.getText().toString()));
        assertEquals("编辑账单", text(form.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("车贷", text(page, R.id.remind_template_tv));
        assertEquals("24", text(page, R.id.add_remind_cycle_count_tv));
        money.setText("1800");
        page.findViewById(R.id.add_remind_save_btn).performClick();
        waitFor(form::isFinishing);
        assertEquals(1800, manager.getTemplate(id).getAmount(), 0.001);
        assertEquals(1800, manager.getTemplateView(id).getRepayMoney(), 0.001);

        AddRemindActivity again = open(AddRemindActivity.class, edit);
        View page2 = again.getSupportFragmentManager().findFragmentById(R.id.remind_fragment).getView();
        waitFor(() -> "1800.00".equals(((TextView) page2.findViewById(R.id.add_remind_money_et)).getText().toString()));
        again.mNavTitleBarHelper.getNavRightImageBtn2().performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(ModuleIds.CommonViewIds.button_positive).performClick();
        waitFor(again::isFinishing);
        assertNull(manager.getTemplate(id));
        assertTrue(RepayBillManager.getInstance().getBillsByTemplate(id).isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void markingSeveralOverduePeriodsFromTheListRecordsEachOne() {
        long id = addBill("房租", "", 2000, 3, 12, monthsAgo(2, 1));
        MainActivity main = openMain();
        waitFor(() -> billPage(main) instanceof BillListFragment);
        View card = row((RecyclerView) billPage(main).getView().findViewById(R.id.billRemindCardListRecyclerView), 0);
        assertEquals("已逾期", text(card, R.id.itemYuqiDescTv));
        assertEquals("标记已还", text(card, R.id.itemMarkPayed));

        card.findViewById(R.id.itemMarkPayed).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("已经逾期3期，是否全部标记为已还", text(ask.getWindow().getDecorView(), R.id.message));
        ask.findViewById(R.id.allBtn).performClick();
        assertFalse(ask.isShowing());
        waitFor(() -> RepaymentService.INSTANCE.queryRepaymentsByTemplateId(id).size() == 3);

        // The tab reloads on the update events; the card now opens the detail.
        waitFor(() -> {
            RecyclerView list = billPage(main).getView().findViewById(R.id.billRemindCardListRecyclerView);
            return "查看".equals(text(row(list, 0), R.id.itemMarkPayed));
        });
        RecyclerView list = billPage(main).getView().findViewById(R.id.billRemindCardListRecyclerView);
        row(list, 0).findViewById(R.id.itemMarkPayed).performClick();
        assertEquals(BillDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailMarksThisPeriodAndShowsTheHistory() {
        long firstRepay = System.currentTimeMillis() - DAY;
        long id = addBill("车贷", "我的车贷", 1500, 3, 36, firstRepay);
        MainActivity main = openMain();
        waitFor(() -> billPage(main) instanceof BillListFragment);
        row((RecyclerView) billPage(main).getView().findViewById(R.id.billRemindCardListRecyclerView), 0).performClick();
        BillDetailActivity detail = open(BillDetailActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> "本期未还".equals(text(detail.getWindow().getDecorView(), R.id.headerRepayMoneyDescTv)));
        View screen = detail.getWindow().getDecorView();
        assertEquals("我的车贷", text(screen, R.id.billDetailTypeDescTv));
        assertEquals("1,500.00", text(screen, R.id.headerRepayMoney));
        assertEquals("还款周期：每月", text(screen, R.id.headerRepayPeriod));
        assertEquals("36期", text(screen, R.id.billDetailTotalPeriodsTv));
        assertEquals(View.GONE, screen.findViewById(R.id.detailRepayHistoryRootView).getVisibility());

        screen.findViewById(R.id.headerMarkRepayBtn).performClick();
        // Loads started before the click may still come back empty: wait for the one with the history.
        waitFor(() -> screen.findViewById(R.id.detailRepayHistoryRootView).getVisibility() == View.VISIBLE);
        assertEquals("本期已还", text(screen, R.id.headerRepayMoneyDescTv));
        assertEquals(View.GONE, screen.findViewById(R.id.headerMarkRepayBtn).getVisibility());
        assertEquals("1", text(screen, R.id.billDetailTotalPeriodsPayedTv));
        View paid = row((RecyclerView) screen.findViewById(R.id.billDetailRepayRecyclerView), 0);
        assertEquals("第1期", text(paid, R.id.itemRepayPeriod));
        assertEquals("1,500.00", text(paid, R.id.itemRepayMoney));
        assertEquals(DateUtils.formatMillis(firstRepay, "yyyy.MM.dd"), text(paid, R.id.itemRepayDate));

        detail.mNavTitleBarHelper.getNavRightImageBtn2().performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddRemindActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getLongExtra("transTemplateId", 0));
    }

    @Test
    public void myBillsTellHowFarEachBillIsPaid() {
        MyBillActivity none = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.lly_none).getVisibility() == View.VISIBLE);

        long car = addBill("车贷", "我的车贷", 1500, 3, 12, System.currentTimeMillis() - DAY);
        addBill("房租", "我的房租", 2000, 3, 12, System.currentTimeMillis() + 5 * DAY);
        RepayBillManager.getInstance().updateRepayState(manager.getTemplateView(car).getRepayBillId(), car, CycleRepayBill.STATE_PAID);

        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        RecyclerView list = bills.findViewById(R.id.myBillRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, bills.findViewById(R.id.lly_none).getVisibility());
        for (int i = 0; i < 2; i++) {
            View item = row(list, i);
            String title = text(item, R.id.title);
            assertEquals("我的车贷".equals(title) ? "已还1期/共12期" : "尚未还款", text(item, R.id.desc));
            if ("我的车贷".equals(title)) {
                item.performClick();
                assertEquals(car, shadowOf(bills).getNextStartedActivity().getLongExtra("transTemplateId", 0));
            }
        }
    }

    @Test
    public void theCalendarGroupsBillsAndADayOpensItsBills() {
        long overdue = System.currentTimeMillis() - DAY;
        long later = System.currentTimeMillis() + 40 * DAY;
        addBill("房贷", "", 3000, 3, 12, overdue);
        addBill("物业管理费", "", 300, 3, 12, later);

        RepayCalendarActivity calendar = Robolectric.buildActivity(RepayCalendarActivity.class).setup().get();
        RecyclerView list = calendar.findViewById(R.id.calendarRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("已逾期", text(row(list, 0), R.id.title));
        assertEquals(DateUtils.formatMillis(overdue, "MM月dd日"), text(row(list, 1), R.id.title));
        assertEquals("共1单", text(row(list, 1), R.id.desc));
        assertEquals("三个月内", text(row(list, 2), R.id.title));
        assertEquals(DateUtils.formatMillis(later, "MM月dd日"), text(row(list, 3), R.id.title));

        row(list, 3).performClick();
        DateBillActivity day = open(DateBillActivity.class, shadowOf(calendar).getNextStartedActivity());
        assertEquals(DateUtils.formatMillis(later, "MM月dd日") + "账单", text(day.getWindow().getDecorView(), R.id.title_tv));
        View dayPage = day.getSupportFragmentManager().findFragmentById(R.id.stub).getView();
        RecyclerView dayList = dayPage.findViewById(R.id.billRemindCardListRecyclerView);
        assertEquals(1, dayList.getAdapter().getItemCount());
        assertEquals("物业管理费", text(row(dayList, 0), R.id.itemTitle));
        assertEquals(View.GONE, dayPage.findViewById(R.id.moreBtn).getVisibility());
    }

    @Test
    public void remindSettingsAreStoredAsTheyArePicked() {
        ActivityController<RemindSettingActivity> controller = Robolectric.buildActivity(RemindSettingActivity.class).setup();
        RemindSettingActivity settings = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] cells = {R.id.mRemindDate, R.id.mRemindCycle, R.id.mRemindTIme};
        String[] keys = {"key_remind_date", "key_remind_cycle", "key_remind_time"};
        String[] shown = {"提前3天", "每天提醒一次", "09:00"};
        int[] picks = {0, 1, 19};
        String[] picked = {"提前7天", "只提醒一次", "20:00"};
        for (int i = 0; i < cells.length; i++) {
            DialogSelectCell cell = settings.findViewById(cells[i]);
            assertEquals(shown[i], cell.getRightText());
            cell.performClick();
            AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
            options.getListView().performItemClick(null, picks[i], picks[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(picks[i], AppPreferences.getInt(keys[i]));
            assertEquals(picked[i], cell.getRightText());
        }

        View options = settings.findViewById(R.id.mRemindSettingContainer);
        assertEquals(View.VISIBLE, options.getVisibility());
        settings.findViewById(R.id.mRemindSettingStatus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.isEnabled("house_loan_home_remind_setting_status"));
        assertEquals(View.GONE, options.getVisibility());
        controller.pause().stop().destroy();
    }
}
