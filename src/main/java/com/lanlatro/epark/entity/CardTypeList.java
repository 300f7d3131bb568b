/*
 * Gson response wrapper whose data field carries the list of card types.
 */
package com.lanlatro.epark.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

public class CardTypeList extends ResBase {

    public List<CardTypeInfo> data;
}
