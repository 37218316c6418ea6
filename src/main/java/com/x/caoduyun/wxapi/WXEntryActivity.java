/*
 * Defines an activity class, adding nothing, whose behavior all comes from AbsWXCallbackActivity.
 */
package com.x.caoduyun.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
