/*
 * Declares the view callbacks a card-binding presenter drives: showing a priced park card, the
 * list of bound cars, and the available card types.
 */
package com.lanlatro.epark.card.contract;

import com.lanlatro.epark.entity.CardTypeInfo;
import com.lanlatro.epark.entity.ParkCardInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.publics.view.BaseView;

import java.util.List;

public class CardBindContract {

    public interface BindCardView extends BaseView {
        void showParkCard(ParkCardInfo parkCard);

        void showBindCars(List<BindCarInfo> cars);

        void showCardTypes(List<CardTypeInfo> cardTypes);
    }
}
