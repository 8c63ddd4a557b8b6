/*
 * A phone-number registration screen. bindViews finds its widgets by resource name and attaches
 * the click handlers. The captcha button calls requestCaptcha only when the agreement box is
 * ticked. requestCaptcha checks the number, asks AccountApi to send a code, and opens the captcha
 * screen on success. The quickStart flag is fixed at construction: it decides whether the
 * quick-start entry is shown, is passed on to the next screens, and is reported through the two
 * quick-start getters.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.sdk.internal.LogUtil;
import com.q1.sdk.internal.LoginCallback;
import com.q1.sdk.internal.ResUtil;
import com.q1.sdk.internal.SdkConfig;
import com.q1.sdk.internal.SdkContext;
import com.q1.sdk.internal.ToastUtil;
import com.q1.sdk.internal.net.AccountApi;
import com.q1.sdk.internal.net.ApiCallback;

import org.json.JSONObject;

class PhoneRegisterView extends BaseView {

    private EditText mobileEditText;
    private View captchaButton;
    private TextView registerAccountButton;
    private LinearLayout agreementLayout;
    private TextView agreementTextView;
    private CheckBox agreementCheckBox;
    private boolean quickStart;

    /**
     * The flag cannot change after construction, so each screen opened from here gets the value
     * this view was built with; mode is an inherited field that this view sets to 0.
     */
    PhoneRegisterView(boolean quickStart) {
        this.quickStart = quickStart;
        mode = 0;
    }

    /**
     * The checks run in order. An empty field gets one hint and a field shorter than 11 characters
     * gets another, so a 10-digit entry stops at the length check and nothing is sent. Only length
     * is checked, so any text of 11 or more characters reaches AccountApi.
     */
    private void requestCaptcha() {
        if (TextUtils.isEmpty(mobileEditText.getText())) {
            ToastUtil.show(ResUtil.getStringId("Q1_Tips_PhoneRegister"));
        }  else if (mobileEditText.getText().length() < 11) {
            ToastUtil.show(ResUtil.getStringId("Q1_Tips_PhoneRegister_len"));
        } else {
            final String mobile = mobileEditText.getText().toString();
            AccountApi.sendPhoneCaptcha(mobile, new ApiCallback() {

                @Override
                public void onFailure(int code, int statusCode) {
                    // Failure only defers to the base callback, so the user stays on this screen.
                    super.onFailure(code, statusCode);
                }
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    // The captcha screen gets the number the code was sent to.
                    ViewNavigator.showPhoneCaptcha(mobile, quickStart);
                }

            }, getOwner());

        }
    }

    @Override
    public int getLayoutId() {
        return ResUtil.getLayoutId("q1_layout_register_phone");
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        mobileEditText = view.findViewById(ResUtil.getId("q1register_mobile"));

        captchaButton = view.findViewById(ResUtil.getId("q1register_request_captcha"));
        agreementLayout = view.findViewById(ResUtil.getId("q1agreement_ll"));

        captchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("DemoSDK"+agreementCheckBox.isChecked());
                // The captcha request goes out only when the checkbox exists and is ticked; in
                // every other case a short toast asks the user to accept the agreement.
                if (agreementCheckBox != null && agreementCheckBox.isChecked()) {
                    requestCaptcha();
                } else {
                    Toast.makeText(SdkContext.getInstance().getContext(), ResUtil.getStringId("Q1_Agreement_Toast"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        View quickStartView = view.findViewById(ResUtil.getId("q1register_quickstart"));
        // The quick-start entry is shown only for views built with quickStart true; otherwise it
        // is removed from the layout.
        quickStartView.setVisibility(quickStart ? View.VISIBLE : View.GONE);
        quickStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quick start logs in with empty credentials and the last argument true; a fresh
                // LoginCallback handles the result.
                AccountApi.login("", "",
                        new LoginCallback(), getOwner(),true);
            }
        });
        registerAccountButton = view.findViewById(ResUtil.getId("q1register_register_account"));
        agreementTextView = view.findViewById(ResUtil.getId("q1agreement_text"));
        agreementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The captcha listener reads this field when clicked, not when attached, so looking it up
        // after the listener is set still works.
        agreementCheckBox = view.findViewById(ResUtil.getId("q1agreement_check"));
        registerAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to account-name registration with the same quickStart flag.
                ViewNavigator.showAccountRegister(quickStart);
            }
        });
        // Hide the agreement row unless the agreement is enabled and has content
        if (SdkConfig.getAgreementMode() != 1||SdkConfig.getAgreementContent().length()<4) {
            // For example, mode 1 with agreement content of length 3 still hides the row, and any
            // mode other than 1 hides it whatever the content.
            agreementLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getTitleResId() {
        return ResUtil.getStringId("q1_action_register_phone");
    }

    @Override
    protected void onCancel() {
        // Cancel returns to the previous screen instead of closing the flow.
        ViewNavigator.back();
    }

    @Override
    public boolean isNotQuickStart() {
        return !quickStart;
    }


    @Override
    public boolean isQuickStart() {
        return quickStart;
    }

}
