/*
 * Holds the push settings read from the configure JSON: an on/off switch and two host, port and
 * name entries, release and debug. A missing key leaves enable false, port 0 and the other fields
 * null.
 */
package com.lanlatro.epark.configure.model;

// raw/configure 中的推送设置
public class PushConfigure {
    private boolean enable;
    private PushInfo release;
    private PushInfo debug;

    public boolean isEnable() {
        return enable;
    }

    public PushInfo getRelease() {
        return release;
    }

    public PushInfo getDebug() {
        return debug;
    }

    public static class PushInfo {
        private String host;
        private int port;
        private String name;

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public String getName() {
            return name;
        }
    }
}
