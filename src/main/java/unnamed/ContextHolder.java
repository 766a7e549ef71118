/*
 * Stores the Context given at construction in a private field.
 */
package unnamed;

import android.content.Context;

public class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
