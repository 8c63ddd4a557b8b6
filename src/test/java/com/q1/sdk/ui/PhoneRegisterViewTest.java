/*
 * Drives the phone registration dialog opened through ViewNavigator under Robolectric, with
 * AccountServer answering on a local port. Each test opens the dialog, reads views and the title
 * of the latest dialog, and clicks. Where the reply comes from the server, the test waits with
 * GCManagerTest.await, which idles the main looper until the condition holds. setUp gives
 * SdkContext the test activity and clears its account. tearDown closes the navigator and stops the
 * server, so the next test can bind the same port again.
 */
package com.q1.sdk.ui;

import static android.os.Looper.getMainLooper;
import static com.talvadex.sdk.GCManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.sdk.internal.ResUtil;
import com.q1.sdk.internal.SdkContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterViewTest {

    private Activity activity;
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.getInstance().setContext(activity);
        // Clearing the account lets quickStartLogsInAGuestAndCloses tell from a non-null account
        // that the login has finished.
        SdkContext.getInstance().setAccount(null);
        server = new AccountServer("http://127.0.0.1:18432/");
    }

    @After
    public void tearDown() {
        ViewNavigator.close();
        server.stop();
    }

    private static View view(String name) {
        // Looks views up by resource name through ResUtil, and always in the most recently shown
        // dialog.
        return ShadowDialog.getLatestDialog().findViewById(ResUtil.getId(name));
    }

    private static String title() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "closed" stands for a latest dialog that is no longer showing, which is how the tests
        // see the flow end.
        return dialog.isShowing() ? shadowOf(dialog).getTitle().toString() : "closed";
    }

    private void setAgreement(int mode, String content) {
        // Edits the meta-data Robolectric keeps for this package, so the next showPhoneRegister
        // reads the new agreement mode and content.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putInt("Q1_AGREEMENT_MODE", mode);
        metaData.putString("Q1_AGREEMENT_CONTENT", content);
    }

    @Test
    public void opensWithTitleQuickStartAndAgreementRow() {
        // The argument controls the quick-start button: true shows it and false hides it.
        ViewNavigator.showPhoneRegister(true);
        assertEquals("手机注册", title());
        assertEquals(View.VISIBLE, view("q1register_quickstart").getVisibility());
        assertEquals(View.VISIBLE, view("q1agreement_ll").getVisibility());

        // With the manifest's own settings the agreement row is shown; with mode 1, and again with
        // mode 0, it is hidden.
        setAgreement(1, "协议");
        ViewNavigator.showPhoneRegister(false);
        assertEquals(View.GONE, view("q1register_quickstart").getVisibility());
        assertEquals(View.GONE, view("q1agreement_ll").getVisibility());

        setAgreement(0, "用户协议与隐私政策");
        ViewNavigator.showPhoneRegister(false);
        assertEquals(View.GONE, view("q1agreement_ll").getVisibility());
    }

    @Test
    public void captchaIsAskedOnlyForAGoodNumberWithTheAgreementTicked() throws Exception {
        ViewNavigator.showPhoneRegister(false);
        EditText mobile = (EditText) view("q1register_mobile");
        View request = view("q1register_request_captcha");
        // The checks run in this order, each with its own toast: an empty number, then a number
        // that is not 11 digits (this one has 10), then an unticked agreement box.
        request.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText("1380013800");
        request.performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText("13800138000");
        ((CheckBox) view("q1agreement_check")).setChecked(false);
        request.performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        // None of the refused requests reached the server.
        assertTrue(server.captchas.isEmpty());

        ((CheckBox) view("q1agreement_check")).setChecked(true);
        request.performClick();
        // On success the flow moves to the code entry screen, which shows the number the code went
        // to; the server keeps one code per number.
        await(() -> title().equals("输入验证码"));
        assertEquals("13800138000", ((TextView) view("q1captcha_phone")).getText().toString());
        assertEquals(1, server.captchas.size());
        assertTrue(server.captchas.containsKey("13800138000"));
    }

    @Test
    public void captchaFailureIsToldToTheUser() throws Exception {
        // Stopping the server first makes the captcha request fail to connect; the user gets a
        // toast and the dialog stays on phone registration.
        server.stop();
        ViewNavigator.showPhoneRegister(false);
        ((EditText) view("q1register_mobile")).setText("13800138000");
        view("q1register_request_captcha").performClick();
        await(() -> "请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机注册", title());
    }

    @Test
    public void quickStartLogsInAGuestAndCloses() throws Exception {
        ViewNavigator.showPhoneRegister(true);
        view("q1register_quickstart").performClick();
        // The server made in setUp counts guests from zero, so the first quick start is always
        // guest1; the dialog closes once the account is set.
        await(() -> SdkContext.getInstance().getAccount() != null);
        assertEquals("guest1", SdkContext.getInstance().getAccount().optString("userId"));
        assertEquals("closed", title());
    }

    @Test
    public void registerAccountOpensItsScreen() {
        ViewNavigator.showPhoneRegister(false);
        view("q1register_register_account").performClick();
        assertEquals("账号注册", title());
    }

    @Test
    public void cancelGoesBack() {
        ViewNavigator.showPhoneRegister(false);
        view("q1register_register_account").performClick();
        // Dialog.cancel delivers its cancel message through the main looper, so the looper is
        // idled before the title is read. The first cancel goes back to phone registration, and
        // the second closes the flow.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(getMainLooper()).idle();
        assertEquals("手机注册", title());
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(getMainLooper()).idle();
        assertEquals("closed", title());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
