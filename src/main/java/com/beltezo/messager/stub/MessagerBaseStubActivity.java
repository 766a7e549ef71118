package com.beltezo.messager.stub;

import android.support.v7.app.AppCompatActivity;

/**
 * The activity the chat's screens are built on.
 */
public class MessagerBaseStubActivity extends AppCompatActivity {
}
