/*
 * Drives the WeChat callback activities the way the WeChat app reaches them. A plain intent comes
 * first, then responses are packed into a Bundle and delivered through the SDK's MMessageActV2
 * channel. Each activity must finish at once, and must toast a text chosen by the response type
 * and error code. fromWeChat builds the delivery, then replays the intent it started into a
 * freshly set-up activity.
 */
package com.lanlatro.epark.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lanlatro.epark.pub.wufeng.wxapi.WXEntryActivity;
import com.lanlatro.epark.pub.wufeng.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayBaseActivityTest {

    /** WeChat's answers (sent through the SDK's own channel) are handled, reported and the screen closes; other intents just close it. */
    @Test
    public void callbacksReportAndFinish() {
        // An empty intent carries no response, so the activity must finish without any toast; the
        // latest toast is still null because no earlier case has run.
        Activity plain = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        assertTrue(plain.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(fromWeChat(WXPayEntryActivity.class, pay).isFinishing());
        // A cancelled payment is reported with the fixed text 支付取消 (payment cancelled), not with
        // the raw code.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        auth.errStr = "denied";
        assertTrue(fromWeChat(WXEntryActivity.class, auth).isFinishing());
        // An auth response is reported with its raw code and message: ERR_AUTH_DENIED is -4, so
        // with errStr "denied" the text is "errCode: -4 denied".
        assertEquals("errCode: -4 denied", ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Activity> T fromWeChat(Class<T> type, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Adds the SDK's message token, which marks the bundle as a WeChat answer.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = type.getName();
        args.content = "weixin://sendresp?appid=";
        args.bundle = bundle;
        // send must report success, or there would be no started intent below to build the
        // activity from.
        assertTrue(MMessageActV2.send(app, args));
        // Under Robolectric, starting an activity only records the intent on the shadow
        // application, so that intent is taken back and used to build and set up the target
        // activity itself.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }
}
