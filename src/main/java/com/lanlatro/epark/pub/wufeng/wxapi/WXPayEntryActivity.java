/*
 * A payment entry screen that takes all its behaviour from WXPayBaseActivity.
 */
package com.lanlatro.epark.pub.wufeng.wxapi;

import com.lanlatro.epark.wxapi.WXPayBaseActivity;

public class WXPayEntryActivity extends WXPayBaseActivity {

}
