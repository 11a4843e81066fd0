/*
 * Subclasses the Umeng WXCallbackActivity and adds nothing, so it inherits all callback handling.
 */
package com.activity.setting.bindsetting.wx;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
