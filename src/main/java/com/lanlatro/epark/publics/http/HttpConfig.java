/*
 * Holds the shared base URL that services are created with, as BindPlatesActivity does.
 */
package com.lanlatro.epark.publics.http;

public class HttpConfig {

    /**
     * Base of every call, ending with "/"; set by ConfigureManager from raw/configure.
     */
    public static String BASE_URL = "";
}
