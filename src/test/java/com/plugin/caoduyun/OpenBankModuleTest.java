/*
 * Checks OpenBankModule and ReceiveBankDataActivity under Robolectric. The cases are a full
 * payment round from openABCBank through the receiver back to the JS callback, a reply that
 * arrives in the receiver's first intent, and the calls the module refuses. Each test builds fresh
 * modules on a page activity that is set up again before every test. Every callback adds to
 * answers, so its size tells how many times the module answered.
 */
package com.plugin.caoduyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONObject;
import com.example.caller.BankABCCaller;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenBankModuleTest {

    /**
     * A plain resumed activity. It is the Context the modules get and the place where Robolectric
     * records the activities they start.
     */
    private Activity page;
    /**
     * Shared by every call within one test; the refusal test expects it to stay empty.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The test chooses the Context. Passing the application context instead of an activity is how
     * the refusal test reaches its third toast.
     */
    private OpenBankModule module(Context context) {
        OpenBankModule module = new OpenBankModule();
        module.mUniSDKInstance = new UniSDKInstance(context);
        module.mWXSDKInstance = module.mUniSDKInstance;
        return module;
    }

    /**
     * Without this package the installed check in BankABCCaller fails, and openABCBank stops at
     * the not-installed toast.
     */
    private void installBankApp() {
        PackageInfo bank = new PackageInfo();
        bank.packageName = BankABCCaller.BANK_PACKAGE;
        shadowOf(page.getPackageManager()).installPackage(bank);
    }

    @Test
    public void showNativeToastShowsItsToast() {
        module(page).showNativeToast();
        assertEquals("showNativeToast", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentReplyReachesTheCallback() {
        installBankApp();
        OpenBankModule module = module(page);
        module.openABCBank("T1001", answers::add);

        // Robolectric hands back the started activities latest first.
        ShadowActivity shadow = shadowOf(page);
        Intent bank = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BankABCCaller.BANK_PACKAGE, bank.getPackage());
        // callbackID names the receiver class, so the bank's app sends its reply to
        // ReceiveBankDataActivity; the token is passed through unchanged.
        assertEquals("com.x.caoduyun", bank.getStringExtra("callerID"));
        assertEquals("com.plugin.caoduyun.ReceiveBankDataActivity", bank.getStringExtra("callbackID"));
        assertEquals("pay", bank.getStringExtra("transType"));
        assertEquals("T1001", bank.getStringExtra("tokenID"));
        ShadowActivity.IntentForResult receiverStart = shadow.getNextStartedActivityForResult();
        // This request code links the receiver's result to this module. A result with any other
        // code is ignored, as the last test shows.
        assertEquals(OpenBankModule.REQUEST_CODE, receiverStart.requestCode);
        assertEquals(ReceiveBankDataActivity.class.getName(),
                receiverStart.intent.getComponent().getClassName());

        // The receiver waits until the bank's app hands it the reply as a new intent.
        ActivityController<ReceiveBankDataActivity> receiver =
                Robolectric.buildActivity(ReceiveBankDataActivity.class, receiverStart.intent).setup();
        // The starting intent has no "from_bankabc_param" extra, so receive sets no result and the
        // activity keeps running.
        assertFalse(receiver.get().isFinishing());
        String reply = "TokenID=T1001&STT=0000&Msg=OK";
        receiver.newIntent(new Intent().putExtra("from_bankabc_param", reply));
        ShadowActivity receiverShadow = shadowOf(receiver.get());
        assertTrue(receiver.get().isFinishing());
        module.onActivityResult(receiverStart.requestCode, receiverShadow.getResultCode(),
                receiverShadow.getResultIntent());

        assertEquals(1, answers.size());
        // The callback gets a fastjson JSONObject whose "result" holds the reply string exactly as
        // sent, not parsed into fields.
        assertEquals(reply, ((JSONObject) answers.get(0)).getString("result"));
    }

    @Test
    public void replyInTheFirstIntentIsReturnedAtOnce() {
        // The other delivery path: the reply is already in the starting intent, so onCreate sets
        // RESULT_OK and finishes at once.
        Intent start = new Intent(page, ReceiveBankDataActivity.class)
                .putExtra("from_bankabc_param", "TokenID=T2&STT=0001&Msg=unpaid");
        ReceiveBankDataActivity receiver =
                Robolectric.buildActivity(ReceiveBankDataActivity.class, start).setup().get();
        assertTrue(receiver.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(receiver).getResultCode());
        assertEquals("TokenID=T2&STT=0001&Msg=unpaid",
                shadowOf(receiver).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void refusedCallsStartNothingAndAnswerNothing() {
        // An empty token is refused with a toast before any check for the bank's app.
        module(page).openABCBank("", answers::add);
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
        // A token is given but the bank's package is not yet installed. startsWith is used because
        // the toast has more text after this prefix.
        module(page).openABCBank("T1", answers::add);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("没安装农行掌银"));

        installBankApp();
        // The bank's app is installed, but the application context is not an Activity, so the call
        // is still refused with its own toast.
        module(page.getApplicationContext()).openABCBank("T1", answers::add);
        assertEquals("调用异常", ShadowToast.getTextOfLatestToast());
        // A single check covers all three refused calls, because none of them recorded a started
        // activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        OpenBankModule module = module(page);
        // A result with no "data" extra gives no answer, and neither does one with another request
        // code, even when it carries data.
        module.onActivityResult(OpenBankModule.REQUEST_CODE, Activity.RESULT_OK, new Intent());
        module.onActivityResult(OpenBankModule.REQUEST_CODE + 1, Activity.RESULT_OK,
                new Intent().putExtra("data", "x"));
        assertTrue(answers.isEmpty());
    }
}
