/*
 * Handles a successful login reply: after the base class logs it, the reply becomes the current
 * account in SdkContext and every SDK screen closes.
 */
package com.q1.sdk.internal;

import com.q1.sdk.internal.net.ApiCallback;
import com.q1.sdk.ui.ViewNavigator;

import org.json.JSONObject;

/**
 * Takes a login's result: the account that the server returned is kept, and the SDK's screens close.
 */
public class LoginCallback extends ApiCallback {

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        // The whole reply is stored, replacing any earlier account.
        SdkContext.getInstance().setAccount(response);
        ViewNavigator.close();
    }
}
