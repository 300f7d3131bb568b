/*
 * Holds one card type offered by a parking lot, filled from JSON by Gson and also listed in a
 * picker through getPickerViewText. Most string getters turn null into "" so callers need no null
 * checks, but getIstoday returns the raw value and maxnum is 0 when the key is absent.
 */
package com.lanlatro.epark.entity;

import com.contrarywind.interfaces.IPickerViewData;
import com.synedex.ecarnetwork.bean.ResBase;
import com.google.gson.annotations.SerializedName;

public class CardTypeInfo extends ResBase implements IPickerViewData {

    /**
     * With alternate, Gson fills the field from either JSON key, so responses using "cid" or
     * "comid" both populate it; the same holds for the other alternate fields.
     */
    @SerializedName(value = "cid", alternate = "comid")
    private String cid;//场库ID
    @SerializedName(value = "id", alternate = "cardtypeid")
    private String cardtypeid;//卡类别ID
    private int maxnum;//同一车牌可办卡最大数量
    @SerializedName(value = "num", alternate = "number")
    private String num;//卡数量
    private String typename;//卡类别名称
    private String istoday;

    /**
     * Only the exact text "1" counts as today; null, "0" or " 1" give false.
     */
    public boolean isToday() {
        return "1".equals(getIstoday());
    }

    public String getCid() {
        return cid != null ? cid : "";
    }

    public String getCardtypeid() {
        return cardtypeid != null ? cardtypeid : "";
    }

    public int getMaxnum() {
        return maxnum;
    }

    public String getNum() {
        return num != null ? num : "";
    }

    /**
     * Parses num as a decimal int: "12" gives 12, while null, "" or text such as "3张" throw and
     * are swallowed, giving 0.
     */
    public int getNumber() {
        int number = 0;
        try {
            number = Integer.parseInt(num);
        } catch (Exception e) {
        }
        return number;
    }

    public String getTypename() {
        return typename != null ? typename : "";
    }

    public String getIstoday() {
        return istoday;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCardtypeid(String cardtypeid) {
        this.cardtypeid = cardtypeid;
    }

    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setIstoday(String istoday) {
        this.istoday = istoday;
    }

    @Override
    public String getPickerViewText() {
        // The picker shows "未知" for a null type name, whereas getTypename returns "" for the same
        // case.
        return typename != null ? typename : "未知";
    }
}
