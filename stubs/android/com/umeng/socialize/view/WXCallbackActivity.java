// Stand-in for the sign-in service's WeChat callback activity (Umeng social SDK): a plain Activity
// so the app's WeChat entry activities compile and start; it does no sign-in work.
package com.umeng.socialize.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
