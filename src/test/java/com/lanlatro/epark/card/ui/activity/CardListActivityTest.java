/*
 * Exercises the month-card list and the screens it leads to by reading rendered rows, detail
 * fields and started intents. Robolectric does not launch the activities a screen starts, so each
 * hop takes the recorded intent and builds the next activity from it. The loaded helper waits
 * until the adapter holds the expected number of cards, then lays the window out so that rows have
 * view holders. The row helper flattens one row into a park|plate|price|status colour|end
 * date|button string for comparison. The last test switches to a user with no cards.
 */
package com.lanlatro.epark.card.ui.activity;

import static com.lanlatro.epark.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.AppTestSupport;
import com.lanlatro.epark.core.PrefsStore;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardListActivityTest {
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    /** 月卡 on the main screen -> list -> a row -> details -> 续费记录 -> that card's orders; 删除 removes a card. */
    @Test
    public void monthCardJob() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_month_card).performClick();
        // The click only records the list's start; the list is then built from that intent.
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class, listIntent).setup().get();
        // Seven cards, one per status, in the order the expected rows give.
        RecyclerView rv = loaded(list, R.id.card_recycler_view, 7);

        // park | plate | type/price元 | status (colour) | end date | button (visibility)
        String[] expected = {
                "五峰县城停车场|鄂E10001|大型车月卡/300.00元|待审核#1565C0|有效期至2027-06-30 23:59|4",
                "五峰广场停车场|鄂E10002|大型车月卡/240.00元|审核通过#FB8C00|有效期至2027-06-30 23:59|去支付0",
                "五峰县城停车场|鄂E10003|大型车月卡/300.00元|审核未通过#E53935|有效期至2027-06-30 23:59|查看8",
                "五峰县城停车场|鄂E10005|大型车月卡/300.00元|使用中#333333|有效期至2027-06-30 23:59|续费0",
                "五峰广场停车场|鄂E10006|大型车月卡/240.00元|已封存#1565C0|有效期至2026-03-31 23:59|4",
                "五峰县城停车场|鄂E10007|大型车月卡/300.00元|已注销#1565C0|有效期至2025-12-31 23:59|4",
                "五峰广场停车场|鄂E10008|大型车月卡/240.00元|已过期#999999|有效期至2025-06-30 23:59|删除0"};
        // The button text is followed by its visibility constant (0 VISIBLE, 4 INVISIBLE, 8 GONE):
        // 查看8 is a 查看 button that is gone, and a bare 4 is an empty, invisible button.
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], row(rv, i));

        // a row opens its details; K05 (in use) has the 续费记录 link to its orders
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Position 3 is K05, the card in use.
        Intent detailsIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CardDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());
        CardDetailsActivity details = Robolectric.buildActivity(CardDetailsActivity.class, detailsIntent).setup().get();
        assertEquals("鄂E10005", text(details, R.id.card_details_carnumber));
        // The details show dates only; the 23:59 from the list row is dropped.
        assertEquals("2026-07-01", text(details, R.id.card_details_start_time));
        assertEquals("2027-06-30", text(details, R.id.card_details_end_time));
        // head_right_text is the 续费记录 link; it shows for this card and for the archived card, but
        // not for refused or waiting cards.
        View link = details.findViewById(R.id.head_right_text);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        CardRecordActivity records = Robolectric.buildActivity(CardRecordActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // K05 has two orders: the first application and a renewal.
        RecyclerView orders = loaded(records, R.id.card_record_recycler_view, 2);
        // texts lists every TextView in view order, so labels and values alternate; 6 months at
        // 300.00 gives ¥1800.00, running from 2026-07-01 to 2026-12-31.
        assertEquals("[大型车月卡 办理, 2026-06-20 09:15, 办理个数, 6, 开始时间, 2026-07-01, 到期时间, 2026-12-31, 总价, ¥1800.00]",
                texts(orders.findViewHolderForAdapterPosition(0).itemView).toString());
        assertEquals("大型车月卡 续费", texts(orders.findViewHolderForAdapterPosition(1).itemView).get(0));

        // 删除 on the overdue card removes it on the server and reloads the list
        rv.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.item_card_btn).performClick();
        // Row 6 is K08, the expired card; deleting it calls the server and reloads the list to six
        // cards.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Checks the reloaded data itself, not just its count.
        for (Object card : ((MultiItemTypeAdapter<?>) rv.getAdapter()).getList())
            assertFalse("K08".equals(((ParkCardInfo) card).getCardid()));
    }

    /** The action each status's button takes, card_ok, the details fields by status and the empty list. */
    @Test
    public void buttonsAndDetailsByStatus() throws Exception {
        // Built without an intent, unlike the first test; it still loads the same seven cards.
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        RecyclerView rv = loaded(list, R.id.card_recycler_view, 7);

        // Row 1 (approved) goes to payment with its card.
        Intent pay = clickButton(list, rv, 1);
        assertEquals(CardPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("K02", card(pay).getCardid());
        // Row 3 (in use) goes to the apply screen as a renewal, with audit false.
        Intent renew = clickButton(list, rv, 3);
        assertEquals(CardApplyActivity.class.getName(), renew.getComponent().getClassName());
        assertTrue(card(renew).isRenew());
        assertFalse(renew.getBooleanExtra("audit", true));
        // Row 2 (refused) goes to the apply screen in audit mode and not as a renewal; its button
        // is GONE in the list, but performClick still runs the listener.
        Intent audit = clickButton(list, rv, 2);
        assertEquals(CardApplyActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals("K03", card(audit).getCardid());
        assertTrue(audit.getBooleanExtra("audit", false));
        assertFalse(card(audit).isRenew());

        // card_ok starts a new application through park search.
        list.findViewById(R.id.card_ok).performClick();
        assertEquals(ParkSearchActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        List<?> cards = ((MultiItemTypeAdapter<?>) rv.getAdapter()).getList();
        // Details are built straight from the adapter's card objects, skipping the row click.
        CardDetailsActivity archived = details((ParkCardInfo) cards.get(4));
        assertEquals("封存时间", text(archived, R.id.card_details_invalid_time_title));
        // An archived card shows a start and an end date joined by a hyphen; a cancelled card
        // shows a single date.
        assertEquals("2026-02-01-2026-02-28", text(archived, R.id.card_details_invalid_time));
        assertEquals(View.GONE, archived.findViewById(R.id.card_details_reason_layout).getVisibility());
        assertEquals(View.VISIBLE, archived.findViewById(R.id.head_right_text).getVisibility());
        CardDetailsActivity off = details((ParkCardInfo) cards.get(5));
        assertEquals("注销时间", text(off, R.id.card_details_invalid_time_title));
        assertEquals("2025-12-20", text(off, R.id.card_details_invalid_time));
        assertEquals(View.VISIBLE, off.findViewById(R.id.card_details_invalid_time_layout).getVisibility());
        // A refused card shows its reason and status, but no invalid time and no records link.
        CardDetailsActivity refused = details((ParkCardInfo) cards.get(2));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.card_details_reason_layout).getVisibility());
        assertEquals("行驶证照片不清晰", text(refused, R.id.card_details_reason));
        assertEquals("审核未通过", text(refused, R.id.card_details_status));
        assertEquals(View.GONE, refused.findViewById(R.id.card_details_invalid_time_layout).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.head_right_text).getVisibility());
        // An approved card also gets the 去支付 button on its details screen.
        CardDetailsActivity unpaid = details((ParkCardInfo) cards.get(1));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.card_btn).getVisibility());
        assertEquals("去支付", text(unpaid, R.id.card_btn));
        CardDetailsActivity waiting = details((ParkCardInfo) cards.get(0));
        assertEquals(View.GONE, waiting.findViewById(R.id.head_right_text).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.card_details_reason_layout).getVisibility());

        // User 1002 has no cards, so the list shows the no-data view and hides the recycler.
        PrefsStore.getInstance().setUserId("1002");
        CardListActivity empty = Robolectric.buildActivity(CardListActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.card_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.card_recycler_view).getVisibility());
    }

    /** Opening the list closes the card screens already open, so the list is there once. */
    @Test
    public void startClosesOpenCardScreens() throws Exception {
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
        ParkCardInfo info = new ParkCardInfo();
        // Opened with an empty card, since all that matters here is that the screen is open.
        CardDetailsActivity details = Robolectric.buildActivity(CardDetailsActivity.class,
                new Intent().putExtra("data", info)).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping 月卡 finishes both open card screens before the list starts; the main screen
        // stays.
        main.findViewById(R.id.main_month_card).performClick();
        assertTrue(list.isFinishing());
        assertTrue(details.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(CardListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The adapter may be null before loading, hence the null check. Measuring at 480×4000 leaves
     * room for every row; without a layout pass, findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView loaded(Activity activity, int ptrId, int count) throws Exception {
        RecyclerView rv = ((PullToRefreshRecyclerView) activity.findViewById(ptrId)).getRefreshableView();
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
        return rv;
    }

    /**
     * Only the lower 24 bits of the colour are kept, dropping alpha, and printed as six hex
     * digits, so 0xFF1565C0 prints as #1565C0.
     */
    private static String row(RecyclerView rv, int position) {
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        TextView status = (TextView) item.findViewById(R.id.item_card_status);
        TextView button = (TextView) item.findViewById(R.id.item_card_btn);
        return text(item, R.id.item_card_ploname) + "|" + text(item, R.id.item_card_plate) + "|"
                + text(item, R.id.item_card_price) + "|" + status.getText()
                + String.format("#%06X", status.getCurrentTextColor() & 0xFFFFFF) + "|"
                + text(item, R.id.item_card_deadline) + "|" + button.getText() + button.getVisibility();
    }

    /**
     * Clicks the row's button and returns the intent it started, or null if it started nothing.
     */
    private static Intent clickButton(Activity list, RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_card_btn).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static ParkCardInfo card(Intent intent) {
        return (ParkCardInfo) intent.getSerializableExtra("data");
    }

    /**
     * Opens details with the card in the data extra.
     */
    private static CardDetailsActivity details(ParkCardInfo info) {
        return Robolectric.buildActivity(CardDetailsActivity.class, new Intent().putExtra("data", info)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        AppTestSupport.collectTexts(view, out);
        return out;
    }
}
