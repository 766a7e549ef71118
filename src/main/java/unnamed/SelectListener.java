package unnamed;

import android.view.View;

/**
 * Told which entry a picker cell selected; the second and third indexes are for pickers with more
 * than one wheel.
 */
public interface SelectListener {

    void onSelected(int index, int secondIndex, int thirdIndex, View view);
}
