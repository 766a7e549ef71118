/*
 * Drives the form for adding or editing one repayment reminder inside AddRemindActivity. Once the
 * activity is created, the fragment binds its views, fills its starting state from the host intent
 * and from the template name the host passed in, and then attaches click and text listeners. A
 * non-zero transTemplateId makes LoadTransactionTask fill the form and the shared remind field. An
 * id of 0 starts a new reminder dated today. Saving checks the error views, builds a
 * ReminderConfig from the form on the UI thread and stores it in the background: it updates when
 * remind was loaded and adds a new one otherwise. Picker results come back through
 * onActivityResult, and deletion goes through a confirmation dialog and DeleteRemindTask.
 */
package com.fenritra.housingloan.ui.bill.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritra.base.ui.base.BaseFragment;
import com.fenritra.housingloan.R;
import com.fenritra.housingloan.ui.MainActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import unnamed.ActionTracker;
import unnamed.AppPreferences;
import unnamed.Account;
import unnamed.Category;
import unnamed.ReminderConfig;
import unnamed.CountReporter;
import unnamed.ProviderLocator;
import unnamed.LogHelper;
import unnamed.RemindTypeUtils;
import unnamed.SimpleTextWatcher;
import unnamed.AlertDialog2;
import unnamed.ProgressDialog2;
import unnamed.ButtonStyler;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.DateUtils;
import unnamed.KeyboardVisibilityListener;
import unnamed.StringUtils;
import unnamed.CycleRepayRemindHelper;
import unnamed.TransactionRemindConfig;
import unnamed.RepayRemindManager;
import unnamed.RemindCardAccountVo;
import unnamed.RemindTypeHelper;
import unnamed.BackgroundTask;
import unnamed.Analytics;

/**
 *    账单编辑页面
 */
public class AddRemindEditFragment
    extends BaseFragment implements View.OnClickListener
{
	private LinearLayout selfDefineNameLayout;
    private LinearLayout moneyLayout;
    private LinearLayout beginTimeLayout;
    private LinearLayout cycleLayout;
    private Button saveButton;
    private Button deleteButton;
    private ImageView templateImage;
    private TextView templateName;
    private EditText selfDefineNameEdit;
    private EditText moneyEdit;
    private TextView beginTimeText;
    private TextView cycleText;
    /**
     * Set by the host through setTemplateName. initData reads it, so it must be set before
     * onActivityCreated runs.
     */
    private String templateTypeName;
    private View nameErrorView;
    private View moneyErrorView;
    private View cycleCountErrorView;
    private EditText cycleCountEdit;
    private View cycleCountLayout;
    private int requestFrom;

    /**
     * Index passed to ReminderConfig.getFrequencyLabel. When a picker result sets it to 0, the
     * cycle count is forced to "1" and its row is hidden.
     */
    private int remindCycle = 3;
    /**
     * Full date and time in the pattern "yyyy年MM月dd日 HH:mm". buildRemind parses it back with the
     * same pattern, so the format must stay in step with that pattern.
     */
    private String repayDate;
    /**
     * Date-only text that is shown in beginTimeText. It is never parsed.
     */
    private String repayDay;
    //模板的分类
    private int categoryId = 0;
    /**
     * 0 means a new reminder. Any other value is the id of the template to load and then delete or
     * update.
     */
    private long transTemplateId = 0L;
    /**
     * Stays null for a new reminder. LoadTransactionTask fills it, and from then on SaveRemindTask
     * updates this template instead of adding a new one.
     */
    private ReminderConfig remind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_remind_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        // The order matters: initData and setListeners use the view fields, so bindViews must fill
        // them first.
        super.onActivityCreated( savedInstanceState );
        this.bindViews();
        this.initData();
        this.setListeners();
    }

    private void bindViews() {
        this.templateImage = (ImageView) this.findViewById(R.id.remind_template_iv);
        this.templateName = (TextView) this.findViewById(R.id.remind_template_tv);
        this.selfDefineNameLayout = (LinearLayout) this.findViewById(R.id.add_remind_self_define_name_ly);
        this.selfDefineNameEdit = (EditText) this.findViewById(R.id.add_remind_self_define_name_et);
        this.moneyLayout = (LinearLayout) this.findViewById(R.id.add_remind_money_ly);
        this.moneyEdit = (EditText) this.findViewById(R.id.add_remind_money_et);
        this.beginTimeLayout = (LinearLayout) this.findViewById(R.id.add_remind_begin_time_ll);
        this.beginTimeText = (TextView) this.findViewById(R.id.add_remind_begin_time_tv);
        this.cycleLayout = (LinearLayout) this.findViewById(R.id.add_remind_cycle_ll);
        this.cycleText = (TextView) this.findViewById(R.id.add_remind_cycle_tv);
        this.saveButton = (Button) this.findViewById(R.id.add_remind_save_btn);
        this.deleteButton = (Button) this.findViewById(R.id.delete_btn);
        this.cycleCountLayout = this.findTypedViewById(R.id.add_remind_cycle_count_ll);
        this.cycleCountEdit = (EditText) this.findTypedViewById(R.id.add_remind_cycle_count_tv);
        this.nameErrorView = this.findTypedViewById(R.id.add_remind_self_define_name_error_tv);
        this.moneyErrorView = this.findTypedViewById(R.id.add_remind_money_error_tv);
        this.cycleCountErrorView = this.findTypedViewById(R.id.add_remind_cycle_count_error_tv);
    }

    private void initData() {
        // This is the same extra AddRemindActivity reads, so the fragment and its host agree on
        // whether the screen is in edit mode.
        this.transTemplateId = this.getActivity().getIntent().getLongExtra("transTemplateId", 0L);
        this.templateName.setText(templateTypeName);
        this.templateImage.setImageResource(RemindTypeHelper.getIconRes(templateTypeName));
        // This index comes from the passed-in name. In edit mode LoadTransactionTask replaces it
        // with the stored value.
        this.categoryId = RemindTypeUtils.indexOfName(templateTypeName);
        this.cycleText.setText(ReminderConfig.getFrequencyLabel(remindCycle));
        // Both branches hide the in-form delete button. In edit mode, deletion is reached through
        // the host's title-bar button, and the form is loaded asynchronously.
        if(this.transTemplateId != 0L) {
            ViewUtils.hide(deleteButton);
            (new AddRemindEditFragment.LoadTransactionTask()).execute(new Void[0]);
            ActionTracker.INSTANCE.trackView("添加账单页");
        } else {
            ViewUtils.hide(this.deleteButton);
            // Calendar.MONTH counts from zero, hence the month + 1 below. The time is always set
            // to 09:00, so a new reminder defaults to 9 am today.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            this.repayDate = String.format("%04d年%02d月%02d日 %02d:%02d", new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day), Integer.valueOf(9), Integer.valueOf(0)});
            this.repayDay = String.format("%04d年%02d月%02d日", new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day)});
            this.beginTimeText.setText(this.repayDay);
            // Only the new-reminder path attaches the money watcher and starts with the save
            // button disabled.
            watchMoneyInput();
            ActionTracker.INSTANCE.trackView("编辑账单页");
        }
    }

    public void confirmDelete() {
        // The method returns early when there is no live activity to build the dialog on.
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Choosing the positive button runs DeleteRemindTask for transTemplateId. The negative
        // button only records a tracking event.
        ActionTracker.INSTANCE.trackClick("编辑账单页_删除");
        ActionTracker.INSTANCE.trackView("编辑账单_删除弹窗");
        (new AlertDialog2.AlertDialogBuilder(this.context)).setTitle("删除提醒").setMessage("确定要删除此提醒?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ActionTracker.INSTANCE.trackClick("编辑账单_删除弹窗_关闭");
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ActionTracker.INSTANCE.trackClick("编辑账单_删除弹窗_删除");
                (new AddRemindEditFragment.DeleteRemindTask()).execute(new Void[0]);
            }
        }).create();
    }

	private void setListeners() {
        this.selfDefineNameLayout.setOnClickListener(this);
        this.selfDefineNameEdit.setOnClickListener(this);
        this.moneyLayout.setOnClickListener(this);
        this.moneyEdit.setOnClickListener(this);
        this.beginTimeLayout.setOnClickListener(this);
        this.cycleLayout.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);

        // Values above 999 show the cycle-count error. For example, "1000" shows it and "999"
        // hides it. Empty or non-numeric text throws inside Integer.valueOf; the exception is
        // caught and logged, and the error view keeps its previous state.
        cycleCountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    Integer count = Integer.valueOf(editable.toString().trim());
                    if ( count.intValue( ) > 999 )
                    {
                        ViewUtils.show( AddRemindEditFragment.this.cycleCountErrorView );
                    }
                    else
                    {
                        ViewUtils.hide( AddRemindEditFragment.this.cycleCountErrorView );
                    }
                } catch (Exception e) {
                    LogHelper.logException(e);
                }

            }
        });

        // A name longer than 10 characters after trimming shows the name error. Because of the
        // trim, leading and trailing spaces do not count.
        selfDefineNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                	String name = editable.toString().trim();
                    if (name.length() > 10) {
                        ViewUtils.show(AddRemindEditFragment.this.nameErrorView);
                    } else {
                        ViewUtils.hide(AddRemindEditFragment.this.nameErrorView);
                    }
                } catch (Exception e) {
                    LogHelper.logException(e);
                }
            }
        });
    }

    /**
     * The request code equals wheelType, which is how onActivityResult tells the cycle result from
     * the start-date result. Values other than 1 and 2 start nothing. The keyboard is hidden
     * first. remind is passed as-is, so it is null for a new reminder.
     */
    private void openCyclePicker(int wheelType) {
        KeyboardVisibilityListener.hideKeyboard(this.beginTimeLayout);
        Intent intent = new Intent(this.context, RemindCyclePickDialogActivity.class);
        intent.putExtra("mTemplate", this.remind);
        switch(wheelType) {
            case 1:
                intent.putExtra("wheelType", 1);
                this.startActivityForResult(intent, 1);
                break;
            case 2:
                intent.putExtra("wheelType", 2);
                this.startActivityForResult(intent, 2);
        }

    }

    private boolean checkInput() {
        boolean valid;
        // Saving is blocked if any error view is visible or the cycle count is blank. Choosing a
        // cycle other than 0 clears the count, so the user must fill it in again.
        if (ViewUtils.isVisible(this.moneyErrorView) || ViewUtils.isVisible(this.nameErrorView) || ViewUtils.isVisible(this.cycleCountErrorView) || StringUtils.isBlank(this.cycleCountEdit.getText().toString())) {
            ToastUtils.showToast("请检查输入项是否有效");
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View view) {
        // The name and money rows are also registered with this listener, but no case here handles
        // them, so tapping them does nothing.
        switch(view.getId()) {
            case R.id.add_remind_cycle_ll:
                //选择提醒周期
                this.openCyclePicker(1);
                break;
            case R.id.add_remind_begin_time_ll:
                //选择第一期还款日
                this.openCyclePicker(2);
                break;
            case R.id.add_remind_save_btn:
                if (this.checkInput()) {
                    CountReporter.reportFinalSave();
                    (new AddRemindEditFragment.SaveRemindTask()).execute(new Void[0]);
                }
                break;
            case R.id.delete_btn:
                this.confirmDelete();
        }
    }

    private void notifyTransactionChanged(long templateId) {
        // Calls TransactionRemindConfig.updateTemplateRemind for the template, then sends the
        // update broadcast through Analytics.sendBroadcast. DeleteRemindTask calls this after a
        // deletion.
        TransactionRemindConfig.updateTemplateRemind(templateId);
        Analytics.sendBroadcast("com.beltezo.sms.updateTransaction");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled picker or a null intent leaves the form unchanged.
        if (data != null && resultCode == -1) {
            switch(requestCode) {
                case 1:
                    this.remindCycle = data.getIntExtra("remindCycleIndex", 0);
                    this.cycleText.setText(ReminderConfig.getFrequencyLabel(this.remindCycle));

                    // A cycle index of 0 fixes the count at 1 and hides the row, so checkInput
                    // still finds a non-blank count.
                    if(remindCycle == 0) {
                    	this.cycleCountEdit.setText("1");
                        ViewUtils.hide(this.cycleCountLayout);
                    } else {
                        this.cycleCountEdit.setText("");
                        ViewUtils.show(this.cycleCountLayout);
                    }
                    break;
                case 2:
                    // The picker returns both strings. repayDate must use the pattern that
                    // buildRemind parses.
                    this.repayDay = data.getStringExtra("repayDay");
                    this.repayDate = data.getStringExtra("repayDate");
                    this.beginTimeText.setText(this.repayDay);
            }
        }

    }

    /**
     * buildRemind returns null after showing a toast if the amount or repayDate cannot be parsed.
     * Otherwise it fills the given target, or a new ReminderConfig when target is null, so edit
     * mode keeps the loaded template's other fields.
     */
    private ReminderConfig buildRemind(ReminderConfig target) {
        String cardNumber = "";
        String title = this.selfDefineNameEdit.getEditableText().toString();
        //自定义账单
        if(this.categoryId == RemindTypeUtils.getSelfDefineIndex()) {
            cardNumber = "自定义";
        }

        double money;
        Date date;

        try {
            money = Double.parseDouble(this.moneyEdit.getEditableText().toString());
            date = DateUtils.parseDate(this.repayDate, "yyyy年MM月dd日 HH:mm");
            Calendar calendar = Calendar.getInstance();
            calendar.set(13, 0);
            calendar.set(14, 0);
        } catch (ParseException e) {
            ToastUtils.showLongToast("还款日格式不正确");
            target = null;
            return target;
        } catch (NumberFormatException e) {
            ToastUtils.showLongToast("输入的金额不正确");
            target = null;
            return target;
        }

        ReminderConfig newRemind = new ReminderConfig();
        if(target == null) {
            target = newRemind;
        }

        target.setCardNumber(cardNumber);
        target.setTitle(title);
        target.setRemark("");
        target.setFrequencyIndex(0);
        target.setAmount(money);
        target.setMinAmount(money);
        // These fields hold form values under other names. The cycle index goes into repayStatus,
        // the category index into remindBefore, and the count into selectedIndex.
        // LoadTransactionTask reads them back from the same fields, so the two places must stay
        // paired.
        target.setRepayStatus(remindCycle);//提醒周期
        // The start date is stored as epoch milliseconds, taken from the repayDate string that was
        // parsed above.
        target.setLastRemindTime(date.getTime());
        target.setStartPlan(Account.createEmpty());
        target.setEndPlan(Account.createEmpty());
        target.setRemindBefore(categoryId);
        target.setCycleCount(0);
        target.setDayOffset(0);
        target.setNote("");
        target.setRank(0);

        try {
            // If the count cannot be parsed, the exception is only logged, and selectedIndex keeps
            // whatever value target already had.
            int count = Integer.valueOf(this.cycleCountEdit.getText().toString().trim());
            target.setSelectedIndex(count);
        } catch (Exception e) {
            LogHelper.logException(e);
        }

        return target;
    }

    public void setTemplateName(String templateTypeName) {
        this.templateTypeName = templateTypeName;
    }

    /**
     * The value is only stored here. Nothing in this fragment reads it.
     */
    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    private void watchMoneyInput() {
        ButtonStyler.setButtonEnabled(this.saveButton, false);
        this.moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The save button's enabled state depends only on whether the text is non-blank.
                // The range check below does not affect it.
                boolean hasMoney = StringUtils.isNotBlank(AddRemindEditFragment.this.moneyEdit.getText().toString());

                try {
                    // The limit is just under 100,000,000. For example, "100000000" shows the
                    // money error and "99999999.99" hides it. Text that cannot be parsed is logged
                    // and leaves the error view as it was.
                    if (Double.valueOf(editable.toString().trim()) > 9.999999999E7) {
                        ViewUtils.show(AddRemindEditFragment.this.moneyErrorView);
                    } else {
                        ViewUtils.hide(AddRemindEditFragment.this.moneyErrorView);
                    }
                } catch (Exception e) {
                    LogHelper.logException(e);
                }

                ButtonStyler.setButtonEnabled(AddRemindEditFragment.this.saveButton, hasMoney);
            }
        });
    }

    /**
     * Runs only when transTemplateId is non-zero. The lookup happens off the UI thread, and all
     * view updates are made in onPostExecute.
     */
    class LoadTransactionTask extends BackgroundTask<Void, Void, Void> {
        private RemindCardAccountVo transaction;
        private ProgressDialog2 progressDialog;

        private LoadTransactionTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = ProgressDialog2.create(AddRemindEditFragment.this.context, "正在加载...");
        }

        @Override
        protected Void doInBackground2(Void... params) {
            this.transaction = RepayRemindManager.getInstance().getTemplateView(AddRemindEditFragment.this.transTemplateId);
            if (this.transaction != null) {
                // Writing the outer remind field here is what later switches SaveRemindTask to its
                // update path.
                AddRemindEditFragment.this.remind = this.transaction.getTemplate();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If no template was found, the form keeps its defaults and only the progress dialog
            // is closed.
            if (AddRemindEditFragment.this.remind != null) {
                AddRemindEditFragment.this.categoryId = AddRemindEditFragment.this.remind.getRemindBefore();
                AddRemindEditFragment.this.remindCycle = AddRemindEditFragment.this.remind.getRepayStatus();
                // The amount is shown with two decimals, so 1500.0 becomes "1500.00".
                String amountText = String.format("%.2f", new Object[]{AddRemindEditFragment.this.remind.getAmount()});
                AddRemindEditFragment.this.moneyEdit.setText(amountText);
                AddRemindEditFragment.this.templateName.setText(RemindTypeUtils.getNameByIndex(AddRemindEditFragment.this.categoryId));
                AddRemindEditFragment.this.templateImage.setImageResource(RemindTypeUtils.getIconByIndex(AddRemindEditFragment.this.categoryId));
                // The icon is set twice. The second call, based on the transaction's reminder type
                // name, is the one that stays visible.
                AddRemindEditFragment.this.templateImage.setImageResource(RemindTypeHelper.getIconRes(this.transaction.getRemindTypeName()));
                AddRemindEditFragment.this.selfDefineNameEdit.setText(AddRemindEditFragment.this.remind.getTitle());
                AddRemindEditFragment.this.cycleText.setText(ReminderConfig.getFrequencyLabel(AddRemindEditFragment.this.remindCycle));
                // Both date strings are rebuilt from the stored epoch time, in the same patterns
                // that buildRemind and the display use.
                AddRemindEditFragment.this.repayDate = DateUtils.formatWithPattern(new Date(AddRemindEditFragment.this.remind.getLastRemindTime()), "yyyy年MM月dd日 HH:mm");
                AddRemindEditFragment.this.repayDay = DateUtils.formatWithPattern(new Date(AddRemindEditFragment.this.remind.getLastRemindTime()), "yyyy年MM月dd日");
                AddRemindEditFragment.this.beginTimeText.setText(AddRemindEditFragment.this.repayDay);
                AddRemindEditFragment.this.cycleCountEdit.setText(String.valueOf(AddRemindEditFragment.this.remind.getSelectedIndex()));
                // For a transaction with a stage above 0, the cycle and count controls are locked,
                // so those values cannot be changed while editing.
                if (this.transaction.getStage() > 0) {
                    AddRemindEditFragment.this.cycleCountEdit.setEnabled(false);
                    AddRemindEditFragment.this.cycleLayout.setClickable(false);
                    AddRemindEditFragment.this.cycleCountLayout.setClickable(false);
                }
            }

            this.progressDialog.dismiss();
        }
    }

    /**
     * The reminder is built in onPreExecute because buildRemind reads EditText fields and shows
     * toasts, both of which must happen on the UI thread. Storage is done in doInBackground2.
     */
    class SaveRemindTask extends BackgroundTask<Void, Void, Boolean> {
        /**
         * This field shadows the fragment's remind. It holds the object being saved, while the
         * outer field tells whether this is an edit.
         */
        private ReminderConfig remind = null;
        private long transactionId = 0L;
        private String errorMessage = "";

        private SaveRemindTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The save button is disabled until onPostExecute, so a second tap cannot start
            // another save.
            AddRemindEditFragment.this.saveButton.setEnabled(false);
            this.remind = AddRemindEditFragment.this.buildRemind(AddRemindEditFragment.this.remind);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            AddRemindEditFragment.this.saveButton.setEnabled(true);
            if (success) {
                // Editing closes the screen. A new reminder opens MainActivity before closing.
                if (AddRemindEditFragment.this.remind != null) {
                    AddRemindEditFragment.this.hostActivity.finish();
                } else {
                    MainActivity.start(AddRemindEditFragment.this.hostActivity);
                    AddRemindEditFragment.this.hostActivity.finish();
                }

                String days = "3";
                // The stored preference index is turned into a day count: 0 gives 7, 1 gives 5, 2
                // (the default) gives 3, and 3 gives 1. Any other value keeps "3".
                switch(AppPreferences.getIntWithDefault("key_remind_date", 2)) {
                    case 0:
                        days = "7";
                        break;
                    case 1:
                        days = "5";
                        break;
                    case 2:
                        days = "3";
                        break;
                    case 3:
                        days = "1";
                }

                ToastUtils.showToast(String.format("卡牛将会在还款日前%s天提醒您还款~", days));
            } else if (StringUtils.isNotBlank(this.errorMessage)) {
                ToastUtils.showLongToast(this.errorMessage);
            }

        }

        @Override
        protected Boolean doInBackground2(Void... params) {
            boolean saved = true;
            boolean result;
            // A null remind means buildRemind could not parse the input, so the save reports
            // failure without touching storage.
            if (this.remind != null) {
                String categoryName = RemindTypeUtils.getCategoryGroup(RemindTypeUtils.getNameByIndex(AddRemindEditFragment.this.categoryId));
                Category category = ProviderLocator.getAccountProvider().getPayoutCategoryForCreditCard(categoryName);
                // When a payout category matches the reminder type's group, its id is written into
                // both the end time and the next remind time.
                if (category != null) {
                    this.remind.setEndTime(category.getId());
                    this.remind.setNextRemindTime(category.getId());
                }

                if (AddRemindEditFragment.this.remind != null) {
                    saved = RepayRemindManager.getInstance().updateTemplate(this.remind, true);
                    ActionTracker.INSTANCE.trackClickWithCustom("编辑账单页_保存", categoryName);
                } else {
                    this.transactionId = RepayRemindManager.getInstance().addTemplate(this.remind, true);
                    // addTemplate returning 0 counts as a failed add. The id is still set on the
                    // object.
                    if (this.transactionId == 0L) {
                        saved = false;
                    }

                    this.remind.setReminderId(this.transactionId);
                    ActionTracker.INSTANCE.trackClickWithCustom("添加账单页_保存", categoryName);
                }

                // Reminders are rescheduled only after a successful add or update.
                if (saved) {
                    CycleRepayRemindHelper.resetRemindAsync();
                }

                result = saved;
            } else {
                result = false;
            }

            return result;
        }
    }

    class DeleteRemindTask extends BackgroundTask<Void, Void, Boolean> {
        private ProgressDialog2 progressDialog;

        private DeleteRemindTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = ProgressDialog2.create(AddRemindEditFragment.this.context, "正在删除...");
        }

        @Override
        protected Boolean doInBackground2(Void... params) {
            // The cycle reminders are reset only after a successful deletion.
            boolean deleted = RepayRemindManager.getInstance().deleteTemplate(AddRemindEditFragment.this.transTemplateId, true);
            if (deleted) {
                CycleRepayRemindHelper.resetCycleRepayRemind(AddRemindEditFragment.this.context);
            }

            return deleted;
        }

        @Override
        protected void onPostExecute(Boolean deleted) {
            super.onPostExecute(deleted);
            // The failure toast is shown only while the fragment is attached to an activity.
            // Otherwise this branch falls through to the notify-and-navigate path below.
            if (!deleted && AddRemindEditFragment.this.getActivity() != null) {
                ToastUtils.showLongToast("删除失败");
            } else {
                if (AddRemindEditFragment.this.remind != null) {
                    RemindCardAccountVo.fromTemplate(AddRemindEditFragment.this.remind).setTemplate(AddRemindEditFragment.this.remind);
                }

                // Notifies listeners with the deleted id, opens MainActivity, and then finishes
                // the host if it is still present. The progress dialog is closed in both branches.
                AddRemindEditFragment.this.notifyTransactionChanged(AddRemindEditFragment.this.transTemplateId);
                MainActivity.start(AddRemindEditFragment.this.hostActivity);
                if (AddRemindEditFragment.this.getActivity() != null) {
                    AddRemindEditFragment.this.getActivity().finish();
                }
            }

            this.progressDialog.dismiss();
        }
    }
}
