/*
 * Payment screen. start packs amount, title and any extra bundle into the intent and opens the
 * screen for a result. onCreate shows the title and the formatted amount, and the button hands the
 * payment request to the WeChat app.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.util.MoneyFormat;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付：显示标题和金额，通过微信支付
 */
public class PaySubActivity extends Activity {

    private String amount;
    private String title;

    public static void start(Activity activity, int requestCode, String amount, String title, boolean isPark, Bundle extras) {
        Intent intent = new Intent(activity, PaySubActivity.class)
                .putExtra("amount", amount)
                .putExtra("title", title);
        // Extras are added after amount and title, so a bundle that uses the same keys replaces
        // them.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_sub);
        amount = getIntent().getStringExtra("amount");
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.pay_sub_title)).setText(title);
        ((TextView) findViewById(R.id.pay_sub_amount)).setText(getString(R.string.rmb_zh, MoneyFormat.format(amount)));
        findViewById(R.id.pay_sub_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payByWeChat();
            }
        });
    }

    private void payByWeChat() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "");
        // The request could not reach WeChat without its app, so the user is told and nothing is
        // sent.
        if (!api.isWXAppInstalled()) {
            // The order stays unpaid: no result is set.
            Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = "";
        // Sent as the title, a space, then the formatted amount.
        req.extData = title + " " + MoneyFormat.format(amount);
        api.sendReq(req);
    }
}
