// Stand-in for the ePush client library (com.synedex.epark.epushlib), which is not served on Maven Central
// (checked). There is no push server here: a message arrives as the broadcast EPushReceiver takes.
package com.synedex.epark.epushlib.model;

/** One push message. */
public class PushMessage {
    private final int type;
    private final String id, title, content;

    public PushMessage(int type, String id, String title, String content) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
