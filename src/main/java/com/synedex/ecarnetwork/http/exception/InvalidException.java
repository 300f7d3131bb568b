package com.synedex.ecarnetwork.http.exception;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * The server's answer is not a ResBase (or is missing).
 */
public class InvalidException extends Exception {

    private final ResBase resObj;

    public InvalidException(String msg, ResBase resObj) {
        super(msg);
        this.resObj = resObj;
    }

    public ResBase getResObj() {
        return resObj;
    }
}
