/*
 * Receives callback intents from WeChat. Each intent, whether from onCreate or onNewIntent, goes
 * through the SDK's handleIntent, which calls back onReq or onResp. The default onResp shows the
 * error code and finishes the activity. Subclasses override onResp to react to specific results.
 */
package com.lanlatro.epark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：处理微信返回的结果后关闭
 */
public class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    protected IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "");
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback instead of the intent that
        // created the activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent that does not come from WeChat brings no response: nothing to wait for.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errStr is appended only when it is not null; otherwise the toast shows the code alone.
        Toast.makeText(this, "errCode: " + resp.errCode + (resp.errStr == null ? "" : " " + resp.errStr), Toast.LENGTH_SHORT).show();
        finish();
    }
}
