/*
 * Plain paging input; the ints read 0 until set.
 */
package com.lanlatro.epark.publics.bean;

/**
 * Parameters of a paged list request.
 */
public class PtrParamInfo {

    public String cardid;
    public int pageIndex;
    public int pageSize;
}
