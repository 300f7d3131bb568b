/*
 * Picker entry whose shown text is the cartype string itself, returned even when null.
 */
package com.lanlatro.epark.entity;

import com.contrarywind.interfaces.IPickerViewData;

public class CardTypeSelect implements IPickerViewData {

    public String cartype;

    @Override
    public String getPickerViewText() {
        return cartype;
    }
}
