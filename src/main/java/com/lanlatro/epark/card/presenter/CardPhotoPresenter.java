/*
 * Uploads a card application's photos one at a time and then submits the application with their
 * names. uploadPhotos requires exactly two selected photos and a card with company id, card type
 * id and car number. It pairs each selected File with a file name, which is either an earlier URL
 * containing that photo's key or a name built from the card's ids. uploadPhotoAt uploads the file
 * at one index and, on success, calls itself for the next index. After the last one it joins the
 * names with colons and calls submitPhotoNames, which sends addCard and shows the server message.
 * Any failed upload shows an error dialog and stops the chain before submission.
 */
package com.lanlatro.epark.card.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.http.exception.InvalidException;
import com.synedex.ecarnetwork.subscriber.BaseSubscriber;
import com.synedex.ecarnetwork.rx.RxUtils;
import com.lanlatro.epark.api.ApiService;
import com.lanlatro.epark.card.contract.CardUploadContract;
import com.lanlatro.epark.card.model.CardApiModel;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.publics.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CardPhotoPresenter extends BasePresenter<CardUploadContract.CardUploadView, CardApiModel> {

    /**
     * 照片下标和上传时命名的关联
     */
    private String[] photoKeys = {"", "", "", ""};

    public CardPhotoPresenter(Activity activity, CardUploadContract.CardUploadView view, CardApiModel model) {
        super(activity, view, model);
    }

    public String[] getPhotoKeys() {
        // Returns the array itself, so changes made by a caller change the keys used for naming.
        return photoKeys;
    }

    public void uploadPhotos(ParkCardInfo parkCardInfo, SparseArray<Object> selectedPhotos, List<String> photoUrls) {
        // Exactly two entries are required, even though four keys exist.
        if (selectedPhotos.size() != 2) {
            view.showMsg("请补充相应的照片");
            return;
        }
        if (parkCardInfo == null) {
            view.showMsg("");
            return;
        }
        String cid = parkCardInfo.getCid();
        String cardTypeId = parkCardInfo.getCardtypeid();
        String carNum = parkCardInfo.getCarnumber();
        if (TextUtils.isEmpty(cid)
                || TextUtils.isEmpty(cardTypeId)
                || TextUtils.isEmpty(carNum)) {
            view.showMsg("");
            return;
        }
        // With cid "12", card type "3" and car "A1", the prefix is "12_3_A1_", followed later by
        // the photo key and the file suffix.
        String prefix = cid.concat("_").concat(cardTypeId).concat("_").concat(carNum).concat("_");
        List<String> names = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // The loop walks positions, not keys; keyAt turns position i into the key that indexes
        // photoKeys.
        for (int i = 0; i < Math.min(selectedPhotos.size(), photoKeys.length); i++) {
            int index = selectedPhotos.keyAt(i);
            Object f = selectedPhotos.get(index);
            // Entries that are not Files add neither a file nor a name, so files and names stay
            // the same length.
            if (f == null || !(f instanceof File)) {
                continue;
            }
            File file = (File) f;
            files.add(file);
            String photoType = photoKeys[index];
            // 已上传过的同类照片沿用原文件名
            String res = null;
            if (photoUrls != null && !photoUrls.isEmpty()) {
                for (String url : photoUrls) {
                    // Only the URL is upper-cased before the check, so a key can match only if its
                    // letters are upper case. The first matching URL wins.
                    if (url != null && url.toUpperCase().contains(photoType)) {
                        res = url;
                        break;
                    }
                }
            }
            if (res != null) {
                names.add(res);
            } else {
                String fileName = file.getName();
                int p = fileName.lastIndexOf(".");
                // The suffix keeps its dot, so "car.PNG" gives ".PNG" and "a.b.jpg" gives ".jpg".
                // A name with no dot gets ".jpg".
                String suffix = (p != -1) ? fileName.substring(p) : ".jpg";
                names.add(prefix.concat(photoType).concat(suffix));
            }
        }
        // Index 0 starts the chain; each later index is reached only from a successful upload
        // callback.
        uploadPhotoAt(parkCardInfo, files, names, 0);
    }

    /**
     * 顺序上传
     */
    private void uploadPhotoAt(ParkCardInfo parkCardInfo, List<File> files, List<String> photoUrls, int index) {
        // Mismatched or empty lists, for example when no selected entry was a File, show the error
        // dialog and submit nothing.
        if (files == null || photoUrls == null || photoUrls.size() != files.size() || files.isEmpty()) {
            showError(null);
        } else if (files.size() > index) {
            File file = files.get(index);
            String photoUrl = photoUrls.get(index);
            // A missing file stops the chain at this index and nothing is submitted.
            if (file == null || !file.exists()) {
                showError(null);
            } else {
                subscriptions.clear();
                Subscription subscription = getUploadModel().upload(ApiService.UPLOAD_URL, file, photoUrl, "CardOrder")
                        .compose(RxUtils.ioMainWithLoadingIf(true, view))
                        .subscribe(new BaseSubscriber(null, null) {
                            @Override
                            protected void onResult(Object o) {
                                onSuccess((ResBase) o);
                            }

                            protected void onSuccess(ResBase resBase) {
                                // Advancing to index + 1 from the success callback keeps the
                                // uploads strictly one after another.
                                CardPhotoPresenter.this.uploadPhotoAt(parkCardInfo, files, photoUrls, index + 1);
                            }

                            @Override
                            protected void onServerError(CommonException e) {
                                ResBase resObj = e.getResObj();
                                CardPhotoPresenter.this.showError(resObj != null ? resObj.msg : null);
                            }

                            @Override
                            protected void onCommonError(CommonException e) {
                                ResBase resObj = e.getResObj();
                                CardPhotoPresenter.this.showError(resObj != null ? resObj.msg : null);
                            }

                            @Override
                            protected void onInvalidError(Context context, InvalidException e) {
                                ResBase resObj = e.getResObj();
                                // An invalid-error response whose state is 1 counts as uploaded
                                // and continues with the next photo. Any other state stops with
                                // the server message.
                                if (resObj != null && resObj.state == 1) {
                                    CardPhotoPresenter.this.uploadPhotoAt(parkCardInfo, files, photoUrls, index + 1);
                                } else {
                                    CardPhotoPresenter.this.showError(resObj != null ? resObj.msg : null);
                                }
                            }
                        });
                subscriptions.add(subscription);
            }
        } else {
            String names = photoUrls.toString();
            // List text such as "[a.jpg, b.jpg]" becomes "a.jpg:b.jpg". Brackets and spaces inside
            // a name are removed as well, and commas inside a name are turned into colons.
            names = names.replace("[", "").replace("]", "").replace(" ", "").replace(",", ":");
            submitPhotoNames(parkCardInfo, names);
        }
    }

    private void submitPhotoNames(ParkCardInfo parkCardInfo, String fileNames) {
        subscriptions.clear();
        // Sends the card with the joined names; only a successful response reaches
        // showUploadResult.
        Subscription subscription = model.addCard(parkCardInfo, fileNames)
                .compose(RxUtils.ioMainWithLoadingIf(true, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onResult(Object o) {
                        onSuccess((ResBase) o);
                    }

                    protected void onSuccess(ResBase resBase) {
                        CardPhotoPresenter.this.view.showUploadResult(resBase.msg);
                    }
                });
        subscriptions.add(subscription);
    }

    private void showError(String msg) {
        // A null or empty message falls back to the fixed retry prompt.
        view.showMessageDialog(TextUtils.isEmpty(msg) ? "照片上传发生意外，请尝试重新上传！" : msg, null, null, true);
    }
}
