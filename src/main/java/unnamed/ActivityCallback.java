/*
 * Declares three callbacks that mirror an activity's resume, destroy and result events.
 */
package unnamed;

import android.content.Intent;

public interface ActivityCallback {

    public void onResume();

    public void onDestroy();

    public void onActivityResult(int requestCode,int resultCode,Intent data);
}
