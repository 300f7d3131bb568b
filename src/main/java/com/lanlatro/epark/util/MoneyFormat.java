/*
 * Renders an amount string with exactly two decimals, rounding half up: "1.005" gives "1.01",
 * "1e3" gives "1000.00", and null or non-numeric text gives "0.00".
 */
package com.lanlatro.epark.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

// 金额显示为两位小数
public class MoneyFormat {

    public static String format(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NullPointerException | NumberFormatException e) {
            return "0.00";
        }
    }
}
