/*
 * Tests the park search screen, with activities started through Screens from CardApplyActivityTest
 * and destroyed after each test. Location comes from a last-known GPS fix set on the shadow
 * LocationManager, and permission state from the shadow application. The first test follows a
 * searched park into CardApplyActivity and binds a plate in BindPlatesActivity, handing that
 * result back by hand, and ends at the intent for CardVerifyActivity. searchFor fires the editor's
 * search action and waits for the loading view to hide. row lays the list out before reading a
 * row's texts.
 */
package com.lanlatro.epark.card.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.AppTestSupport;
import com.lanlatro.epark.card.ui.activity.CardApplyActivityTest.Screens;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Park search: locating, the permission branches, paging in the parks, keyword search, and the way on to a card. */
@RunWith(RobolectricTestRunner.class)
public class ParkSearchActivityTest {
    /**
     * The permission the screen requests on start, as locationPermissionBranches asserts.
     */
    private static final String LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    @Rule
    public final AppTestSupport support = new AppTestSupport();
    /**
     * Tracks the activities a test starts, so tearDown can destroy them all.
     */
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.destroy();
    }

    /** Job: search a park near the user, apply for a card there (binding a plate first), on to verification. */
    @Test
    public void searchApplyBindAndVerify() throws Exception {
        // The permission and the fix are set before the screen starts, so its first load is
        // centred on the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        setLastLocation(30.151, 110.701); // beside 渔洋关停车场
        ParkSearchActivity search = screens.start(ParkSearchActivity.class, null);
        waitForRows(search);
        // A row reads name, address and distance; the distance is measured from the fix set above.
        assertEquals("渔洋关停车场|渔洋关镇沿河路20号|147m", row(search, 0));
        searchFor(search, "广场");
        assertEquals(1, list(search).getAdapter().getItemCount());
        // A row click starts CardApplyActivity with the chosen NearInfo under "data".
        list(search).getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("五峰广场停车场", ((NearInfo) next.getSerializableExtra("data")).getName());

        CardApplyActivity apply = screens.start(CardApplyActivity.class, next);
        assertEquals("五峰广场停车场", ((TextView) apply.findViewById(R.id.card_apply_park_lot)).getText().toString());
        // The user has no bound plate yet, so the screen shows the bind prompt. Tapping the plate
        // row then starts BindPlatesActivity for a result.
        Screens.waitForPlates(apply, "请绑定车牌");
        Screens.tap(apply, R.id.card_apply_plate_layout);
        ShadowActivity.IntentForResult bindRequest = shadowOf(apply).getNextStartedActivityForResult();
        BindPlatesActivity bind = screens.start(BindPlatesActivity.class, bindRequest.intent);
        ((EditText) bind.findViewById(R.id.bind_plates_et)).setText("鄂E88888");
        Screens.tap(bind, R.id.bind_plates_btn);
        AppTestSupport.waitFor(bind::isFinishing);
        // Robolectric does not pass results between activities, so bind's result code and intent
        // are handed to apply with the original request intent.
        shadowOf(apply).receiveResult(bindRequest.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // Once a plate is bound, the prompt changes to the select hint.
        Screens.waitForPlates(apply, "请选择");

        screens.pick(apply, R.id.card_apply_plate_layout, "鄂E88888");
        screens.pick(apply, R.id.card_type_plate, "大型车");
        screens.pick(apply, R.id.card_apply_type_layout, "大型车月卡");
        screens.pick(apply, R.id.card_apply_date_layout, null);
        // The plus button raises the count from 1 to 2, which the card's cardnum 2 confirms.
        Screens.tap(apply, R.id.card_apply_plus);
        Screens.tap(apply, R.id.btn_next);
        Intent verify = screens.waitForStart(apply, CardVerifyActivity.class);
        ParkCardInfo card = (ParkCardInfo) verify.getSerializableExtra("data");
        // The fields are joined into one string, so a single mismatch shows every value at once.
        assertEquals("鄂E88888 五峰广场停车场 大型车月卡 480.00 2", card.getCarnumber() + " " + card.getPloname() + " "
                + card.getTypename() + " " + card.getTotalprice() + " " + card.cardnum);
    }

    /** Granted: the last known place is the search centre and the bus event reloads; denied: toast and the default centre; never ask: settings dialog. */
    @Test
    public void locationPermissionBranches() throws Exception {
        // No permission is granted in this test, so the screen asks for it on start.
        ParkSearchActivity search = screens.start(ParkSearchActivity.class, null);
        assertEquals(LOCATION, shadowOf(search).getLastRequestedPermission().requestedPermissions[0]);
        // With shouldShowRequestPermissionRationale left false, a denial takes the never-ask path
        // and brings up the dialog that points to settings.
        search.onRequestPermissionsResult(20, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限已被拒绝，请到设置中开启", shadowOf(dialog).getMessage().toString());
        // Earlier starts are cleared, so the next started intent is the one from the dialog
        // button.
        shadowOf(search).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(search).getNextStartedActivity().getAction());

        // With rationale true, the next denial is a plain refusal, which only toasts.
        shadowOf(search.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        search.onRequestPermissionsResult(20, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您已拒绝定位权限", ShadowToast.getTextOfLatestToast());

        // After the refusal, the list is centred on the default point.
        waitForRows(search);
        assertTrue(row(search, 0).startsWith("五峰县城停车场|"));
        // The grant and the new fix must be in place before the granted result arrives; the list
        // then reloads centred on the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        setLastLocation(30.65, 111.35); // at 宜昌东站停车场
        search.onRequestPermissionsResult(20, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppTestSupport.waitFor(() -> row(search, 0).startsWith("宜昌东站停车场|"));
    }

    /** An empty (or blank) keyword only warns; clearing the field runs the blank search again. */
    @Test
    public void keywordRules() throws Exception {
        ParkSearchActivity search = screens.start(ParkSearchActivity.class, null);
        // A keyword of only spaces counts as empty, so the screen warns and runs no search.
        searchFor(search, "  ");
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        searchFor(search, "渔洋关");
        assertEquals(1, list(search).getAdapter().getItemCount());
        // The close button clears the field and reruns the blank search, bringing back the full
        // list of 5, and then hides itself as INVISIBLE.
        Screens.tap(search, R.id.park_search_close);
        AppTestSupport.waitFor(() -> list(search).getAdapter().getItemCount() == 5);
        assertEquals(View.INVISIBLE, search.findViewById(R.id.park_search_close).getVisibility());
    }

    /**
     * Stores a GPS fix, stamped with the current time, as the last known location the screen will
     * read.
     */
    private static void setLastLocation(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * The RecyclerView inside the pull-to-refresh wrapper.
     */
    private static RecyclerView list(ParkSearchActivity search) {
        return ((com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView) search.findViewById(R.id.park_search_list)).getRefreshableView();
    }

    /** Waits for the rows that the screen loads on opening, with no gesture of the user's. */
    private static void waitForRows(ParkSearchActivity search) throws Exception {
        // Counts attached child views, not adapter items, so the rows must also have been laid
        // out.
        AppTestSupport.waitFor(() -> list(search).getChildCount() > 0);
    }

    /** Types the keyword and presses the keyboard's search key; waits for the request to end. */
    private static void searchFor(ParkSearchActivity search, String keyword) throws Exception {
        EditText et = search.findViewById(R.id.park_search_et);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is only over once the loading view stops being VISIBLE.
        AppTestSupport.waitFor(() -> search.findViewById(R.id.park_search_loading).getVisibility() != View.VISIBLE);
    }

    /** The texts of the row at position, joined with '|'. */
    private static String row(ParkSearchActivity search, int position) {
        RecyclerView list = list(search);
        // Measuring and laying out at 480 by 800 makes the RecyclerView attach row views. position
        // is a child index, so it only reaches rows on that first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        AppTestSupport.collectTexts(list.getChildAt(position), texts);
        return String.join("|", texts);
    }
}
