/*
 * Drives CardApplyActivity the way a user would and asserts the toasts, dialog titles, date
 * limits, counts and the next screen started. Each test starts the screen with an intent carrying
 * the audit flag and either a park (NearInfo, for a new card) or a seed card of user 1001 (for
 * renewal or audit). The nested Screens helper owns every ActivityController it creates. It opens
 * picker dialogs by tapping their rows, waits for each new non-progress dialog, and tears all
 * screens down after each test. Expected dates are computed from the device clock at midnight, so
 * they hold on whatever day the test runs.
 */
package com.lanlatro.epark.card.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanlatro.epark.AppTestSupport;
import com.lanlatro.epark.core.PrefsStore;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.wufeng.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Card application rules: missing choices, the date range, the count limit, renewal and audit of an existing card. */
@RunWith(RobolectricTestRunner.class)
public class CardApplyActivityTest {
    @Rule
    public final AppTestSupport support = new AppTestSupport();
    /**
     * JUnit creates a new instance for each test, so this controller list never carries screens
     * from one test to the next.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        // The default user for these tests; the renewal and audit tests switch to 1001, whose
        // cards are in the seed.
        PrefsStore.getInstance().setUserId("1002"); // has the plate 鄂Q12345
    }

    @After
    public void tearDown() {
        screens.destroy();
    }

    @Test
    public void eachMissingChoiceShowsItsMessage() throws Exception {
        // A park from the nearby list starts a fresh application with nothing chosen yet.
        CardApplyActivity apply = screens.start(CardApplyActivity.class, applyIntent(park("C01", "P01", "五峰县城停车场"), false));
        // With nothing chosen, next reports the missing vehicle first; once a plate is picked, the
        // same button reports the missing card type instead.
        assertToast(apply, R.id.btn_next, "请选择车辆");
        assertToast(apply, R.id.card_apply_type_layout, "请选择车牌类型");
        assertToast(apply, R.id.card_apply_date_layout, "请选择月卡类型");
        assertToast(apply, R.id.card_apply_plus, "请选择月卡类型");
        // Plates load asynchronously and picking needs them loaded; the plate row's hint changing
        // to 请选择 marks that moment.
        Screens.waitForPlates(apply, "请选择");
        screens.pick(apply, R.id.card_apply_plate_layout, "鄂Q12345");
        assertToast(apply, R.id.btn_next, "请选择月卡类型");

        // Park C03 has no month card for 大型车, so after the plate type is chosen the card type row
        // answers with a toast instead of a picker.
        CardApplyActivity empty = screens.start(CardApplyActivity.class, applyIntent(park("C03", "P03", "渔洋关停车场"), false));
        screens.pick(empty, R.id.card_type_plate, "大型车");
        Screens.tap(empty, R.id.card_apply_type_layout);
        AppTestSupport.waitFor(() -> "该停车场暂无月卡".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A today-only type allows only today; another type from tomorrow for a year; the count stays within 1..maxnum. */
    @Test
    public void dateRangeAndCountLimit() throws Exception {
        CardApplyActivity apply = screens.start(CardApplyActivity.class, applyIntent(park("C01", "P01", "五峰县城停车场"), false));
        screens.pick(apply, R.id.card_type_plate, "大型车");
        screens.pick(apply, R.id.card_apply_type_layout, "大型车季卡"); // istoday 1, maxnum 2, 3 months a unit
        Calendar today = midnight(0);
        assertEquals(day(today), text(apply, R.id.card_apply_date));
        // The picker's title carries the today-only notice; for the other type the title is empty.
        DatePicker picker = screens.openDatePicker(apply, "该月卡只限当天办理");
        assertEquals(today.getTimeInMillis(), picker.getMinDate());
        // The max date is the last millisecond of today, so no other day can be picked.
        assertEquals(midnight(1).getTimeInMillis() - 1, picker.getMaxDate());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The count starts at 1, its lower bound, so minus is disabled.
        assertFalse(apply.findViewById(R.id.card_apply_minus).isEnabled());
        // Three taps from 1 would reach 4, but the count stops at maxnum 2 and plus becomes
        // disabled.
        for (int i = 0; i < 3; i++) Screens.tap(apply, R.id.card_apply_plus);
        assertEquals("2", text(apply, R.id.card_apply_count));
        assertFalse(apply.findViewById(R.id.card_apply_plus).isEnabled());
        // End date: 2 units × 3 months × 30 days = 180 days after today, the same 30-day month the
        // renewal test shows.
        Calendar end = midnight(180);
        assertEquals(day(end), text(apply, R.id.card_apply_valid_time));

        screens.pick(apply, R.id.card_apply_type_layout, "大型车月卡");
        // Switching the card type resets the count to 1.
        assertEquals("1", text(apply, R.id.card_apply_count));
        picker = screens.openDatePicker(apply, "");
        assertEquals(midnight(1).getTimeInMillis(), picker.getMinDate());
        // Checked only as a lower bound: the last pickable day is at least tomorrow plus 365 days.
        assertTrue(picker.getMaxDate() >= midnight(366).getTimeInMillis() - 1);
    }

    /** Renewing a card in use (status 5): starts the day after its end, plate and type fixed, on to payment with the quote. */
    @Test
    public void renewalStartsAfterTheCardAndGoesToPayment() throws Exception {
        PrefsStore.getInstance().setUserId("1001");
        CardApplyActivity apply = screens.start(CardApplyActivity.class, applyIntent(seedCard("K05"), false));
        // K05 ends 2027-06-30, so the renewal starts 2027-07-01, and one 30-day unit ends
        // 2027-07-31.
        assertEquals("2027-07-01 2027-07-31", text(apply, R.id.card_apply_date) + " " + text(apply, R.id.card_apply_valid_time));
        assertFalse(apply.findViewById(R.id.card_apply_plate_layout).isEnabled()
                || apply.findViewById(R.id.card_apply_type_layout).isEnabled() || apply.findViewById(R.id.card_apply_date_layout).isEnabled());
        // Four taps from 1 stop at 3, the cap for this card; three 30-day units from 2027-07-01
        // end 2027-09-29.
        for (int i = 0; i < 4; i++) Screens.tap(apply, R.id.card_apply_plus);
        assertEquals("3 2027-09-29", text(apply, R.id.card_apply_count) + " " + text(apply, R.id.card_apply_valid_time));
        Screens.tap(apply, R.id.btn_next);
        Intent pay = screens.waitForStart(apply, CardPayActivity.class);
        ParkCardInfo card = (ParkCardInfo) pay.getSerializableExtra("data");
        // 900.00 is 3 × the 300.00 price the card list shows for K05; cardnum carries the count
        // and isRenew carries the renewal flag.
        assertEquals("K05 鄂E10005 900.00 3 true", card.getCardid() + " " + card.getCarnumber() + " "
                + card.getTotalprice() + " " + card.cardnum + " " + card.isRenew());
    }

    /** Resubmitting a rejected card (status 3): no start date until one is picked, then verification in audit mode. */
    @Test
    public void auditNeedsADateAndGoesToVerification() throws Exception {
        PrefsStore.getInstance().setUserId("1001");
        CardApplyActivity apply = screens.start(CardApplyActivity.class, applyIntent(seedCard("K03"), true));
        // An audited card starts with no start date, and both plus and next refuse until one is
        // picked.
        assertEquals("", text(apply, R.id.card_apply_date));
        assertToast(apply, R.id.card_apply_plus, "请选择开始时间");
        assertToast(apply, R.id.btn_next, "请选择开始时间");
        // A null item confirms the date picker with its preset, which is tomorrow.
        screens.pick(apply, R.id.card_apply_date_layout, null);
        assertEquals(day(midnight(1)), text(apply, R.id.card_apply_date));
        Screens.tap(apply, R.id.btn_next);
        Intent verify = screens.waitForStart(apply, CardVerifyActivity.class);
        assertTrue(verify.getBooleanExtra("audit", false));
        assertEquals("K03", ((ParkCardInfo) verify.getSerializableExtra("data")).getCardid());
    }

    /**
     * Resets the toast record first, so an earlier toast cannot satisfy the check; if the tap
     * shows no toast, the latest text is null and the assertion fails.
     */
    private static void assertToast(Activity activity, int id, String message) {
        ShadowToast.reset();
        Screens.tap(activity, id);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Time of day is zeroed before days are added, so midnight(1) is tomorrow at 00:00 and one
     * millisecond less is the end of today.
     */
    private static Calendar midnight(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, daysFromToday);
        return c;
    }

    private static String day(Calendar c) {
        // The same yyyy-MM-dd form the screen shows; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** The extras CardApplyActivity.start sends. */
    private static Intent applyIntent(Serializable data, boolean audit) {
        // data holds a NearInfo park for a new card, or a ParkCardInfo for renewal and audit.
        return new Intent(RuntimeEnvironment.getApplication(), CardApplyActivity.class).putExtra("data", data).putExtra("audit", audit);
    }

    private static NearInfo park(String comid, String id, String name) {
        // Built through Gson from JSON, so only comid, id and name are set.
        return new Gson().fromJson("{\"comid\":\"" + comid + "\",\"id\":\"" + id + "\",\"name\":\"" + name + "\"}", NearInfo.class);
    }

    /** A card of user 1001 as the backend stand-in's seed holds it. */
    private static ParkCardInfo seedCard(String cardid) {
        // Reads the seed from the test classpath as UTF-8, since it holds Chinese text; cards are
        // grouped by user id under cards.
        JsonElement seed = JsonParser.parseReader(new InputStreamReader(
                CardApplyActivityTest.class.getResourceAsStream("/epark/backend/seed.json"), java.nio.charset.StandardCharsets.UTF_8));
        for (JsonElement card : seed.getAsJsonObject().getAsJsonObject("cards").getAsJsonArray("1001")) {
            if (cardid.equals(card.getAsJsonObject().get("cardid").getAsString())) return new Gson().fromJson(card, ParkCardInfo.class);
        }
        // Fails the test when user 1001 has no card with that id in the seed.
        throw new AssertionError(cardid);
    }

    /** Starts screens, drives the picker dialogs as a user would, and destroys the screens at the end. */
    static final class Screens {
        /**
         * Every controller started so far, kept so that destroy can take each one through the end
         * of its life.
         */
        private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

        <A extends Activity> A start(Class<A> type, Intent intent) throws Exception {
            ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            // The condition is always true; the call is there only for whatever waitFor runs
            // before it checks.
            AppTestSupport.waitFor(() -> true);
            return controller.get();
        }

        /** A tap, then the main looper runs (butterknife's click listeners take the next tap only after that). */
        static void tap(Activity activity, int id) {
            activity.findViewById(id).performClick();
            // Runs the main looper's queued work, including anything the click posted.
            shadowOf(Looper.getMainLooper()).idle();
        }

        void destroy() {
            // Each screen is paused, stopped and destroyed, in the order it was started.
            for (ActivityController<? extends Activity> controller : controllers) controller.pause().stop().destroy();
        }

        /** Taps the row, waits for its picker, checks the item with that text (null: keeps the preset) and confirms. */
        void pick(Activity activity, int rowId, String item) throws Exception {
            AlertDialog dialog = tapForDialog(activity, rowId);
            // For a preset such as the date picker, the dialog is confirmed as it is.
            if (item != null) {
                List<String> items = new ArrayList<>();
                for (CharSequence s : shadowOf(dialog).getItems()) items.add(s.toString());
                assertTrue(items + " lacks " + item, items.contains(item));
                // The shadow clicks by position; if two items share a text, the first one wins.
                shadowOf(dialog).clickOnItem(items.indexOf(item));
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppTestSupport.waitFor(() -> true);
        }

        DatePicker openDatePicker(Activity activity, String title) throws Exception {
            AlertDialog dialog = tapForDialog(activity, R.id.card_apply_date_layout);
            // String.valueOf turns a missing title into "null", so an empty expected title needs a
            // dialog whose title is empty, not absent.
            assertEquals(title, String.valueOf(shadowOf(dialog).getTitle()));
            return (DatePicker) shadowOf(dialog).getView();
        }

        private AlertDialog tapForDialog(Activity activity, int rowId) throws Exception {
            // The dialog already showing is remembered, so a stale one cannot satisfy the wait.
            Dialog before = ShadowAlertDialog.getLatestAlertDialog();
            tap(activity, rowId);
            AppTestSupport.waitFor(() -> {
                Dialog d = ShadowAlertDialog.getLatestAlertDialog();
                // ProgressDialog extends AlertDialog, so without this check a loading spinner
                // would be taken for the picker.
                return d != before && d.isShowing() && !(d instanceof ProgressDialog);
            });
            return ShadowAlertDialog.getLatestAlertDialog();
        }

        /** Waits for the bound plates to load (the plate row's hint tells it). */
        static void waitForPlates(Activity apply, String hint) throws Exception {
            // getHint returns a CharSequence, so contentEquals compares its characters rather than
            // its identity.
            AppTestSupport.waitFor(() -> hint.contentEquals(((TextView) apply.findViewById(R.id.card_apply_plate)).getHint()));
        }

        /** The next screen of that type the activity starts (screens started before it are passed over). */
        Intent waitForStart(Activity activity, Class<? extends Activity> type) throws Exception {
            Intent[] found = new Intent[1];
            AppTestSupport.waitFor(() -> {
                // Each poll drains every started intent and keeps the last one of the wanted type;
                // intents of other types are consumed and are gone for later calls.
                for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
                }
                return found[0] != null;
            });
            return found[0];
        }
    }
}
