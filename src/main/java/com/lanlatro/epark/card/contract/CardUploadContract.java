/*
 * Declares the single view callback that shows the result message of a card photo submission.
 */
package com.lanlatro.epark.card.contract;

import com.lanlatro.epark.publics.view.BaseView;

public class CardUploadContract {

    public interface CardUploadView extends BaseView {
        void showUploadResult(String msg);
    }
}
