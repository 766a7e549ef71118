package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.housingloan.data.model.CycleBillRepayment;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bills kept through RepayRemindManager / RepayBillManager in the app database. */
@RunWith(RobolectricTestRunner.class)
public class BillRemindManagerTest {
    private static final long DAY = 24L * 3600 * 1000;
    private RepayRemindManager manager;

    @Before
    public void startApp() {
        new BaseApplication(RuntimeEnvironment.getApplication(), 0, false, 0L, 0L, null) {
            @Override public String getApplicationId() { return "com.fenritra.housingloan"; }
            @Override public boolean isDebug() { return false; }
        };
        manager = RepayRemindManager.getInstance();
        // The DAOs keep one database for the whole run: start each test without templates.
        for (ReminderConfig template : manager.getTemplates()) {
            manager.deleteTemplate(template.getReminderId(), false);
        }
    }

    /** What AddRemindEditFragment.buildRemind fills in for a new bill. */
    private static ReminderConfig remind(String title, double money, int cycle, long firstRepayTime) {
        ReminderConfig remind = new ReminderConfig();
        remind.setCardNumber("");
        remind.setTitle(title);
        remind.setRemark("");
        remind.setAmount(money);
        remind.setMinAmount(money);
        remind.setRepayStatus(cycle);
        remind.setLastRemindTime(firstRepayTime);
        remind.setStartPlan(Account.createEmpty());
        remind.setEndPlan(Account.createEmpty());
        remind.setRemindBefore(RemindTypeUtils.indexOfName("房贷"));
        remind.setNote("");
        remind.setSelectedIndex(12);
        return remind;
    }

    private static RemindCardAccountVo find(List<RemindCardAccountVo> views, long templateId) {
        for (RemindCardAccountVo vo : views) {
            if (vo.getTemplateId() == templateId) {
                return vo;
            }
        }
        return null;
    }

    @Test
    public void anAddedBillIsListedAndGroupedForTheCalendar() {
        long due = System.currentTimeMillis() + 40 * DAY;
        long id = manager.addTemplate(remind("房贷", 3200.5, 3, due), true);

        List<RemindCardAccountVo> views = RepayRemindManager.getInstance().getTemplateViews();
        assertEquals(1, views.size());
        RemindCardAccountVo vo = views.get(0);
        assertEquals(id, vo.getTemplateId());
        assertEquals("房贷", vo.getRemindHolderName());
        assertEquals("房贷", vo.getRemindTypeName());
        assertEquals(3200.5, vo.getRepayMoney(), 0.001);
        assertEquals(DateUtils.formatMonthDay(due), vo.getRepayDayStr());
        assertTrue(vo.getOverDue() < 0);
        assertEquals(1, RepayBillManager.getInstance().getBillsByTemplate(id).size());

        // 40 days on is after this month and within three months: group 3, under its day.
        Map<Integer, Map<String, List<RemindCardAccountVo>>> groups =
                RepayRemindManager.getInstance().groupTemplatesByStatus();
        assertEquals(1, groups.size());
        assertEquals(id, groups.get(3).get(DateUtils.formatMonthDay(due)).get(0).getTemplateId());
    }

    @Test
    public void markingRepaidRecordsHistoryAndMovesToTheNextCycle() {
        long yesterday = System.currentTimeMillis() - DAY;
        long id = manager.addTemplate(remind("车贷", 1500, 3, yesterday), true);
        RemindCardAccountVo due = manager.getTemplateView(id);
        assertEquals(DateUtils.formatMonthDay(yesterday), due.getRepayDayStr());
        assertTrue(due.getOverDue() > 0);
        assertEquals(3, due.getCurrentStage());

        assertTrue(RepayBillManager.getInstance().updateRepayState(due.getRepayBillId(), id, CycleRepayBill.STATE_PAID));

        List<CycleBillRepayment> history = RepaymentService.INSTANCE.queryRepaymentsByTemplateId(id);
        assertEquals(1, history.size());
        assertEquals(0, new BigDecimal("1500").compareTo(history.get(0).getMoney()));
        assertTrue(ReminderFlagStore.INSTANCE.isMarked(id));
        RemindCardAccountVo next = manager.getTemplateView(id);
        assertEquals(1, next.getStage());
        long nextDue = RepayRemindManager.stepForwardCycle(DateUtils.endOfDayMillis(yesterday), manager.getTemplate(id));
        assertEquals(nextDue, next.getDueTime());
        assertNotNull(manager.getTemplate(id));
    }

    @Test
    public void payingAOneOffBillRemovesIt() {
        long id = manager.addTemplate(remind("物业管理费", 300, 0, System.currentTimeMillis() - DAY), true);
        RemindCardAccountVo due = manager.getTemplateView(id);

        assertTrue(RepayBillManager.getInstance().updateRepayState(due.getRepayBillId(), id, CycleRepayBill.STATE_PAID));

        assertNull(manager.getTemplate(id));
        assertTrue(RepayRemindManager.getInstance().getTemplateViews().isEmpty());
    }

    @Test
    public void deletingABillRemovesItAndItsCycles() {
        long id = manager.addTemplate(remind("房租", 2000, 1, System.currentTimeMillis() + 3 * DAY), true);

        assertTrue(manager.deleteTemplate(id, true));

        assertNull(manager.getTemplate(id));
        assertTrue(RepayBillManager.getInstance().getBillsByTemplate(id).isEmpty());
        assertNull(find(RepayRemindManager.getInstance().getTemplateViews(), id));
        assertFalse(manager.deleteTemplate(id, true));
    }
}
