package io.dcloud.feature.oauth.weixin;

import android.app.Activity;

/**
 * Stand-in for the uni-app runtime (not served by any registry): the base of the activity that
 * WeChat calls the app back at. The WeChat handling is the host's and is not rebuilt here.
 */
public class AbsWXCallbackActivity extends Activity {
}
