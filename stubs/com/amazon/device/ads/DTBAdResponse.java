// Stand-in for the ad bidder's response: the size it bid for.
package com.amazon.device.ads;

public class DTBAdResponse {
    public final DTBAdSize size;

    public DTBAdResponse(DTBAdSize size) {
        this.size = size;
    }
}
