/*
 * Base activity that sets the content view and then calls setupToolbar, but only when a subclass
 * returns a nonzero layout resource; both defaults do nothing.
 */
package com.beltezo.messager.base;

import android.os.Bundle;

import com.beltezo.messager.stub.MessagerBaseStubActivity;

public class MessagerBaseActivity extends MessagerBaseStubActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    int layoutId = getLayoutResource();
    if (layoutId != 0) {
      setContentView(layoutId);
      setupToolbar();
    }
  }

  protected int getLayoutResource() {
    return 0;
  }

  protected void setupToolbar() {
    // does nothing
  }
}
