/*
 * A gate screen that stands in front of MainActivity until SmsAction.hasRequiredRoles reports
 * true. If it already does, onCreate forwards at once. Otherwise it shows two role buttons whose
 * state comes from updateButtons, and a terms dialog until the user has agreed. setAsDefaultDialer
 * and setAsDefaultSMS start the role requests, each tagged with its own request code.
 * onActivityResult refreshes the buttons and moves on once the roles are held.
 */
package com.torrerio.nokiadialer;

import helpers.KotlinHelpers;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.callbacks.AgreeDialogHandler;
import app.callbacks.DialogActionHandler;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.afollestad.materialdialogs.internal.main.DialogLayout;

import org.markdownj.MarkdownProcessor;

import dialog.MaterialDialog;
import dialog.DialogAction;

import java.util.Arrays;
import java.util.regex.Pattern;

import support.DialogHelpers;

import unnamed.SmsAction;

import us.feras.mdv.MarkdownView;

public final class CheckActivity extends Activity {

    /**
     * These request codes tell the two role requests apart in onActivityResult, which ignores any
     * other code.
     */
    public final int dialerRequestCode = 200;
    public final int smsRequestCode = 201;
    /**
     * Assigned in onCreate from the layout. updateButtons throws through throwUninitialized if it
     * is called before that.
     */
    public Button dialerBtn;
    public Button smsBtn;

    /**
     * Each button is disabled and relabelled once its role is held, so it can only be pressed
     * while that role is missing. For example, with the dialer role held and SMS not: the dialer
     * button is disabled and shows has_set_as_default_dialer, while the SMS button is enabled and
     * shows set_as_default_sms.
     */
    public final void updateButtons() {
        Button button = (Button) this.dialerBtn;
        if (button != null) {
            button.setEnabled(!SmsAction.isDefaultDialer(this));
            Button button2 = (Button) this.dialerBtn;
            if (button2 != null) {
                button2.setText(getString(SmsAction.isDefaultDialer(this) ? R.string.has_set_as_default_dialer : R.string.set_as_default_dialer));
                Button button3 = (Button) this.smsBtn;
                if (button3 != null) {
                    button3.setEnabled(!SmsAction.isDefaultSms(this));
                    Button button4 = (Button) this.smsBtn;
                    if (button4 != null) {
                        button4.setText(getString(SmsAction.isDefaultSms(this) ? R.string.has_set_as_default_sms : R.string.set_as_default_sms));
                        return;
                    } else {
                        KotlinHelpers.throwUninitialized("smsBtn");
                        throw null;
                    }
                } else {
                    KotlinHelpers.throwUninitialized("smsBtn");
                    throw null;
                }
            } else {
                KotlinHelpers.throwUninitialized("dialerBtn");
                throw null;
            }
        } else {
            KotlinHelpers.throwUninitialized("dialerBtn");
            throw null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results for the two role requests count. resultCode is not examined, because the
        // roles are read again from SmsAction rather than taken from the result.
        boolean isRoleRequest = true;
        if (requestCode != this.dialerRequestCode && requestCode != this.smsRequestCode) {
            isRoleRequest = false;
        }
        if (isRoleRequest) {
            updateButtons();
            // Moves on only when hasRequiredRoles reports true; otherwise the user stays here with
            // the refreshed buttons.
            if (SmsAction.hasRequiredRoles(this)) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skips this screen entirely, before any layout is set, when the roles are already held.
        if (SmsAction.hasRequiredRoles(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        Window window = getWindow();
        window.getDecorView();
        if (Build.VERSION.SDK_INT >= 30) {
            window.getInsetsController();
        }
        getWindow().setStatusBarColor(-16777216);
        setContentView(R.layout.activity_check_set_phone_dialer);
        TextView textView = (TextView) findViewById(R.id.tv_request_title);
        String string = getString(R.string.request_dialer_title);
        KotlinHelpers.checkNotNullExpressionValue(string, "getString(R.string.request_dialer_title)");
        String appName = getString(R.string.app_name);
        // request_dialer_title is a format string, and the app name fills its single argument.
        String format = String.format(string, Arrays.copyOf(new Object[]{appName}, 1));
        KotlinHelpers.checkNotNullExpressionValue(format, "format(format, *args)");
        textView.setText(format);
        ((TextView) findViewById(R.id.tv_request_content)).setText(getString(R.string.request_dialer_content));
        View findViewById = findViewById(R.id.btn_set_dialer);
        KotlinHelpers.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btn_set_dialer)");
        this.dialerBtn = (Button) findViewById;
        View findViewById2 = findViewById(R.id.btn_set_sms);
        KotlinHelpers.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.btn_set_sms)");
        this.smsBtn = (Button) findViewById2;
        updateButtons();
        // Mode 0 is MODE_PRIVATE, the same prefs file App opens. AgreeDialogHandler writes
        // agree_items there, so the dialog appears on every creation of this activity until the
        // user agrees.
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", 0);
        if (!sharedPreferences.getBoolean("agree_items", false)) {
            MaterialDialog materialDialog = new MaterialDialog(this);
            Integer titleRes = R.string.tip_title;
            if (titleRes == null) {
                throw new IllegalArgumentException("title".concat(": You must specify a resource ID or literal value"));
            }
            DialogLayout dialogLayout = materialDialog.view;
            DialogHelpers.populateText(materialDialog, dialogLayout.getTitleLayout().getTitleView$core(), titleRes, null, 0, materialDialog.titleFont, R.attr.md_color_title, 8);
            // The terms text is written in Markdown and shown as HTML.
            WebView webView = new MarkdownView(materialDialog.getContext());
            String message = getString(R.string.tip_message);
            String source = message == null ? "" : message;
            String html = new MarkdownProcessor().markdown(source);
            webView.loadDataWithBaseURL("fake://", html.toString(), "text/html", "UTF-8", (String) null);
            materialDialog.config.put("md.custom_view_no_vertical_padding", Boolean.FALSE);
            // The Markdown web view becomes the dialog's content in place of a plain message.
            dialogLayout.getContentLayout().a(null, webView, false, false, false);
            Integer agreeRes = Integer.valueOf((int) R.string.agree);
            // Agreeing saves agree_items into these prefs and dismisses this dialog.
            AgreeDialogHandler agreeDialogHandler = new AgreeDialogHandler(0, sharedPreferences, materialDialog);
            materialDialog.positiveListeners.add(agreeDialogHandler);
            DialogActionButton positiveButton = DialogHelpers.getActionButton(materialDialog, DialogAction.POSITIVE);
            // agreeRes is a boxed resource ID and is never null here, so the agree label is always
            // applied.
            if (agreeRes != null || !DialogHelpers.isVisible(positiveButton)) {
                DialogHelpers.populateText(materialDialog, positiveButton, agreeRes, (String) null, (int) android.R.string.ok, materialDialog.buttonFont, (Integer) null, 32);
            }
            Integer cancelRes = Integer.valueOf((int) R.string.cancel);
            // Cancelling finishes this activity instead of leaving the user at the role buttons.
            DialogActionHandler dialogActionHandler = new DialogActionHandler(0, this);
            materialDialog.negativeListeners.add(dialogActionHandler);
            DialogActionButton negativeButton = DialogHelpers.getActionButton(materialDialog, DialogAction.NEGATIVE);
            if (cancelRes != null || !DialogHelpers.isVisible(negativeButton)) {
                DialogHelpers.populateText(materialDialog, negativeButton, cancelRes, (String) null, (int) android.R.string.cancel, materialDialog.buttonFont, (Integer) null, 32);
            }
            materialDialog.show();
        }
    }

    public final void setAsDefaultDialer(View view) {
        KotlinHelpers.checkNotNullParameter(view, "view");
        // From API 29 the role is requested through RoleManager; older versions use the telecom
        // change-default-dialer intent.
        boolean useRoleManager = Build.VERSION.SDK_INT >= 29;
        int requestCode = this.dialerRequestCode;
        if (useRoleManager) {
            Object systemService = getSystemService(RoleManager.class);
            KotlinHelpers.checkNotNull(systemService);
            RoleManager roleManager = (RoleManager) systemService;
            // No request is made when the role is unavailable or already held, so onActivityResult
            // receives nothing in that case.
            if (roleManager.isRoleAvailable("android.app.role.DIALER") && !roleManager.isRoleHeld("android.app.role.DIALER")) {
                Intent createRequestRoleIntent = roleManager.createRequestRoleIntent("android.app.role.DIALER");
                KotlinHelpers.checkNotNullExpressionValue(createRequestRoleIntent, "roleManager.createReques\u2026(RoleManager.ROLE_DIALER)");
                startActivityForResult(createRequestRoleIntent, requestCode);
                return;
            }
            return;
        }
        Intent putExtra = new Intent("android.telecom.action.CHANGE_DEFAULT_DIALER").putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", getPackageName());
        try {
            // If no activity handles the intent, ActivityNotFoundException shows the no_app_found
            // toast; any other exception goes to SmsAction.showError.
            startActivityForResult(putExtra, requestCode);
        } catch (ActivityNotFoundException e) {
            int flags = SmsAction.flags;
            String string = getString(R.string.no_app_found);
            KotlinHelpers.checkNotNullExpressionValue(string, "getString(id)");
            SmsAction.showToast(0, this, string);
        } catch (Exception e) {
            SmsAction.showError(this, e);
        }
    }

    public final void setAsDefaultSMS(View view) {
        KotlinHelpers.checkNotNullParameter(view, "view");
        // Follows the same flow as setAsDefaultDialer, but with the SMS role, the Telephony
        // change-default action and smsRequestCode.
        boolean useRoleManager = Build.VERSION.SDK_INT >= 29;
        int requestCode = this.smsRequestCode;
        if (useRoleManager) {
            Object systemService = getSystemService(RoleManager.class);
            KotlinHelpers.checkNotNull(systemService);
            RoleManager roleManager = (RoleManager) systemService;
            if (roleManager.isRoleAvailable("android.app.role.SMS") && !roleManager.isRoleHeld("android.app.role.SMS")) {
                Intent createRequestRoleIntent = roleManager.createRequestRoleIntent("android.app.role.SMS");
                KotlinHelpers.checkNotNullExpressionValue(createRequestRoleIntent, "roleManager.createReques\u2026ent(RoleManager.ROLE_SMS)");
                startActivityForResult(createRequestRoleIntent, requestCode);
                return;
            }
            return;
        }
        // The target package is sent in the package extra of the Telephony change-default intent.
        Intent putExtra = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT").putExtra("package", getPackageName());
        try {
            startActivityForResult(putExtra, requestCode);
        } catch (ActivityNotFoundException e) {
            int flags = SmsAction.flags;
            String string = getString(R.string.no_app_found);
            KotlinHelpers.checkNotNullExpressionValue(string, "getString(id)");
            SmsAction.showToast(0, this, string);
        } catch (Exception e) {
            SmsAction.showError(this, e);
        }
    }
}
