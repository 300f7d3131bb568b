/*
 * Gson-filled record shown in the roadside list and detail screens. It is Serializable so
 * RecordRoadDetailActivity can receive the whole record as an intent extra. Money and duration
 * stay as the server's text.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * One roadside parking record; times are epoch milliseconds as text.
 */
public class StopRecodeInfoNew implements Serializable {

    /**
     * The only public field; code reads it directly rather than through a getter.
     */
    public String orderid;
    private String carnumber;
    private String parkname;
    private String berthcode;
    private String intime;
    private String outtime;
    private String parktime;
    private String money;

    public String getCarnumber() {
        return carnumber;
    }

    public String getParkname() {
        return parkname;
    }

    public String getBerthcode() {
        return berthcode;
    }

    public String getIntime() {
        return intime;
    }

    public String getOuttime() {
        return outtime;
    }

    public String getParktime() {
        return parktime;
    }

    public String getMoney() {
        return money;
    }
}
