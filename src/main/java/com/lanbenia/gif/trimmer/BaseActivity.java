/*
 * Gives subclasses a fixed startup order: after the platform onCreate, initContentView runs and
 * then the onInitialized hook. An exception thrown by either is printed and swallowed, so the
 * activity stays open.
 */
package com.lanbenia.gif.trimmer;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qixinginc.module.smartapp.app.QXActivity;

@SuppressLint("Registered")
public abstract class BaseActivity extends QXActivity {

    public void onInitialized() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initialize() {
        initContentView();
        onInitialized();
    }

    public abstract void initContentView();

}
