/*
 * Feedback detail reply; extending ResBase lets it be parsed straight from the response, with the
 * base fields alongside id, content, reply and time. A key the reply lacks reads as null.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * A feedback of the user and its reply; time is epoch milliseconds as text.
 */
public class FeedbackInfo extends ResBase {

    private String id;
    private String content;
    private String reply;
    private String time;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public String getTime() {
        return time;
    }
}
