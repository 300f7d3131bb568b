/*
 * Robolectric tests that drive the card verification screen end to end against the test backend
 * from the AppTestSupport rule. Each test builds a quoted card through CardApiModel and opens the
 * screen with CardVerifyActivity.start. It answers the screen's image picker with PNG files
 * written into the temporary folder. It then checks toasts, dialogs, started intents and the
 * requests the server recorded. The helpers share only the static slot tables and the two rules,
 * and they must run in order: click idles the main looper so the picker intent is already started
 * when answerPicker reads it.
 */
package com.lanlatro.epark.card.ui.activity;

import static com.lanlatro.epark.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.AppTestSupport;
import com.lanlatro.epark.card.contract.CardOperateContract;
import com.lanlatro.epark.card.model.CardApiModel;
import com.lanlatro.epark.card.model.CardListApiModel;
import com.lanlatro.epark.card.presenter.CardOperatePresenter;
import com.lanlatro.epark.card.ui.dialog.VerifyAlertDialog;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.trinity.publics.ui.PhotoActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class CardVerifyActivityTest {

    /**
     * SLOTS, PREVIEWS and CLOSES are parallel by index: 0 and 1 are the identity slots, 2 and 3
     * the driving slots. For example, pick(verify, 3, file) taps SLOTS[3] and then expects
     * PREVIEWS[3] and CLOSES[3] to be visible.
     */
    private static final int[] SLOTS = {R.id.card_verify_identity_01_layout, R.id.card_verify_identity_02_layout,
            R.id.card_verify_driving_01_layout, R.id.card_verify_driving_02_layout};
    private static final int[] PREVIEWS = {R.id.card_verify_identity_01, R.id.card_verify_identity_02,
            R.id.card_verify_driving_01, R.id.card_verify_driving_02};
    private static final int[] CLOSES = {R.id.card_verify_identity_01_close, R.id.card_verify_identity_02_close,
            R.id.card_verify_driving_01_close, R.id.card_verify_driving_02_close};

    /**
     * Holds the generated PNGs and the broken file; TemporaryFolder.newFile throws if a name is
     * already taken, so names must differ within one test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Supplies the request queue read through support.server.takeRequest and the stored files read
     * through support.backend.getUpload.
     */
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Before
    public void setUp() {
        // Granted on the application before any screen opens, so the screen already holds the
        // storage permission when photos are picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Picks two photos, ticks the agreement, submits: both files reach the server, the order lands in the card list. */
    @Test
    public void submittedPhotosReachServerAndOrderIsListed() throws Exception {
        // A null old card id means a fresh application, and audit is off.
        CardVerifyActivity verify = open(quote(null), false);
        // Each file is filled with a different solid colour, so the two files have different bytes
        // and each upload body can be matched to exactly one of them.
        File id = image("id.png", 0xff0000), licence = image("licence.png", 0x00ff00);
        // Slots 0 and 3 give one identity photo and one driving photo, which is the two photos
        // that submit requires.
        pick(verify, 0, id);
        pick(verify, 3, licence);
        click(verify.findViewById(R.id.card_apply_agreement_cb));
        click(verify.findViewById(R.id.btn_verify));

        // Submitting is asynchronous; the dialog only counts once it is the latest dialog and
        // showing.
        final VerifyAlertDialog dialog = waitForDialog(VerifyAlertDialog.class);
        assertEquals("提交成功，我们会在1个工作日内进行审核，审核通过后请您及时查看并支付月卡费用",
                ((TextView) dialog.findViewById(R.id.dialog_verify_text)).getText().toString());
        // One request per photo, in the order the photos were picked. indexOf must be above 0
        // because the file bytes sit after the request's part headers, not at its start.
        List<RecordedRequest> uploads = uploads();
        assertEquals(2, uploads.size());
        assertTrue(uploads.get(0).getBody().readByteString().indexOf(ByteString.of(Files.readAllBytes(id.toPath()))) > 0);
        assertTrue(uploads.get(1).getBody().readByteString().indexOf(ByteString.of(Files.readAllBytes(licence.toPath()))) > 0);
        // Both uploads carry this same name, as the filenames value name:name shows, and the
        // backend holds the second upload's bytes (the licence) under it.
        String name = "C01_T01_鄂Q12345_.jpg";   // park, type, plate and the (hidden) photo key
        assertArrayEquals(Files.readAllBytes(licence.toPath()), support.backend.getUpload(name));

        // OK starts CardListActivity; Robolectric only records the intent, so the test builds the
        // list screen from it.
        click(dialog.findViewById(R.id.btn_ok));
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(CardListActivity.class.getName(), next.getComponent().getClassName());
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class, next).setup().get();
        RecyclerView recycler = ((PullToRefreshRecyclerView) list.findViewById(R.id.card_recycler_view)).getRefreshableView();
        // The list loads from the backend asynchronously, so the test waits for a non-empty
        // adapter before reading row 0.
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0);
        ParkCardInfo order = (ParkCardInfo) ((MultiItemTypeAdapter) recycler.getAdapter()).getListItem(0);
        assertEquals("鄂Q12345", order.getCarnumber());
        assertEquals("1", order.getCardorderstatus());
        // The order's filenames value joins the names of the two uploads with ':'.
        assertEquals(name + ":" + name, order.getFilenames());
    }

    /** Slots fill, preview, clear and fail; submit asks for two photos and the agreement; the agreement text comes from the server. */
    @Test
    public void photoSlotsAndSubmitChecks() throws Exception {
        CardVerifyActivity verify = open(quote(null), false);
        // With no photos, submit warns about the photos first, before it checks the agreement.
        click(verify.findViewById(R.id.btn_verify));
        assertEquals("请补充相应的照片", ShadowToast.getTextOfLatestToast());

        File first = image("a.png", 0x0000ff), second = image("b.png", 0xffff00);
        pick(verify, 0, first);
        pick(verify, 2, second);
        // Two photos are enough, but with the agreement unticked the agreement toast follows, so
        // the photo check runs before the agreement check.
        click(verify.findViewById(R.id.btn_verify));
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());

        // Tapping a filled preview opens PhotoActivity with the list of filled photos and the
        // index of the tapped one. Here there are two entries, for slots 0 and 2.
        click(verify.findViewById(PREVIEWS[2]));
        Intent photo = shadowOf(verify).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        List<?> photos = (List<?>) photo.getSerializableExtra("photos");
        assertEquals(2, photos.size());
        // The -1 default makes a missing index fail at get. The bytes are compared, so the check
        // holds whichever File object the list carries.
        File tapped = (File) photos.get(photo.getIntExtra("index", -1));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(tapped.toPath()));
        // Building PhotoActivity and waiting for its drawable shows that the file handed over can
        // actually be decoded.
        ImageView shown = (ImageView) Robolectric.buildActivity(PhotoActivity.class, photo).setup().get().findViewById(R.id.photo_image);
        waitFor(() -> shown.getDrawable() != null);

        // Closing slot 0 hides its preview and close button. One photo remains, fewer than two, so
        // a ticked agreement still gets the photo toast.
        click(verify.findViewById(CLOSES[0]));
        assertEquals(View.GONE, verify.findViewById(PREVIEWS[0]).getVisibility());
        assertEquals(View.GONE, verify.findViewById(CLOSES[0]).getVisibility());
        click(verify.findViewById(R.id.card_apply_agreement_cb));
        click(verify.findViewById(R.id.btn_verify));
        assertEquals("请补充相应的照片", ShadowToast.getTextOfLatestToast());

        // This must be set before the broken file is picked, so that decoding it yields no bitmap
        // and the screen takes its failure path.
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // decode as Android does: no bitmap from bad bytes
        File broken = tmp.newFile("broken.png");
        Files.write(broken.toPath(), "not an image".getBytes());
        // The slot is tapped and answered by hand rather than through pick, because pick asserts
        // the preview becomes visible, and here it must stay GONE.
        click(verify.findViewById(SLOTS[1]));
        answerPicker(verify, broken);
        // The failure toast arrives asynchronously, after the decode attempt.
        waitFor(() -> "照片获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, verify.findViewById(PREVIEWS[1]).getVisibility());

        // The agreement link loads its text from the server into an AlertDialog. Each poll clears
        // the list first, so texts from an earlier, partly built dialog do not pile up.
        click(verify.findViewById(R.id.card_apply_agreement_web));
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            AppTestSupport.collectTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), texts);
            return texts.contains("月卡办理协议");
        });
        // Index 1 is the first text collected after the title.
        assertTrue(texts.get(1).startsWith("1. 月卡仅限所登记车牌在所办理停车场使用。"));
        // uploads drains the server queue, and it is empty of uploads here: none of the rejected
        // or failed submits sent a file.
        assertEquals(0, uploads().size());
    }

    /** In audit mode the rejected order K03 is retired on the server after the new one is stored. */
    @Test
    public void auditRetiresOldOrder() throws Exception {
        // A non-null old card id makes quote mark the card as a renewal, and audit is on.
        CardVerifyActivity verify = open(quote("K03"), true);
        pick(verify, 0, image("a.png", 0x123456));
        pick(verify, 1, image("b.png", 0x654321));
        click(verify.findViewById(R.id.card_apply_agreement_cb));
        click(verify.findViewById(R.id.btn_verify));
        waitForDialog(VerifyAlertDialog.class);
        List<String> ids = new ArrayList<>();
        // Reads the card list straight from the backend through CardListApiModel, using an empty
        // PtrParamInfo and null arguments, and blocks on the first emission.
        for (ParkCardInfo card : new CardListApiModel().getPageList(new PtrParamInfo(), null, null).toBlocking().first().getData()) {
            ids.add(card.getCardid());
        }
        // The old order K03 is gone and the new one is listed as N1.
        assertFalse(ids.contains("K03"));
        assertTrue(ids.contains("N1"));
    }

    /** A retired order reaches the screen as success; a failed one shows its message and no submit dialog. */
    @Test
    public void cancelOutcomesReachTheirCallbacks() throws Exception {
        CardVerifyActivity verify = open(quote("K03"), true);
        List<String> calls = new ArrayList<>();
        // The proxy view records the name of every method the presenter calls and returns null, so
        // the test can see which callback fired.
        CardOperateContract.CardOperateView view = (CardOperateContract.CardOperateView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CardOperateContract.CardOperateView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        // Cancels K03 of park C01 against the backend; only the success callback may be recorded.
        new CardOperatePresenter(verify, view, new CardApiModel()).cancelOrder("K03", "C01");
        waitFor(() -> calls.contains("showOperateSuccess"));
        assertFalse(calls.contains("showOperateFailure"));

        // The failure callback is called on the activity directly: it toasts the message and must
        // not open the submit dialog.
        verify.showOperateFailure("订单不存在");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof VerifyAlertDialog);
    }

    /** The card CardApplyActivity hands on: the server's quote for T01 at P01 plus park, type, plate (and the old card id). */
    private static ParkCardInfo quote(String oldCardId) {
        // Asks the backend for the price of one T01 card at park C01 and lot P01 over the given
        // time range, and blocks on the first emission. The quote returned becomes the card that
        // is handed on.
        ParkCardInfo info = new CardApiModel().getMonthCardAmount("C01", "P01", "T01", 1798732800000L, 1801411199000L, 1)
                .toBlocking().first();
        // Only a renewal carries the old card id and the renew flag; the park, lot, type and plate
        // fields are set after the quote so they always hold these test values.
        if (oldCardId != null) {
            info.setCardid(oldCardId);
            info.setRenew(true);
        }
        info.setCid("C01");
        info.setPloid("P01");
        info.setCardtypeid("T01");
        info.setPloname("五峰县城停车场");
        info.setCarnumber("鄂Q12345");
        info.setTypename("小型车月卡");
        return info;
    }

    /**
     * A bare Activity acts as the caller, so the intent and extras come exactly from what start
     * writes. The screen is then built from that recorded intent.
     */
    private static CardVerifyActivity open(ParkCardInfo info, boolean audit) {
        Activity apply = Robolectric.buildActivity(Activity.class).setup().get();
        CardVerifyActivity.start(apply, info, audit);
        return Robolectric.buildActivity(CardVerifyActivity.class, shadowOf(apply).getNextStartedActivity()).setup().get();
    }

    /**
     * Writes a 16 by 16 PNG filled with one RGB colour, using the desktop ImageIO encoder.
     */
    private File image(String name, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        File file = tmp.newFile(name);
        ImageIO.write(img, "png", file);
        return file;
    }

    /** Taps the slot, answers the system picker with the file, waits until the preview shows it. */
    private static void pick(CardVerifyActivity verify, int slot, File file) throws Exception {
        click(verify.findViewById(SLOTS[slot]));
        answerPicker(verify, file);
        ImageView preview = (ImageView) verify.findViewById(PREVIEWS[slot]);
        // Visibility is checked as soon as the result is delivered, while the drawable is waited
        // for because it is set later.
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.VISIBLE, verify.findViewById(CLOSES[slot]).getVisibility());
        waitFor(() -> preview.getDrawable() != null);
    }

    /** Clicks and lets the main looper run (butterknife's click debounce is re-armed by a posted task). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Must follow a tap on a slot: the next started intent has to be the GET_CONTENT picker. The
     * picker is answered with RESULT_OK and the file's URI as data.
     */
    private static void answerPicker(Activity activity, File file) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Both checks read the latest dialog, so if a dialog of another type is shown later, an
     * earlier match stops counting.
     */
    private static <T extends Dialog> T waitForDialog(Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * With a zero timeout takeRequest returns null once the queue is empty, which ends the loop.
     * Every request taken, including non-upload ones, leaves the queue, so a later call sees only
     * newer requests.
     */
    private List<RecordedRequest> uploads() throws Exception {
        List<RecordedRequest> uploads = new ArrayList<>();
        for (RecordedRequest r; (r = support.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().endsWith("/upload")) uploads.add(r);
        }
        return uploads;
    }
}
