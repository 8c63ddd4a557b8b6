/*
 * Describes the SMS code screen, carrying the phone number and quickStart flag handed over from
 * the register screen.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.internal.ResUtil;

/**
 * The screen that follows a sent SMS code; it shows the number the code went to.
 */
class PhoneCaptchaView extends BaseView {

    private String phone;
    private boolean quickStart;

    PhoneCaptchaView(String phone, boolean quickStart) {
        this.phone = phone;
        this.quickStart = quickStart;
    }

    @Override
    public int getLayoutId() {
        return ResUtil.getLayoutId("q1_layout_phone_captcha");
    }

    @Override
    public void bindViews(View view) {
        // Fills the q1captcha_phone text with the number each time the screen is displayed,
        // including on return through back(), because display inflates a fresh layout every time.
        super.bindViews(view);
        ((TextView) view.findViewById(ResUtil.getId("q1captcha_phone"))).setText(phone);
    }

    @Override
    public int getTitleResId() {
        return ResUtil.getStringId("q1_action_phone_captcha");
    }

    @Override
    public boolean isQuickStart() {
        return quickStart;
    }
}
