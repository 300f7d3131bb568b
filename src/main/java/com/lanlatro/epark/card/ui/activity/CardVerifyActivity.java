/*
 * Shows a parking card order's details, lets the user attach document photos into four slots and
 * submits them. Photos live in a SparseArray keyed by slot index 0–3. The slot also indexes three
 * parallel id lists (tap area, preview, close button), so a tap on any of them resolves to the
 * same slot. Picking goes through PhotoPickHelper, which calls back onFileSelected, and setPhoto
 * then stores or removes the entry and updates the preview. Upload goes through
 * CardPhotoPresenter; afterwards an audited card's order is cancelled through
 * CardOperatePresenter, and otherwise a dialog is shown whose dismissal opens the card list.
 */
package com.lanlatro.epark.card.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanlatro.epark.card.contract.CardOperateContract;
import com.lanlatro.epark.card.contract.CardUploadContract;
import com.lanlatro.epark.card.model.CardApiModel;
import com.lanlatro.epark.card.presenter.CardOperatePresenter;
import com.lanlatro.epark.card.presenter.CardPhotoPresenter;
import com.lanlatro.epark.card.ui.dialog.VerifyAlertDialog;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.protocol.ProtocolPresenter;
import com.lanlatro.epark.trinity.helper.PhotoPickHelper;
import com.lanlatro.epark.trinity.image.ImageLoader;
import com.lanlatro.epark.trinity.publics.ui.PhotoActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyFormat;
import com.lanlatro.epark.util.PageStatHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 办理月卡原始证件照上传
 */

public class CardVerifyActivity extends BasisActivity<CardPhotoPresenter>
        implements CardOperateContract.CardOperateView, CardUploadContract.CardUploadView, PhotoPickHelper.OnPhotoPickListener {

    @BindView(R.id.card_verify_ploname)
    TextView txPloname;         // 停车场名称
    @BindView(R.id.card_verify_type)
    TextView txType;            // 月卡类型
    @BindView(R.id.card_verify_num)
    TextView txNumber;          // 月卡编号
    @BindView(R.id.card_verify_start_time)
    TextView txStarttime;       // 开始时间
    @BindView(R.id.card_verify_end_time)
    TextView txEndtime;         // 到期时间
    @BindView(R.id.card_verify_amount)
    TextView txAmount;          // 总价
    @BindView(R.id.card_apply_agreement_cb)
    CheckBox mCbAgreement;                      // 服务协议框
    @BindView(R.id.card_apply_agreement_web)
    TextView txWebAgreement;            // 获取协议网页

    /**
     * Comes from the "data" extra, which initData dereferences at once, so start must be given a
     * non-null ParkCardInfo.
     */
    private ParkCardInfo cardInfo;

    private PhotoPickHelper photoHelper;
    private VerifyAlertDialog dialog;
    private CardOperatePresenter presenter;
    private ProtocolPresenter protocolPresenter; // 协议

    /**
     * Maps a slot index to a picked File or a non-empty String. Slots without a valid photo have
     * no entry, so size() counts the usable photos.
     */
    private SparseArray<Object> photos = new SparseArray<>();

    private List<String> filenames;     // 提交过凭证时存储的证件文件名

    /**
     * The three id lists must keep the same slot order, because an index found in one list is used
     * to look up the others.
     */
    private List<Integer> photoLayoutIds = new ArrayList<>();
    private List<Integer> photoViewIds = new ArrayList<>();
    private List<Integer> closeButtonIds = new ArrayList<>();

    /**
     * initData reads these extras back. The audit flag decides what showUploadResult does after a
     * successful upload.
     */
    public static void start(Context context, Serializable obj, boolean audit) {
        context.startActivity(new Intent(context, CardVerifyActivity.class).putExtra("data", obj).putExtra("audit", audit));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yc_activity_card_verify;
    }

    @Override
    public void initPresenter() {
        // mPresenter uploads the photos, while presenter is kept separately for the cancelOrder
        // call that follows an audited upload.
        mPresenter = new CardPhotoPresenter(this, this, new CardApiModel());
        presenter = new CardOperatePresenter(this, this, new CardApiModel());
        addPresenter(presenter);
        // 协议
        protocolPresenter = new ProtocolPresenter(this, this, null);
        addPresenter(protocolPresenter);
    }

    @Override
    protected void initData() {
        cardInfo = (ParkCardInfo) getIntent().getSerializableExtra("data");
        // The audit flag is copied onto the card, so later handlers read it from cardInfo and not
        // from the intent.
        cardInfo.setAudit(getIntent().getBooleanExtra("audit", false));
        String files = cardInfo.getFilenames();
        if (!TextUtils.isEmpty(files)) {
            // Spaces are stripped before splitting, so "a.jpg, b.jpg" becomes [a.jpg, b.jpg]. The
            // list is fixed-size, and it stays null when the card has no file names.
            filenames = Arrays.asList(files.replace(" ", "").split(","));
        }

        // Slot order follows this array, and the preview and close arrays below must list their
        // views in the same order.
        Integer[] photoIds = {R.id.card_verify_identity_01_layout, R.id.card_verify_identity_02_layout,
                R.id.card_verify_driving_01_layout, R.id.card_verify_driving_02_layout};
        photoLayoutIds.addAll(Arrays.asList(photoIds));

        Integer[] previewIds = {R.id.card_verify_identity_01, R.id.card_verify_identity_02,
                R.id.card_verify_driving_01, R.id.card_verify_driving_02};
        photoViewIds.addAll(Arrays.asList(previewIds));

        Integer[] closeIds = {R.id.card_verify_identity_01_close, R.id.card_verify_identity_02_close,
                R.id.card_verify_driving_01_close, R.id.card_verify_driving_02_close};
        closeButtonIds.addAll(Arrays.asList(closeIds));
    }

    @Override
    public void initView() {
        PageStatHelper.init("办理月卡",this,null);
        txPloname.setText(cardInfo.getPloname());
        txType.setText(cardInfo.getTypenameStr());
        txNumber.setText(cardInfo.getNum());
        txStarttime.setText(DateDeserializer.formatDate(cardInfo.getStarttime()));
        txEndtime.setText(DateDeserializer.formatDate(cardInfo.getEndtime()));
        // The total price is formatted by MoneyFormat and inserted into the rmb_zh string
        // resource.
        txAmount.setText(getResources().getString(R.string.rmb_zh, MoneyFormat.format(cardInfo.getTotalprice())));

        if (filenames != null && !filenames.isEmpty()) {
            String[] keys = mPresenter.getPhotoKeys();
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                for (String url : filenames) {
                    if (url != null && url.toUpperCase().contains(key.toUpperCase())) {
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Files may be deleted while the activity is in the background; dropping them here keeps
        // the slots and previews in line with what is on disk.
        if (clearInvalidPhotos()) {
            showMsg("照片发生改变");
        }
    }

    @Override
    public void showUploadResult(String msg) {
        // For an audited card, the upload is followed by cancelling the order, but only when a
        // card id and the presenter both exist. Otherwise the confirmation dialog is shown at
        // once.
        if (cardInfo.isAudit()) {
            String cardId = cardInfo.getCardid(), cid = cardInfo.getCid();
            if (cardId != null && presenter != null) {
                presenter.cancelOrder(cardId, cid);
            }
        } else {
            showSubmitDialog(TextUtils.isEmpty(msg) ? "提交成功" : msg);
        }
    }

    @Override
    public void showOperateSuccess(String msg) {
        showSubmitDialog(TextUtils.isEmpty(msg) ? "提交成功" : msg);
    }

    @Override
    public void showOperateFailure(String msg) {
        showMsg(msg);
    }

    @OnClick({R.id.btn_verify, R.id.card_apply_agreement_web})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                if (cardInfo == null) {
                    showMsg("数据错误,请返回重新提交");
                } else {
                    // Invalid photos are dropped first so that the count below includes only files
                    // that still exist.
                    clearInvalidPhotos();
                    // Submission needs exactly two stored photos and then a ticked agreement box.
                    // The checks run in that order, so only the first unmet one is reported.
                    if (photos.size() != 2) {
                        showMsg("请补充相应的照片");
                    } else if (!mCbAgreement.isChecked()) {
                        showMsg("请勾选用户协议");
                    } else {
                        // filenames is passed along and is null when the card had none.
                        mPresenter.uploadPhotos(cardInfo, photos, filenames);
                    }
                }
                break;
            case R.id.card_apply_agreement_web:
                openProtocol("cardorderprotocol");
                break;
            default:
                break;
        }
    }

    public void onPhotoClick(View v) {
        if (photos.size() > 0) {
            // The tapped preview's position in photoViewIds is its slot key; only filled slots
            // have visible previews.
            int index = photoViewIds.indexOf(v.getId());
            if (index != -1) {
                List<Object> paths = new ArrayList<>();
                int keyIndex = 0;
                // Paths are collected in SparseArray order, which is ascending key order, and the
                // tapped slot's position is recorded. For example, with slots 1 and 3 filled and
                // slot 3 tapped, paths is [p1, p3] and keyIndex is 1.
                for (int i = 0; i < photos.size(); i++) {
                    final int key = photos.keyAt(i);
                    paths.add(photos.get(key));
                    if (key == index) {
                        keyIndex = i;
                    }
                }
                PhotoActivity.start(this, "照片预览", paths, keyIndex);
            }
        }
    }

    @OnClick({R.id.card_verify_identity_01_layout, R.id.card_verify_identity_02_layout,
            R.id.card_verify_driving_01_layout, R.id.card_verify_driving_02_layout})
    public void onUploadClick(View v) {
        // The tapped layout's id is passed as the request id and comes back in onFileSelected.
        pickPhoto(v.getId());
    }

    @Override
    public boolean onFileSelected(Object id, File file) {
        if (file == null || !file.exists() || id == null || !(id instanceof Integer)) {
            return true;    // 拦截事件
        }
        // The id is mapped back to its slot through photoLayoutIds. An unknown id stores nothing,
        // but the event is still not intercepted.
        int index = photoLayoutIds.indexOf((int) id);
        if (index != -1) {
            setPhoto(index, file);
        }

        return false;
    }

    @OnClick({R.id.card_verify_identity_01_close, R.id.card_verify_identity_02_close,
            R.id.card_verify_driving_01_close, R.id.card_verify_driving_02_close})
    public void onCloseClick(View v) {
        // Setting the slot to null removes its entry and hides its preview and close button.
        int index = closeButtonIds.indexOf(v.getId());
        if (index != -1) {
            setPhoto(index, null);
        }
    }

    /**
     * 清理无效的照片
     *
     * @return 是否发生改变
     */
    private boolean clearInvalidPhotos() {
        boolean altered = false;
        // 倒序遍历，移除元素时不会跳过后面的照片
        for (int i = photos.size() - 1; i >= 0; i--) {
            int key = photos.keyAt(i);
            Object photo = photos.get(key);
            // A null entry or a File that no longer exists is invalid; String entries are kept as
            // they are.
            if (photo == null || (photo instanceof File && !((File) photo).exists())) {
                setPhoto(key, null);
                altered = true;
            }
        }
        return altered;
    }

    private void setPhoto(final int index, final Object photo) {
        // An index outside the preview or close lists is ignored, and photos is left unchanged.
        if (photoViewIds.size() > index && closeButtonIds.size() > index) {
            // A photo counts as present when it is non-null and is either a File that exists or a
            // non-empty String. Any other non-null type also counts as present.
            boolean existed = photo != null;
            if (existed) {
                if (photo instanceof File) {
                    existed = ((File) photo).exists();
                } else if (photo instanceof String) {
                    existed = !((String) photo).isEmpty();
                }
            }

            if (existed) {
                // append overwrites an existing entry with the same key, so picking again for a
                // slot replaces its photo.
                photos.append(index, photo);
            } else {
                photos.remove(index);
            }

            final ImageView previewView = findViewById(photoViewIds.get(index));
            View closeView = findViewById(closeButtonIds.get(index));
            previewView.setVisibility(existed ? View.VISIBLE : View.GONE);
            closeView.setVisibility(existed ? View.VISIBLE : View.GONE);

            if (existed) {
                // If loading fails, the slot is cleared and the user is told. Returning false
                // leaves Glide's own failure handling in place.
                ImageLoader.load(previewView, photo).listener(new RequestListener<Object, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                        setPhoto(index, null);
                        showMsg("照片获取失败");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).show();
            } else {
                // Resource 0 removes the drawable, so the hidden preview keeps no stale picture.
                previewView.setImageResource(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper exists only after the first pick, so results that arrive earlier go only to
        // the superclass.
        if (photoHelper != null) {
            photoHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoHelper != null) {
            photoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void pickPhoto(Object id) {
        // The helper is created on first use and then reused, so the same instance receives the
        // forwarded activity and permission results.
        if (photoHelper == null) {
            photoHelper = new PhotoPickHelper(this, this);
        }
        photoHelper.pick(id);
    }

    private void showSubmitDialog(String msg) {
        // The dialog and its listeners are built once and reused on later calls.
        if (dialog == null) {
            dialog = new VerifyAlertDialog(this);
            // Every dismissal, including the one from the verify button below, opens the card
            // list.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CardListActivity.start(CardVerifyActivity.this);
                }
            });
            dialog.setOnVerifyListener(new VerifyAlertDialog.OnVerifyClickListener() {
                @Override
                public void onVerify(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        dialog.showMessage("提交成功，我们会在1个工作日内进行审核，审核通过后请您及时查看并支付月卡费用");
    }

    private void openProtocol(String code) {
        // The protocol presenter loads the document for the given code; the agreement link passes
        // "cardorderprotocol".
        protocolPresenter.loadProtocol(code);
    }

}
