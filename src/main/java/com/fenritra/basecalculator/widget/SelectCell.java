package com.fenritra.basecalculator.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritra.housingloan.R;

/**
 * A cell with two options in place of the edit field. The left option has id 0 and the right one
 * id 1; the left one is selected at first.
 */
public class SelectCell extends BaseCell {

    private static final int LEFT_SELECT_ID = 0;
    private static final int RIGHT_SELECT_ID = 1;

    private final int normalTextColor = Color.parseColor("#61000000");
    private final int selectedTextColor = Color.parseColor("#EA8253");

    private int selectId = LEFT_SELECT_ID;
    private OnSelectListener onSelectListener;
    private TextView leftSelect;
    private TextView rightSelect;

    public SelectCell(Context context) {
        this(context, null);
    }

    public SelectCell(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The options take the edit field's place in the row.
        EditText secondView = getSecondView();
        secondView.setVisibility(GONE);
        LinearLayout container = findViewById(R.id.cell_container);
        View options = LayoutInflater.from(context).inflate(R.layout.calc_select_cell_options, container, false);
        container.addView(options, container.indexOfChild(secondView));
        leftSelect = options.findViewById(R.id.select_left);
        rightSelect = options.findViewById(R.id.select_right);
        leftSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(LEFT_SELECT_ID);
            }
        });
        rightSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(RIGHT_SELECT_ID);
            }
        });
        showSelection();
    }

    public static int leftSelectId() {
        return LEFT_SELECT_ID;
    }

    public void setLeftSelectText(String text) {
        leftSelect.setText(text);
    }

    public void setRightSelectText(String text) {
        rightSelect.setText(text);
    }

    public int getSelectId() {
        return selectId;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * Only a change of option reaches the listener.
     */
    private void select(int id) {
        if (selectId == id) {
            return;
        }
        selectId = id;
        showSelection();
        if (onSelectListener != null) {
            onSelectListener.onSelect(id);
        }
    }

    private void showSelection() {
        leftSelect.setSelected(selectId == LEFT_SELECT_ID);
        rightSelect.setSelected(selectId == RIGHT_SELECT_ID);
        leftSelect.setTextColor(selectId == LEFT_SELECT_ID ? selectedTextColor : normalTextColor);
        rightSelect.setTextColor(selectId == RIGHT_SELECT_ID ? selectedTextColor : normalTextColor);
    }

    public interface OnSelectListener {
        void onSelect(int selectId);
    }
}
