package com.qixinginc.module.smartapp.app;

/** Stand-in for the maker's framework home activity. */
public class QXMainActivity extends QXActivity {
}
