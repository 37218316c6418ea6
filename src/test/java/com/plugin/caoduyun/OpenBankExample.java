/*
 * Runs one full payment round through OpenBankModule without a device. It builds a page activity
 * and registers the bank's package so that the installed check passes. It points the module's two
 * instance fields at that page, then calls openABCBank. It then plays the bank's reply into
 * ReceiveBankDataActivity and passes the receiver's result back to onActivityResult. Every toast
 * text and whatever the callback gets are printed to standard out.
 */
package com.plugin.caoduyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.example.caller.BankABCCaller;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the uni-app runtime's part for OpenBankModule on a uni-app page, and answers as
 * the bank's app, unpaid. Run: mvn -q test -Dtest=OpenBankExample -Dtoken=T1001
 */
@RunWith(RobolectricTestRunner.class)
public class OpenBankExample {

    @Test
    public void run() {
        // With no -Dtoken the token is empty. The module refuses an empty token with a toast and
        // starts nothing, so the run ends at the null check below.
        String token = System.getProperty("token", "");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo bankApp = new PackageInfo();
        bankApp.packageName = BankABCCaller.BANK_PACKAGE;
        shadowOf(page.getPackageManager()).installPackage(bankApp);

        OpenBankModule module = new OpenBankModule();
        // Both fields get the same page instance, so the module finds the page whichever field it
        // reads.
        module.mUniSDKInstance = new UniSDKInstance(page);
        module.mWXSDKInstance = module.mUniSDKInstance;

        module.showNativeToast();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // The count is taken before openABCBank, so only a toast shown by that call is printed;
        // otherwise the showNativeToast text would be printed twice.
        int toasts = ShadowToast.shownToastCount();
        module.openABCBank(token, data -> System.out.println("callback: " + data));
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }

        ShadowActivity shadow = shadowOf(page);
        // The first entry is the bank's intent and the second is the receiver's start, the same
        // order OpenBankModuleTest checks.
        ShadowActivity.IntentForResult bank = shadow.getNextStartedActivityForResult();
        ShadowActivity.IntentForResult receiverStart = shadow.getNextStartedActivityForResult();
        // A refused call starts nothing, so both entries are null and the example stops after
        // printing its toast.
        if (bank == null || receiverStart == null) {
            return;
        }
        ActivityController<ReceiveBankDataActivity> receiver =
                Robolectric.buildActivity(ReceiveBankDataActivity.class, receiverStart.intent).setup();
        // The bank's app answers at callbackID; this stand-in never pays.
        Intent reply = new Intent().setClassName(page, bank.intent.getStringExtra("callbackID"))
                .putExtra("from_bankabc_param",
                        "TokenID=" + bank.intent.getStringExtra("tokenID") + "&STT=9999&Msg=unpaid");
        // The receiver is already running, so the reply comes as a new intent. receive then sets
        // RESULT_OK with the extra "data" and finishes.
        receiver.newIntent(reply);
        ShadowActivity receiverShadow = shadowOf(receiver.get());
        // Passes the receiver's result to the module with the request code the receiver was
        // started with, as the host would; the callback then prints it.
        module.onActivityResult(receiverStart.requestCode, receiverShadow.getResultCode(),
                receiverShadow.getResultIntent());
    }
}
