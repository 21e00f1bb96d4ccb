// Stand-in for the ad bidder's request: with no bidding server here, a request with a size is
// answered with a response for its first size, one without is refused. As from a real bidder,
// the answer comes later, on a following turn of the main looper.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    /** Sets the sizes asked for. */
    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    /** Loads the bid and tells the listener. */
    public void loadAd(DTBAdCallback listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sizes.length == 0)
                listener.onFailure(new AdError("no size requested"));
            else
                listener.onSuccess(new DTBAdResponse(sizes[0]));
        });
    }
}
