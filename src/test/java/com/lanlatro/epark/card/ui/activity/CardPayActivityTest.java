/*
 * Checks the month-card payment screen up to the pay step, plus its guard against a missing card.
 * The card comes from the card list model's first page. The pay screen is built from the intent
 * CardOperatePresenter starts for that card, and the sub-pay screen from the intent the pay button
 * starts for a result. With no WeChat installed, paying ends with a toast and a cancelled result.
 */
package com.lanlatro.epark.card.ui.activity;

import static com.lanlatro.epark.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanlatro.epark.AppTestSupport;
import com.lanlatro.epark.card.model.CardApiModel;
import com.lanlatro.epark.card.model.CardListApiModel;
import com.lanlatro.epark.card.presenter.CardOperatePresenter;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.bean.PtrParamInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardPayActivityTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    /** An approved card (K02) without a total: the server's amount is shown and handed to the pay screen, which stays unpaid without WeChat. */
    @Test
    public void payShowsServerAmountAndEndsUnpaidWithoutWeChat() throws Exception {
        ParkCardInfo card = card("K02");
        // Clears the card's own total, so the amount shown can only come from the server's
        // calculation.
        card.setTotalprice("0");
        CardPayActivity pay = open(card);
        assertEquals("五峰广场停车场", text(pay, R.id.card_pay_ploname));
        assertEquals("鄂E10002", text(pay, R.id.card_pay_carnumber));
        assertEquals("3", text(pay, R.id.card_pay_number));
        waitFor(() -> "¥720.00".equals(text(pay, R.id.card_pay_amount)));   // 3 x 240.00 from countMonthCardAmount

        pay.findViewById(R.id.btn_pay).performClick();
        // Runs what the click posted, so that the start gets recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // The pay step is started for a result, so its intent is read from the for-result record.
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(PaySubActivity.class.getName(), started.intent.getComponent().getClassName());
        PaySubActivity sub = Robolectric.buildActivity(PaySubActivity.class, started.intent).setup().get();
        assertEquals("办理月卡", text(sub, R.id.pay_sub_title));
        assertEquals("¥720.00", text(sub, R.id.pay_sub_amount));
        sub.findViewById(R.id.pay_sub_btn).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // No payment happened, so the result is cancelled and the card stays unpaid.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sub).getResultCode());
    }

    /** Without a card the screen shows 数据错误 and closes. */
    @Test
    public void missingCardShowsErrorAndCloses() {
        // An intent with no data extra.
        CardPayActivity missing = Robolectric.buildActivity(CardPayActivity.class, new Intent()).setup().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    /** The card as the card list holds it (getCardList). */
    private static ParkCardInfo card(String cardid) {
        // An empty page request with null for the other two arguments; toBlocking().first() waits
        // for the first emitted page and takes its cards.
        for (ParkCardInfo card : new CardListApiModel().getPageList(new PtrParamInfo(), null, null).toBlocking().first().getData()) {
            if (cardid.equals(card.getCardid())) return card;
        }
        throw new AssertionError("no card " + cardid);
    }

    /** Opens the pay screen the way the card list does for a card in status 2 (审核通过). */
    private static CardPayActivity open(ParkCardInfo card) {
        // A plain Activity serves as the host that the presenter starts the next screen from.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // No view is passed; for a status-2 card, handleCardStatus starts the pay screen, and that
        // intent is replayed below.
        new CardOperatePresenter(list, null, new CardApiModel()).handleCardStatus(card);
        return Robolectric.buildActivity(CardPayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
