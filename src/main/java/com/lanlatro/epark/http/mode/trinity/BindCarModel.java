/*
 * Reply of getBindedCarnumList; data holds the bound plates, or is null when absent.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

public class BindCarModel extends ResBase {

    private List<BindCarInfo> data;

    public List<BindCarInfo> getData() {
        return data;
    }
}
