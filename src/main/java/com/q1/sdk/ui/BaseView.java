/*
 * Defines what each SDK screen supplies to ViewNavigator, with defaults: bindViews does nothing
 * and cancelling goes back one screen.
 */
package com.q1.sdk.ui;

import android.app.Activity;
import android.view.View;

import com.q1.sdk.internal.SdkContext;

/**
 * Base of the SDK's screens. ViewNavigator inflates getLayoutId(), hands the view to bindViews and
 * shows it with the title getTitleResId(); cancelling the screen calls onCancel().
 */
public abstract class BaseView {

    protected int mode;

    public abstract int getLayoutId();

    public void bindViews(View view) {
    }

    public abstract int getTitleResId();

    protected void onCancel() {
        ViewNavigator.back();
    }

    public abstract boolean isQuickStart();

    public boolean isNotQuickStart() {
        return !isQuickStart();
    }

    /**
     * The game's Activity that the screens show over.
     */
    protected Activity getOwner() {
        // The cast needs SdkContext to hold an Activity; any other context throws
        // ClassCastException here.
        return (Activity) SdkContext.getInstance().getContext();
    }
}
