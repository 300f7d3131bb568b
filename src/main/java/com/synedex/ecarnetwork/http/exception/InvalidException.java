/*
 * As a CommonException, it reaches code that catches the broader type; the shown subscriber always
 * creates it with a null answer.
 */
package com.synedex.ecarnetwork.http.exception;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * The server's answer is not a ResBase (or is missing).
 */
public class InvalidException extends CommonException {

    public InvalidException(String msg, ResBase resObj) {
        super(msg, resObj);
    }
}
