/*
 * Server reply whose payload is a list; data is null when the reply carries no list.
 */
package com.lanlatro.epark.publics.bean;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

public class ResBaseList<T> extends ResBase {

    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
