/*
 * A bound plate; implementing IPickerViewData lets a picker list these objects directly, labelled
 * by plate number, which is null if the reply lacked one.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * A plate bound to the user; shown in pickers by its number.
 */
public class BindCarInfo implements Serializable, IPickerViewData {

    private String carnumber;

    public String getCarnumber() {
        return carnumber;
    }

    @Override
    public String getPickerViewText() {
        return carnumber;
    }
}
