/*
 * Hosts the screen for adding or editing a repayment reminder, and the AddRemindEditFragment
 * inside it does the form work. Callers open it through the route or the static start helpers,
 * which pass either a template name for a new reminder or a template id for an existing one. In
 * onCreate, ARouter injects the extras first, then the id is read and the template name gets a
 * fallback, and only then does setupContent use them. setupContent sets the title text, adds a
 * delete button to the title bar in edit mode, finds or adds the fragment, and passes it the
 * template name and request source.
 */
package com.fenritra.housingloan.ui.bill.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.housingloan.R;
import com.fenritra.housingloan.ui.HouseLoanBaseActivity;

import unnamed.ActionTracker;
import unnamed.ViewUtils;
import unnamed.StringUtils;

@Route(path = "/app/addRemind")
public class AddRemindActivity
        extends HouseLoanBaseActivity {
    @Autowired(name = "templateTypeName")
    protected String templateType;
    @Autowired(name = "requestFrom")
    protected int requestFrom;

    private long transTemplateId = 0;
    private AddRemindEditFragment remindFragment;

    /**
     * Used only by startWithTemplateId. When an instance of this screen is already on the stack,
     * the existing one is reused.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AddRemindActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(67108864);
        return intent;
    }

    /**
     * Opens a new reminder. No transTemplateId extra is sent, so onCreate reads 0 and setupContent
     * shows the add title.
     */
    public static void startWithTemplateName(Context context, String templateTypeName) {
        Intent intent = new Intent(context, AddRemindActivity.class);
        intent.putExtra("templateTypeName", templateTypeName);
        context.startActivity(intent);
    }

    public static void startWithTemplateId(Context context, long templateId) {
        Intent intent = createIntent(context);
        intent.putExtra("transTemplateId", templateId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_remind_activity);
        // inject must run before the blank check below, because it is what fills templateType and
        // requestFrom from the extras.
        ARouter.getInstance().inject(this);
        this.transTemplateId = this.getIntent().getLongExtra("transTemplateId", 0L);
        if (StringUtils.isBlank(this.templateType)) {
            this.templateType = this.getIntent().getStringExtra("templateTypeName");
            // Both a blank name and the literal text "null" (in any letter case) are replaced by
            // the fallback name below, so templateType is never blank after this block.
            if (!StringUtils.isBlank(this.templateType) && !this.templateType.equalsIgnoreCase("null")) {
                ;
            } else {
                this.templateType = "自定义";
            }
        }

        this.setupContent();
        ActionTracker.INSTANCE.trackView("添加账单页");
    }

    private void setupContent() {
        // An id of 0 means no template id was passed, so the screen is adding a reminder. Any
        // other id means it is editing an existing one.
        if (this.transTemplateId == 0L) {
            this.onResult("添加" + this.templateType);
        } else {
            this.onResult("编辑账单");
            ViewUtils.show(this.mNavTitleBarHelper.getNavRightImageBtn2());
            this.mNavTitleBarHelper.getNavRightImageBtn2().setTextColor(this.getResources()
                    .getColor(R.color.bill_detail_edit_color));
            this.mNavTitleBarHelper.getNavRightImageBtn2().setText("删除");
            this.mNavTitleBarHelper.getNavRightImageBtn2()
                    .setMode(1);
            // The title-bar button does nothing until the fragment exists. It hands the
            // confirmation dialog and the deletion over to the fragment.
            this.mNavTitleBarHelper.getNavRightImageBtn2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AddRemindActivity.this.remindFragment != null) {
                        AddRemindActivity.this.remindFragment.confirmDelete();
                    }

                }
            });
        }

        // After the activity is recreated the fragment may already be attached, so it is reused
        // instead of being added a second time.
        this.remindFragment = (AddRemindEditFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.remind_fragment);
        if (this.remindFragment == null) {
            this.remindFragment = new AddRemindEditFragment();
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.remind_fragment, this.remindFragment)
                    .commit();
        }

        // onCreate ensures templateType is never blank, so this branch always runs when
        // setupContent is called from there.
        if (StringUtils.isNotBlank(this.templateType)) {
            this.remindFragment.setTemplateName(this.templateType);
            this.remindFragment.setRequestFrom(this.requestFrom);
        }

    }
}
