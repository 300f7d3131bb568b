package com.lanlatro.epark.card.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanlatro.epark.AppTestSupport;
import com.lanlatro.epark.card.ui.activity.CardApplyActivity;
import com.lanlatro.epark.card.ui.activity.CardListActivity;
import com.lanlatro.epark.card.ui.activity.CardPayActivity;
import com.lanlatro.epark.card.ui.activity.ParkSearchActivity;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The card screens' models (park search, card list, amount) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardModelsTest {
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void screensShowWhatTheServerComputed() throws Exception {
        // NearbyParkApiModel: keyword search, nearest park first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ParkSearchActivity search = Robolectric.buildActivity(ParkSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.park_search_et);
        keyword.setText("五峰镇");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final MultiItemTypeAdapter<?> parks = adapter(search, R.id.park_search_list);
        AppTestSupport.waitFor(() -> parks.getItemCount() > 0);
        assertEquals(2, parks.getItemCount());
        NearInfo near = (NearInfo) parks.getListItem(0), far = (NearInfo) parks.getListItem(1);
        assertEquals("P01", near.getId());
        assertEquals("1.2km", far.getDistanceString());

        // CardListApiModel: every card of the user
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        final MultiItemTypeAdapter<?> cards = adapter(list, R.id.card_recycler_view);
        AppTestSupport.waitFor(() -> cards.getItemCount() > 0);
        assertEquals(7, cards.getItemCount());
        ParkCardInfo k05 = (ParkCardInfo) cards.getListItem(3);
        assertEquals("K05", k05.getCardid());

        // CardApiModel: renewing K05 (300.00 a period) for 2 periods
        CardApplyActivity apply = renew(k05);
        apply.findViewById(R.id.card_apply_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.btn_next).performClick();
        Intent pay = waitForStart(apply);
        assertEquals(CardPayActivity.class.getName(), pay.getComponent().getClassName());
        ParkCardInfo amount = (ParkCardInfo) pay.getSerializableExtra("data");
        assertEquals("600.00", amount.getTotalprice());
        assertEquals("2", amount.cardnum);
        assertEquals("K05", amount.getCardid());
    }

    @Test
    public void stateZeroAnswerReachesTheScreenAsAMessage() throws Exception {
        ParkCardInfo card = new com.google.gson.Gson().fromJson("{\"cardid\":\"K09\",\"cid\":\"C01\",\"cardtypeid\":\"T99\",\"ploid\":\"P01\",\"carnumber\":\"鄂E10009\","
                + "\"typename\":\"月卡\",\"num\":\"1\",\"maxnum\":3,\"endtime\":\"1814371199000\"}", ParkCardInfo.class);
        CardApplyActivity apply = renew(card);
        apply.findViewById(R.id.btn_next).performClick();
        AppTestSupport.waitFor(() -> "卡类型不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private CardApplyActivity renew(ParkCardInfo card) throws Exception {
        CardApplyActivity apply = Robolectric.buildActivity(CardApplyActivity.class,
                new Intent().putExtra("data", card)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return apply;
    }

    private static MultiItemTypeAdapter<?> adapter(android.app.Activity activity, int id) {
        RecyclerView view = ((PullToRefreshRecyclerView) activity.findViewById(id)).getRefreshableView();
        return (MultiItemTypeAdapter<?>) view.getAdapter();
    }

    private static Intent waitForStart(android.app.Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
