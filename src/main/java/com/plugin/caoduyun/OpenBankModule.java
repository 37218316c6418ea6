/*
 * Bridges a uni-app JavaScript call to a bank app and returns the bank's reply to JavaScript.
 * openABCBank checks the token, the host context and whether the bank app is available, showing a
 * toast and stopping at the first failed check. It then stores the JavaScript callback, opens
 * ReceiveBankDataActivity for a result, and launches the bank app through BankABCCaller. When that
 * activity finishes, onActivityResult passes its "data" extra to the stored callback.
 */
package com.plugin.caoduyun;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.caller.BankABCCaller;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class OpenBankModule extends UniModule {

    /**
     * Used both to start ReceiveBankDataActivity and to pick its result out in onActivityResult.
     */
    public static int REQUEST_CODE = 1_000;

    /**
     * Set by openABCBank and read in onActivityResult; each new openABCBank call replaces the
     * previous one.
     */
    private UniJSCallback callback;

    @UniJSMethod(uiThread = true)
    public void showNativeToast() {
        Log.i("OpenBankModule", "showNativeToast");
        Toast.makeText(mWXSDKInstance.getContext(), "showNativeToast",Toast.LENGTH_SHORT).show();
    }

    @UniJSMethod(uiThread = true)
    public void openABCBank(String tokenID, UniJSCallback callback) {
        Log.i("OpenBankModule", "openABCBank");
        if (TextUtils.isEmpty(tokenID)) {
            Toast.makeText(mWXSDKInstance.getContext(), "参数异常",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(mWXSDKInstance.getContext() instanceof Activity)) {
            Toast.makeText(mWXSDKInstance.getContext(), "调用异常",Toast.LENGTH_SHORT).show();
            return;
        }
        Activity activity = (Activity) mWXSDKInstance.getContext();
        // 判断是否安装农行掌银
        if (!BankABCCaller.isBankABCAvaiable(activity)) {
            Toast.makeText(mWXSDKInstance.getContext(), "没安装农行掌银，或已安装农行掌银版本不支持",Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored before the result activity starts, so onActivityResult can find it when that
        // activity returns.
        this.callback = callback;
        gotoNativePage();

        String callerID = "com.x.caoduyun";
        // The bank app is given this activity's class name as callbackID.
        String callbackID = ReceiveBankDataActivity.class.getName();
        Log.i("OpenBankModule", "---callbackID:"+callbackID);
        String transType = "pay";
        BankABCCaller.startBankABC(activity, callerID, callbackID, transType, tokenID);
    }
    public void gotoNativePage(){
        // If the instance is null or its context is not an Activity, nothing starts and no result
        // arrives.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof  Activity) {
            Intent intent = new Intent(mUniSDKInstance.getContext(), ReceiveBankDataActivity.class);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("OpenBankModule", "onActivityResult---requestCode:"+requestCode);
        // Other request codes, or a result without a "data" extra, are handed to the superclass.
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("data")) {
            String result = data.getStringExtra("data");
            if (callback != null) {
                JSONObject obj = new JSONObject();
                obj.put("result", result);
                // For example, a "data" extra of "ok" reaches JavaScript as {"result":"ok"}.
                callback.invoke(obj);
            } else {
                Log.e("OpenBankModule", "callback is null");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
