/*
 * Declares the view callbacks that report the message of a card order operation's success or
 * failure.
 */
package com.lanlatro.epark.card.contract;

import com.lanlatro.epark.publics.view.BaseView;

public class CardOperateContract {

    public interface CardOperateView extends BaseView {
        void showOperateSuccess(String msg);

        void showOperateFailure(String msg);
    }
}
