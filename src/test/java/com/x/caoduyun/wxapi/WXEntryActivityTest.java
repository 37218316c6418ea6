/*
 * Checks that the app package com.x.caoduyun resolves an explicit intent for WXEntryActivity, that
 * the activity is exported, and that Robolectric can create it.
 */
package com.x.caoduyun.wxapi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatCallbackResolvesToTheExportedEntryActivity() {
        Intent intent = new Intent().setClassName("com.x.caoduyun", "com.x.caoduyun.wxapi.WXEntryActivity");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Another app can start this activity by its class name only when the activity is
        // exported.
        assertTrue(info.activityInfo.exported);
        assertNotNull(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get());
    }
}
