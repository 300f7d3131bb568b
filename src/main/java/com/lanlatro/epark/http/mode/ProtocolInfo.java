/*
 * Reply for getProtocol, carrying the server's base fields plus a title and content.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * An agreement text.
 */
public class ProtocolInfo extends ResBase {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
