/*
 * Declares no members of its own, so all its behaviour comes from WXCallbackActivity.
 */
package com.talvarel.sansheng.wxapi;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
