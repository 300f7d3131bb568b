/*
 * Tests the stop-record list inside MainActivity against the backend's records. loaded waits for
 * one more adapter item than there are records, for the pull indicator header, then lays out the
 * window so rows exist for reading texts and clicking. The static needRefresh flag is reset before
 * each test. The second test deletes a record on the server to show that a plain resume keeps the
 * old list and only the flag forces a reload.
 */
package com.lanlatro.epark.parking.ui.fragment;

import static com.lanlatro.epark.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.AppTestSupport;
import com.lanlatro.epark.core.PrefsStore;
import com.lanlatro.epark.parking.model.StopRecordParams;
import com.lanlatro.epark.parking.ui.activity.RecordRoadDetailActivity;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordStopRoadFragmentTest {
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Before
    public void setUp() {
        // A static field keeps its value between tests in one JVM, so a leftover true would
        // trigger an unexpected reload.
        RecordStopRoadFragment.needRefresh = false;
    }

    /** The main screen lists the user's stop records; a row opens that record's details. */
    @Test
    public void stopRecordsJob() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = loaded(main, 3);
        List<String> texts = new ArrayList<>();
        AppTestSupport.collectTexts(list, texts);
        assertEquals("[五峰县城停车场, 鄂E10005, 2026-05-20 10:30, ¥6.00, 五峰广场停车场, 鄂E10005, 2026-05-21 08:12, ¥6.00, "
                + "渔洋关停车场, 鄂E10002, 2026-05-22 14:00, ¥4.00]", texts.toString());

        // row 2 of the ListView is the second record (row 0 is the pull indicator header)
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordRoadDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(RecordRoadDetailActivity.class, intent).setup().get();
        assertEquals("停车场：五峰广场停车场", text(detail, R.id.record_detail_parkname));
        assertEquals("泊位号：B003", text(detail, R.id.record_detail_berthcode));
        assertEquals("驶离时间：2026-05-21 10:17", text(detail, R.id.record_detail_outtime));
        assertEquals("金额：¥6.00", text(detail, R.id.record_detail_money));

        // User 1002 gets the empty-state view in place of the list.
        PrefsStore.getInstance().setUserId("1002");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> other.findViewById(R.id.stopDetail_linear).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.stop_ptr_listview).getVisibility());
    }

    /** Resuming reloads only when needRefresh is set (and clears it); a long press deletes nothing here. */
    @Test
    public void refreshFlagAndNoDeleteInThisFlavor() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = loaded(controller.get(), 3);

        // raw/configure has deleteStopRecord false: a long press has no handler
        assertNull(list.getOnItemLongClickListener());

        // another screen removes R03 on the server
        assertEquals(1, new StopRecordParams().delete("R03", "1").toBlocking().first().state);
        // A resume without the flag: the test waits and drains the looper so any reload would have
        // finished. The count of 4 (3 records plus the header) shows nothing reloaded.
        controller.pause().resume();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount());

        // With the flag set, resume clears it and reloads; 3 items means 2 records plus the
        // header.
        RecordStopRoadFragment.needRefresh = true;
        controller.pause().resume();
        assertFalse(RecordStopRoadFragment.needRefresh);
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    private static ListView loaded(Activity activity, int records) throws Exception {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.stop_ptr_listview)).getRefreshableView();
        // One more item than records, because the ListView adapter also counts the pull indicator
        // header.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == records + 1);
        View decor = activity.getWindow().getDecorView();
        // A 480 by 1600 layout is tall enough for every row to be attached, so texts and child
        // clicks reach them all.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
