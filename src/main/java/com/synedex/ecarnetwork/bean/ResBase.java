/*
 * Gson fills these fields from the JSON. An answer without a state leaves it at 0, which the
 * subscriber counts as an error.
 */
package com.synedex.ecarnetwork.bean;

import java.io.Serializable;

/**
 * Common answer of the server: state 1 = success, anything else = error described by msg.
 */
public class ResBase implements Serializable {

    public int state;
    public String msg;
}
