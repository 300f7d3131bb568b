/*
 * Declares the view callbacks for a nearby-parks list: a batch of parks with a first-load flag, a
 * loading indicator, and paging state.
 */
package com.lanlatro.epark.card.contract;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.publics.view.BaseView;

import java.util.List;

public class NearbyParkContract {

    public interface NearbyParkView extends BaseView {
        void showNearParks(List<NearInfo> nearInfos, boolean isFirstLoad);

        void showLoading(boolean success);

        void setLoadState(boolean hasMoreData, boolean refresh);
    }
}
