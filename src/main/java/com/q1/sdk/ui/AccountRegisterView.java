/*
 * Describes the account registration screen for ViewNavigator: its layout and title resources by
 * name and the quickStart flag it was opened with.
 */
package com.q1.sdk.ui;

import com.q1.sdk.internal.ResUtil;

/**
 * The account registration screen.
 */
class AccountRegisterView extends BaseView {

    private boolean quickStart;

    /**
     * quickStart is fixed at construction, passed on from ViewNavigator.showAccountRegister.
     */
    AccountRegisterView(boolean quickStart) {
        this.quickStart = quickStart;
    }

    @Override
    public int getLayoutId() {
        return ResUtil.getLayoutId("q1_layout_register_account");
    }

    @Override
    public int getTitleResId() {
        return ResUtil.getStringId("q1_action_register_account");
    }

    @Override
    public boolean isQuickStart() {
        return quickStart;
    }
}
