/*
 * Bottom-anchored dialog offering two or three labelled choices plus an optional title. It reports
 * the tapped button's index to a ChoiceListener after dismissing itself. The constructor stores
 * the title and choices, and onCreate builds and fills the layout from them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChoiceDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String title;
    private String[] choices;
    private ChoiceListener listener;

    private ChoiceDialog(Context context) {
        super(context, ModuleIds.StyleIds.DialogNoTitle);
        this.context = context;
    }

    public ChoiceDialog(Context context, String title, String[] choices) {
        this(context);
        this.title = title;
        this.choices = choices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout wrapper = (LinearLayout) LayoutInflater.from(context).inflate(
                ModuleIds.LayoutIds.dialog_list_style_choice_layout, null);

        TextView titleTv = (TextView) wrapper.findViewById(ModuleIds.CommonViewIds.dialog_title_tv);
        Button firstChoiceBtn = (Button) wrapper.findViewById(ModuleIds.CommonViewIds.first_choice_btn);
        Button secondChoiceBtn = (Button) wrapper.findViewById(ModuleIds.CommonViewIds.second_choice_btn);
        Button thridChoicebtn = (Button) wrapper.findViewById(ModuleIds.CommonViewIds.third_choice_btn);

        // init header
        if (TextUtils.isEmpty(title)) {
            ViewUtils.hide(titleTv);
        } else {
            ViewUtils.show(titleTv);
            titleTv.setText(title);
        }

        // init choices
        if (choices.length == 2) {
            ViewUtils.hide(firstChoiceBtn);
            secondChoiceBtn.setText(choices[0]);
            thridChoicebtn.setText(choices[1]);
        } else if (choices.length == 3) {
            ViewUtils.show(firstChoiceBtn);
            firstChoiceBtn.setText(choices[0]);
            secondChoiceBtn.setText(choices[1]);
            thridChoicebtn.setText(choices[2]);
        }

        setContentView(wrapper);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(ModuleIds.StyleIds.FenriTraPopupAnimation);

        firstChoiceBtn.setOnClickListener(this);
        secondChoiceBtn.setOnClickListener(this);
        thridChoicebtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The index comes from the button's id, not from the choices array.
        if (id == ModuleIds.CommonViewIds.first_choice_btn) {
            selectChoice(0);
        } else if (id == ModuleIds.CommonViewIds.second_choice_btn) {
            selectChoice(1);
        } else if (id == ModuleIds.CommonViewIds.third_choice_btn) {
            selectChoice(2);
        } 
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    private void selectChoice(int index) {
        // The dialog is dismissed before the callback, so a listener that opens another dialog is
        // not stacked over this one.
        dismiss();
        if (listener != null) {
            listener.onChoice(index);
        }
    }

    @Override
    public void show() {
        // Showing is skipped for a finishing Activity.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        super.show();
    }

    public interface ChoiceListener {

        /**
         * 0 for first choice
         * 1 for second choice
         * 2 for third choice
         * @param which
         */
        void onChoice(int which);
    }

}
