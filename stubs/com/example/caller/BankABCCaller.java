package com.example.caller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Small working replacement for the bank's caller library (not served by any registry): finds the
 * bank's app and starts it with a payment request.
 */
public class BankABCCaller {

    public static final String BANK_PACKAGE = "com.android.bankabc";

    public static boolean isBankABCAvaiable(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(BANK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startBankABC(Activity activity, String callerID, String callbackID,
                                    String transType, String tokenID) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BANK_PACKAGE);
        intent.putExtra("callerID", callerID);
        intent.putExtra("callbackID", callbackID);
        intent.putExtra("transType", transType);
        intent.putExtra("tokenID", tokenID);
        activity.startActivity(intent);
    }
}
