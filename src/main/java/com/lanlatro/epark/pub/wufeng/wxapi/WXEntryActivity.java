/*
 * An entry screen in this package that takes all its behaviour from WXEntryBaseActivity.
 */
package com.lanlatro.epark.pub.wufeng.wxapi;

import com.lanlatro.epark.wxapi.WXEntryBaseActivity;

public class WXEntryActivity extends WXEntryBaseActivity {
}
