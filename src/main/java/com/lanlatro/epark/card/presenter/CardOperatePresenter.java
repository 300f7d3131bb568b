/*
 * Runs pay and cancel requests for a month-card order and routes a card to the next screen its
 * status calls for. payOrder and cancelOrder each clear the presenter's subscriptions, subscribe
 * to the CardApiModel call, and report the response message through showOperateSuccess.
 * handleCardStatus reads the card's status string. An overdue order triggers payOrder, while
 * in-use, not-passed and payment statuses open CardApplyActivity or CardPayActivity.
 */
package com.lanlatro.epark.card.presenter;

import android.app.Activity;
import android.content.Intent;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.subscriber.BaseSubscriber;
import com.synedex.ecarnetwork.rx.RxUtils;
import com.lanlatro.epark.card.contract.CardOperateContract;
import com.lanlatro.epark.card.model.CardApiModel;
import com.lanlatro.epark.card.ui.activity.CardApplyActivity;
import com.lanlatro.epark.card.ui.activity.CardPayActivity;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class CardOperatePresenter extends BasePresenter<CardOperateContract.CardOperateView, CardApiModel> {

    public CardOperatePresenter(Activity activity, CardOperateContract.CardOperateView view, CardApiModel model) {
        super(activity, view, model);
    }

    public void payOrder(String cardId, String cid) {
        // Clearing first means a new operation leaves only its own subscription held.
        subscriptions.clear();
        Subscription subscription = model.payCardOrder(cardId, cid)
                .compose(RxUtils.ioMainWithLoadingIf(true, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onResult(Object o) {
                        onSuccess((ResBase) o);
                    }

                    protected void onSuccess(ResBase resBase) {
                        // Only success is reported here; failures go through BaseSubscriber's own
                        // handling with the activity and view.
                        CardOperatePresenter.this.view.showOperateSuccess(resBase.msg);
                    }
                });
        subscriptions.add(subscription);
    }

    public void cancelOrder(String cardId, String cid) {
        subscriptions.clear();
        Subscription subscription = model.cancelCardOrder(cardId, cid)
                .compose(RxUtils.ioMainWithLoadingIf(true, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onResult(Object o) {
                        onSuccess((ResBase) o);
                    }

                    protected void onSuccess(ResBase resBase) {
                        CardOperatePresenter.this.view.showOperateSuccess(resBase.msg);
                    }
                });
        subscriptions.add(subscription);
    }

    public void handleCardStatus(ParkCardInfo parkCardInfo) {
        // A null card or a null status returns without any request or navigation.
        if (parkCardInfo == null) {
            return;
        }
        String status = parkCardInfo.getStatusStr();
        if (status == null) {
            return;
        }
        // A switch on a String requires each STATUS_ORDER constant to be a compile-time constant
        // String. Any status not listed falls through with no action.
        switch (status) {
            case ParkCardInfo.STATUS_ORDER_OVERDUE:
                String cardId = parkCardInfo.getCardid();
                String cid = parkCardInfo.getCid();
                // payOrder is called only when both the card id and company id are present;
                // otherwise the overdue card is ignored.
                if (cardId != null && cid != null)
                    payOrder(cardId, cid);
                break;
            case ParkCardInfo.STATUS_ORDER_USING://重新申请
                // The renew flag is set before launching, so the apply screen receives the card
                // already marked as a renewal.
                parkCardInfo.setRenew(true);
                CardApplyActivity.start(activity, parkCardInfo, false);
                break;
            case ParkCardInfo.STATUS_ORDER_NOT_PASS://继续提交申请
                // Passes true here and false for an in-use card.
                CardApplyActivity.start(activity, parkCardInfo, true);
                break;
            case ParkCardInfo.STATUS_ORDER_PAYMENT://支付
                // The whole card is passed under the "data" extra for CardPayActivity to read.
                activity.startActivity(new Intent(activity, CardPayActivity.class).putExtra("data", parkCardInfo));
                break;
        }
    }
}
