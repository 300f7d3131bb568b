/*
 * Read-only fields that Gson fills from a card order reply. Every value, the price included, stays
 * as text, so callers parse or format it themselves, and a missing key reads as null.
 */
package com.lanlatro.epark.entity;

/**
 * One order of a monthly card; times are epoch milliseconds as text.
 */
public class CardRecordInfo {

    private String title;
    private String ordertime;
    private String cardnum;
    private String startdate;
    private String enddate;
    private String totalprice;

    public String getTitle() {
        return title;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getCardnum() {
        return cardnum;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getTotalprice() {
        return totalprice;
    }
}
