package com.beltezo.messager.stub;

import android.support.v4.app.Fragment;

/**
 * The fragment the chat's screens are built on.
 */
public class MessagerBaseStubFragment extends Fragment {
}
