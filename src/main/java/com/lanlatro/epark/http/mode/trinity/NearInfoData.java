/*
 * Reply of getPloList; data lists the nearby parks, or is null when the reply has none.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

public class NearInfoData extends ResBase {

    private List<NearInfo> data;

    public List<NearInfo> getData() {
        return data;
    }
}
