/*
 * Click listener that passes any click on its view to the activity's onBackPressed.
 */
package com.beltezo.messager.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final MessagerBaseActivity activity;

  BackClickListener(MessagerBaseActivity act) {
    activity = act;
  }

  @Override public void onClick(View v) {
    activity.onBackPressed();
  }
}
