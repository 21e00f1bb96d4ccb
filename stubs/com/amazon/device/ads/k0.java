// Stand-in for the ad bidder's error.
package com.amazon.device.ads;

public class k0 {
    public final String message;

    public k0(String message) {
        this.message = message;
    }
}
