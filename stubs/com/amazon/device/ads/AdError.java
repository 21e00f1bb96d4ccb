// Stand-in for the ad bidder's error.
package com.amazon.device.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
