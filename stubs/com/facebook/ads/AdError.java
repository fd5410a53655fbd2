// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so every load reports an error.
package com.facebook.ads;

/** The error every load reports. */
public class AdError {
    static final AdError NO_NETWORK = new AdError(1000, "No ad network is available");

    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
