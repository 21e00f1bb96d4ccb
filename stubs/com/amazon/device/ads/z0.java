// Stand-in for the ad bidder's response: the size it bid for.
package com.amazon.device.ads;

public class z0 {
    public final a1 size;

    public z0(a1 size) {
        this.size = size;
    }
}
