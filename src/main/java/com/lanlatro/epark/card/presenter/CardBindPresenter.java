/*
 * Loads the bound cars and card types for the card application screen and prices a new or renewed
 * month card. Each public method clears the presenter's subscriptions before subscribing, so the
 * presenter holds at most one request's subscription at a time. Starting any load leaves only that
 * load's subscription held. Pricing goes through getMonthCardAmount, and the returned ParkCardInfo
 * is filled with the request's ids, names and car number before view.showParkCard. The application
 * itself is sent later by CardPhotoPresenter through addCard.
 */
package com.lanlatro.epark.card.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.BaseSubscriber;
import com.synedex.ecarnetwork.rx.RxUtils;
import com.lanlatro.epark.card.contract.CardBindContract;
import com.lanlatro.epark.card.model.CardApiModel;
import com.lanlatro.epark.entity.CardTypeInfo;
import com.lanlatro.epark.entity.CardTypeList;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class CardBindPresenter extends BasePresenter<CardBindContract.BindCardView, CardApiModel> {

    public CardBindPresenter(Activity activity, CardBindContract.BindCardView view, CardApiModel model) {
        super(activity, view, model);
    }

    /**
     * 加载已绑定车牌列表
     */
    public void loadBindCars() {
        // Clearing first leaves only this load's subscription held.
        subscriptions.clear();
        Subscription subscription = model.getBindedCarList()
                .compose(RxUtils.ioMainWithLoadingIf(true, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onResult(Object o) {
                        // The response is cast to BindCarModel; its getData() list goes straight
                        // to the view.
                        onBindCars((BindCarModel) o);
                    }

                    protected void onBindCars(BindCarModel model) {
                        CardBindPresenter.this.view.showBindCars(model.getData());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 加载月卡类型列表
     */
    public void loadCardTypes(String comid, String carType) {
        subscriptions.clear();
        // An empty carType sends vehicle type "2" and any other value sends "1".
        String vehicleType = carType.equals("") ? "2" : "1";
        Subscription subscription = model.getCardTypeList(comid, vehicleType)
                .compose(RxUtils.ioMainWithLoadingIf(true, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onResult(Object o) {
                        // The response is cast to CardTypeList; its data field is passed to the
                        // view unchanged.
                        onCardTypes((CardTypeList) o);
                    }

                    protected void onCardTypes(CardTypeList cardTypeList) {
                        CardBindPresenter.this.view.showCardTypes(cardTypeList.data);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 计算新办月卡的金额
     */
    public void applyMonthCard(NearInfo org, CardTypeInfo clickedItem, BindCarInfo clickedCar, long startTime, long endTime, int num) {
        // A new application takes the company, park id and park name from the nearby park, and the
        // car number from the chosen car. Passing null as the old card marks it as not a renewal.
        submitCardOrder(org.getComid(),
                org.getId(),
                clickedItem.getCardtypeid(),
                startTime,
                endTime,
                num,
                org.getName(),
                clickedCar.getCarnumber(),
                null, clickedItem.getTypename());
    }

    /**
     * 计算续期月卡的金额
     */
    public void renewMonthCard(ParkCardInfo card, long startTime, long endTime, int num) {
        // A renewal reuses every id and name from the existing card, and passes the card itself so
        // that its card id and the renew flag carry over.
        submitCardOrder(card.getCid(),
                card.getPloid(),
                card.getCardtypeid(),
                startTime,
                endTime,
                num,
                card.getPloname(),
                card.getCarnumber(),
                card, card.getTypename());
    }

    private void submitCardOrder(String comid, String ploid, String cardTypeId, long startTime, long endTime, int num, String parkName, String carNum,
                                 final ParkCardInfo oldCard, String typeName) {
        // Shared by new and renewed cards; despite the name it only requests the price, and the
        // result is shown rather than submitted.
        subscriptions.clear();
        Subscription subscription = model.getMonthCardAmount(comid, ploid, cardTypeId, startTime, endTime, num)
                .compose(RxUtils.ioMainWithLoadingIf(true, view))
                .subscribe(new BaseSubscriber(activity, view) {
                    @Override
                    protected void onResult(Object o) {
                        onCardSaved((ParkCardInfo) o);
                    }

                    protected void onCardSaved(ParkCardInfo parkCardInfo) {
                        // Only renewals keep the old card id and set renew to true; a new
                        // application leaves both as the response gave them.
                        if (oldCard != null) {
                            parkCardInfo.setCardid(oldCard.getCardid());
                            parkCardInfo.setRenew(true);
                        }
                        // The ids, park name, car number and type name are overwritten with the
                        // values used for the price request. This way the card shown, and later
                        // sent by addCard, matches what was priced.
                        parkCardInfo.setCid(comid);
                        parkCardInfo.setPloid(ploid);
                        parkCardInfo.setCardtypeid(cardTypeId);
                        parkCardInfo.setPloname(parkName);
                        parkCardInfo.setCarnumber(carNum);
                        parkCardInfo.setTypename(typeName);
                        CardBindPresenter.this.view.showParkCard(parkCardInfo);
                    }
                });
        subscriptions.add(subscription);
    }
}
