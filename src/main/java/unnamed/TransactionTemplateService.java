package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the bill screens read about reminder templates: the list of template views with their due
 * state, and those views grouped by status for the repayment calendar. Both come from
 * RepayRemindManager.
 */
public class TransactionTemplateService {
    private static TransactionTemplateService instance = null;

    public static synchronized TransactionTemplateService getInstance() {
        if (instance == null) {
            instance = new TransactionTemplateService();
        }
        return instance;
    }

    public ArrayList<RemindCardAccountVo> getTemplateViews() {
        return RepayRemindManager.getInstance().getTemplateViews();
    }

    /**
     * Keys 1 overdue, 2 due this month, 3 within three months, 4 within a year, 5 the rest; each
     * maps a "MM-dd" repay day to the views due on it.
     */
    public Map<Integer, Map<String, List<RemindCardAccountVo>>> groupTemplatesByStatus() {
        return RepayRemindManager.getInstance().groupTemplatesByStatus();
    }
}
