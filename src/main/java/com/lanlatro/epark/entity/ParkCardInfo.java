/*
 * Describes a card held under a plate, adding validity dates, pricing, renewal, debt and audit
 * fields to the card type data and filled from JSON by Gson. Status codes arrive as text and are
 * compared to the constants by equals. getStatusStr merges the debt state into the order status,
 * letting a debt state of "3" override it with "-1", and getStatusName and getStatusButton both
 * switch on that merged value to give the label and the action text. paycase and isablerenew drive
 * the renewal checks and the "续费" button.
 */
package com.lanlatro.epark.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 车牌下可用卡信息
 */
public class ParkCardInfo extends CardTypeInfo {

    /**
     * 1正常 2已封存
     */
    public static String STATUS_NORMAL = "1";
    public static String STATUS_ARCHIVE = "2";

    public static final String STATUS_CARD_NORMAL = "1";
    public static final String STATUS_CARD_PAYMENT = "2";
    public static final String STATUS_CARD_OVERDUE = "3";

    /**
     * Order status codes used by getStatusName and getStatusButton; "-1" is also produced by
     * getStatusStr whenever duestatus is "3", whatever the order status is.
     */
    public static final String STATUS_ORDER_AUDIT = "1";//待审核
    public static final String STATUS_ORDER_PAYMENT = "2";//审核通过
    public static final String STATUS_ORDER_NOT_PASS = "3";//审核未通过
    public static final String STATUS_ORDER_OTHER = "4";//其他
    public static final String STATUS_ORDER_USING = "5";//使用中
    public static final String STATUS_ORDER_ARCHIVE = "6";//已封存
    public static final String STATUS_ORDER_OFF = "7";//已注销
    public static final String STATUS_ORDER_OVERDUE = "-1";//已过期

    /**
     * 欠款状态1无 2未还款 3已还款
     */
    public static String OVERDUE_STATUS_NONE = "1";
    public static String OVERDUE_STATUS_DOING = "2";
    public static String OVERDUE_STATUS_ALREADY = "3";

    public String cardnum;

    private String validitydays;//结束时间与开始时间差，即时长
    /**
     * Gson accepts either "starttime" or "startdate" for this field, and likewise "endtime" or
     * "enddate" below.
     */
    @SerializedName(value = "starttime", alternate = "startdate")
    private String starttime;//开始时间
    @SerializedName(value = "endtime", alternate = "enddate")
    private String endtime;//结束时间
    private String keep_startdate;//保留开始日期
    private String keep_enddate;//保留结束日期
    /**
     * Gson runs the implicit no-arg constructor, so this initial 1 survives when the JSON omits
     * the key and the card then counts as renewable.
     */
    private int isablerenew = 1;//1 可以续费 其他不可续费
    private String ploid;//计费组id
    private String ploname;//计费组名称
    private String cardid;//月卡ID
    private String carnumber;//月卡车牌
    private String cardstatus;//1正常 2已封存
    private String duestatus;//欠款状态1无 2未还款 3已还款
    private String reason;//审核未通过原因
    private String unitprice;//产品卖出金额
    private String unitpricestr;//单价金额字符串
    private String totalprice;
    /**
     * Starts at 1, a normal purchase; isRenew reads only the value 2 as a renewal, so any other
     * value counts as a purchase.
     */
    private int paycase = 1;//月卡续费标示 1为正常产品购买 2为月卡续费
    private String cardcode;//月卡号
    private String cardorderstatus;//月卡订单状态
    private String cardorderstatusname;//月卡订单状态名称
    private String updatetime;//更新时间
    private String carddate;//有效期
    private String filenames;//附件地址

    private boolean audit;
    private String disabletime;
    private String operatorstatus;

    public boolean isAudit() {
        return audit;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public String getDisabletime() {
        return disabletime;
    }

    public void setDisabletime(String disabletime) {
        this.disabletime = disabletime;
    }

    public String getKeep_startdate() {
        return keep_startdate;
    }

    public void setKeep_startdate(String keep_startdate) {
        this.keep_startdate = keep_startdate;
    }

    public String getKeep_enddate() {
        return keep_enddate;
    }

    public void setKeep_enddate(String keep_enddate) {
        this.keep_enddate = keep_enddate;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getValiditydays() {
        return validitydays;
    }

    public void setValiditydays(String validitydays) {
        this.validitydays = validitydays;
    }

    public boolean isRenew() {
        return paycase == 2;
    }

    public boolean isRenewAble() {
        return isablerenew == 1;
    }

    /**
     * setRenew(true) stores 2 and setRenew(false) stores 1, replacing any other value written
     * earlier through setPaycase.
     */
    public void setRenew(boolean renew) {
        this.paycase = renew ? 2 : 1;
    }

    /**
     * True only when duestatus is "3"; "1", "2" or null give false. The same value makes
     * getStatusStr return "-1".
     */
    public boolean isOverdue() {
        return OVERDUE_STATUS_ALREADY.equals(duestatus);
    }

    /**
     * Calling equals on the constant means a null cardstatus gives false rather than throwing.
     */
    public boolean isEnabled() {
        return STATUS_NORMAL.equals(cardstatus);
    }

    public int getPaycase() {
        return paycase;
    }

    public void setPloid(String ploid) {
        this.ploid = ploid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public void setCardstatus(String cardstatus) {
        this.cardstatus = cardstatus;
    }

    public void setDuestatus(String duestatus) {
        this.duestatus = duestatus;
    }

    public void setPloname(String ploname) {
        this.ploname = ploname;
    }

    public void setUnitprice(String unitprice) {
        this.unitprice = unitprice;
    }

    public void setUnitpricestr(String unitpricestr) {
        this.unitpricestr = unitpricestr;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getPloid() {
        return ploid != null ? ploid : "";
    }

    public String getCardid() {
        return cardid != null ? cardid : "";
    }

    public String getCarnumber() {
        return carnumber != null ? carnumber : "";
    }

    public String getCardstatus() {
        return cardstatus;
    }

    public String getDuestatus() {
        return duestatus;
    }

    public String getReason() {
        return reason != null ? reason : "";
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPloname() {
        return ploname != null ? ploname : "";
    }

    public String getUnitprice() {
        // A missing price reads as "0.00", so getTypenameStr always has a price to append.
        return unitprice != null ? unitprice : "0.00";
    }

    public String getUnitpricestr() {
        return unitpricestr != null ? unitpricestr : "";
    }

    /**
     * The super getter never returns null and getUnitprice never returns null, so the result is ""
     * only when the type name is null or empty. Example: typename "月卡" with unitprice "200" gives
     * "月卡/200元"; with unitprice null it gives "月卡/0.00元".
     */
    public String getTypenameStr() {
        String name = super.getTypename();
        if (name == null)
            name = "";
        String money = getUnitprice();
        if (money != null)
            money = money.concat("元");
        else
            money = "";

        if (name.isEmpty() || money.isEmpty())
            return "";

        return name.concat("/").concat(money);
    }

    public String getCardcode() {
        return cardcode != null ? cardcode : "";
    }

    public String getUpdatetime() {
        return updatetime != null ? updatetime : "";
    }

    public String getCarddate() {
        return carddate;
    }

    public void setCarddate(String carddate) {
        this.carddate = carddate;
    }

    /**
     * getStatusStr never returns null, as the order status getter turns null into "", so this
     * switch cannot throw. Unlisted codes give "". Example: duestatus "3" with order status "5"
     * yields "-1" and the label "已过期".
     */
    public String getStatusName() {
        String statusName = "";
        switch (getStatusStr()) {
            case ParkCardInfo.STATUS_ORDER_AUDIT:
                statusName = "待审核";
                break;
            case ParkCardInfo.STATUS_ORDER_PAYMENT:
                statusName = "审核通过";
                break;
            case ParkCardInfo.STATUS_ORDER_NOT_PASS:
                statusName = "审核未通过";
                break;
            case ParkCardInfo.STATUS_ORDER_OTHER:
                statusName = "其他";
                break;
            case ParkCardInfo.STATUS_ORDER_USING:
                statusName = "使用中";
                break;
            case ParkCardInfo.STATUS_ORDER_ARCHIVE:
                statusName = "已封存";
                break;
            case ParkCardInfo.STATUS_ORDER_OFF:
                statusName = "已注销";
                break;
            case ParkCardInfo.STATUS_ORDER_OVERDUE:
                statusName = "已过期";
                break;
        }
        return statusName;
    }

    /**
     * Status "6" has no case here, so it gets "" like any unlisted code; status "5" shows "续费"
     * only when isablerenew is 1.
     */
    public String getStatusButton() {
        String buttonName = "";
        switch (getStatusStr()) {
            case ParkCardInfo.STATUS_ORDER_AUDIT:
                buttonName = "";
                break;
            case ParkCardInfo.STATUS_ORDER_PAYMENT:
                buttonName = "去支付";
                break;
            case ParkCardInfo.STATUS_ORDER_NOT_PASS:
                buttonName = "查看";
                break;
            case ParkCardInfo.STATUS_ORDER_USING:
                buttonName = isRenewAble() ? "续费" : "";
                break;
            case ParkCardInfo.STATUS_ORDER_OTHER:
                buttonName = "";
                break;
            case ParkCardInfo.STATUS_ORDER_OFF:
                buttonName = "";
                break;
            case ParkCardInfo.STATUS_ORDER_OVERDUE:
                buttonName = "删除";
                break;

        }
        return buttonName;
    }


    /**
     * A debt state of "3" replaces the order status with "-1". Example: order status "2" with
     * duestatus "3" shows "删除" instead of "去支付".
     */
    public String getStatusStr() {
        return OVERDUE_STATUS_ALREADY.equals(getDuestatus()) ? ParkCardInfo.STATUS_ORDER_OVERDUE : getCardorderstatus();
    }

    public String getCardorderstatus() {
        return cardorderstatus != null ? cardorderstatus : "";
    }

    public void setCardorderstatus(String cardorderstatus) {
        this.cardorderstatus = cardorderstatus;
    }

    public String getCardorderstatusname() {
        return cardorderstatusname != null ? cardorderstatusname : "";
    }

    public void setCardorderstatusname(String cardorderstatusname) {
        this.cardorderstatusname = cardorderstatusname;
    }

    public String getFilenames() {
        return filenames;
    }

    public void setFilenames(String filenames) {
        this.filenames = filenames;
    }

    public String getOperatorstatus() {
        return operatorstatus;
    }

    public void setOperatorstatus(String operatorstatus) {
        this.operatorstatus = operatorstatus;
    }

    /**
     * Accepts any int, but only 2 makes isRenew true.
     */
    public void setPaycase(int paycase) {
        this.paycase = paycase;
    }
}
