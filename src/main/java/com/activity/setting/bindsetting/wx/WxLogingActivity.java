/*
 * Declares an empty class with no fields or methods.
 */
package com.activity.setting.bindsetting.wx;

public class WxLogingActivity {

}
