package com.fenritra.basecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenritra.basecalculator.widget.BaseCell;
import com.fenritra.housingloan.R;

import org.robolectric.Robolectric;

/** Steps the calculator tests share: open a pager page, type into a cell, read the started page. */
public final class CalcTestSupport {

    private CalcTestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of pager page index, created by moving the pager there. */
    public static View page(FragmentActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        idle();
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
        return fragment.getView();
    }

    /** Types into the cell's field the way a user does: the field gets focus first. */
    public static void type(View root, int cellId, String text) {
        BaseCell cell = root.findViewById(cellId);
        cell.getSecondView().requestFocus();
        cell.setSecondInput(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the page the activity last started, with the intent it started it with. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
