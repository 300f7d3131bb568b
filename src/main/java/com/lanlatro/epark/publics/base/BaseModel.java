/*
 * Gives every model an ApiService built from HttpConfig.BASE_URL at construction; a later change
 * of that URL does not reach models that already exist.
 */
package com.lanlatro.epark.publics.base;

import com.lanlatro.epark.api.ApiService;
import com.lanlatro.epark.publics.http.HttpConfig;
import com.synedex.ecarnetwork.http.factory.ServiceFactory;

public class BaseModel {

    protected ApiService api;

    public BaseModel() {
        api = ServiceFactory.getInstance().create(ApiService.class, HttpConfig.BASE_URL);
    }
}
