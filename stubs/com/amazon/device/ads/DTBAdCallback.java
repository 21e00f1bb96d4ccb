// Stand-in for the ad bidder's callback: onSuccess on a response, onFailure on a failure.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
