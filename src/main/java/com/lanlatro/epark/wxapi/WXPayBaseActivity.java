/*
 * Replaces the base class's generic result toast with a payment outcome: success, cancelled by the
 * user, or failure for any other code. The activity then finishes, as the base class does.
 */
package com.lanlatro.epark.wxapi;

import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果回调
 */
public class WXPayBaseActivity extends WXEntryBaseActivity {

    @Override
    public void onResp(BaseResp resp) {
        String msg;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                msg = "支付成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                msg = "支付取消";
                break;
            default:
                msg = "支付失败";
                break;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }
}
