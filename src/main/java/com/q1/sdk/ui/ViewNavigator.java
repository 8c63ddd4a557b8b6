/*
 * Keeps a stack of screens, newest at the head, and one Dialog for the screen on top. show pushes
 * and displays; back pops and redisplays the screen below, or closes; close empties everything.
 * Cancelling a dialog runs its screen's onCancel, which by default calls back().
 */
package com.q1.sdk.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shows the SDK's screens one at a time, in a Dialog over the game's Activity, and keeps the ones
 * behind the current screen for back().
 */
public class ViewNavigator {

    private static final Deque<BaseView> views = new ArrayDeque<BaseView>();
    private static Dialog dialog;

    /**
     * Opens the phone registration screen; quickStart shows its one-tap entry.
     */
    public static void showPhoneRegister(boolean quickStart) {
        show(new PhoneRegisterView(quickStart));
    }

    static void showPhoneCaptcha(String phone, boolean quickStart) {
        show(new PhoneCaptchaView(phone, quickStart));
    }

    static void showAccountRegister(boolean quickStart) {
        show(new AccountRegisterView(quickStart));
    }

    /**
     * Goes back to the previous screen, or closes when there is none.
     */
    public static void back() {
        // Removes the current screen. E.g. with register then captcha shown, back drops captcha
        // and redisplays register in a new dialog, with its layout inflated afresh.
        views.poll();
        if (views.isEmpty()) {
            close();
        } else {
            display(views.peek());
        }
    }

    public static void close() {
        // Clearing first leaves no screen for a later back() to redisplay.
        views.clear();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private static void show(BaseView view) {
        views.push(view);
        display(view);
    }

    private static void display(final BaseView view) {
        // The old dialog is dismissed, not cancelled, so its cancel listener does not fire, and
        // swapping screens does not pop the stack.
        if (dialog != null) {
            dialog.dismiss();
        }
        View content = LayoutInflater.from(view.getOwner()).inflate(view.getLayoutId(), null);
        view.bindViews(content);
        dialog = new Dialog(view.getOwner());
        dialog.setTitle(view.getTitleResId());
        dialog.setContentView(content);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                view.onCancel();
            }
        });
        dialog.show();
    }
}
