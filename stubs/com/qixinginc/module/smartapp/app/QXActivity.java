package com.qixinginc.module.smartapp.app;

import com.qixinginc.module.smartapp.base.BaseActivity;

/** Stand-in for the maker's framework activity that the app's screens extend. */
public class QXActivity extends BaseActivity {
}
