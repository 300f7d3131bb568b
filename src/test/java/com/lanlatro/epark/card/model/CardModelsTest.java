/*
 * Checks that when the backend answers a card request with state 0, its message becomes a toast on
 * the apply screen. A card with type id T99 is built from JSON and passed to CardApplyActivity in
 * the data extra. After setup the main looper is drained, next is tapped, and the test polls until
 * the latest toast reads 卡类型不存在.
 */
package com.lanlatro.epark.card.model;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.lanlatro.epark.AppTestSupport;
import com.lanlatro.epark.card.ui.activity.CardApplyActivity;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.pub.wufeng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A state-0 answer of the backend stand-in reaches the screen as a message. (The amounts the server
 * computes are checked where the screens ask for them: CardApplyActivityTest, ParkSearchActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class CardModelsTest {
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void stateZeroAnswerReachesTheScreenAsAMessage() throws Exception {
        ParkCardInfo card = new Gson().fromJson("{\"cardid\":\"K09\",\"cid\":\"C01\",\"cardtypeid\":\"T99\",\"ploid\":\"P01\",\"carnumber\":\"鄂E10009\","
                + "\"typename\":\"月卡\",\"num\":\"1\",\"maxnum\":3,\"endtime\":\"1814371199000\"}", ParkCardInfo.class);
        CardApplyActivity apply = Robolectric.buildActivity(CardApplyActivity.class,
                new Intent().putExtra("data", card)).setup().get();
        // Drains the work setup queued on the main looper, so the tap lands on a fully started
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.btn_next).performClick();
        // Polled rather than asserted once, because the answer comes back asynchronously after the
        // click.
        AppTestSupport.waitFor(() -> "卡类型不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
