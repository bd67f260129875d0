/*
 * Declares an activity class that adds nothing, so all behavior comes from AbsWXCallbackActivity.
 */
package com.du91.mobilegameforum.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
	
}
