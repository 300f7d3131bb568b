/*
 * Carries the message meant for the user and, for a server answer with a state other than 1, that
 * answer; getMsg() returns the same text as getMessage().
 */
package com.synedex.ecarnetwork.http.exception;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * A failed request: the server answered with state != 1 (resObj is that answer), or the
 * request itself failed (resObj is null).
 */
public class CommonException extends Exception {

    private final ResBase resObj;

    public CommonException(String msg, ResBase resObj) {
        super(msg);
        this.resObj = resObj;
    }

    public String getMsg() {
        return getMessage();
    }

    public ResBase getResObj() {
        return resObj;
    }
}
