package com.plugin.caoduyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened for result by OpenBankModule before the bank's app starts; the bank's app starts it again
 * with its reply, which goes back to the module as the result extra "data".
 */
public class ReceiveBankDataActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receive(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The bank's app delivers its reply here when it starts this activity again.
        receive(intent);
    }

    /**
     * An intent without the reply extra is ignored, so the activity stays open with no result
     * until the reply comes.
     */
    private void receive(Intent intent) {
        String reply = intent.getStringExtra("from_bankabc_param");
        if (reply != null) {
            setResult(RESULT_OK, new Intent().putExtra("data", reply));
            finish();
        }
    }
}
