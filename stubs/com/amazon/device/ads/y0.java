// Stand-in for the ad bidder's request: with no bidding server here, a request with a size is
// answered at once with a response for its first size, one without is refused.
package com.amazon.device.ads;

public class y0 {
    private a1[] sizes = new a1[0];

    /** Sets the sizes asked for. */
    public void w(a1... sizes) {
        this.sizes = sizes;
    }

    /** Loads the bid and tells the listener. */
    public void p(p0 listener) {
        if (sizes.length == 0)
            listener.a(new k0("no size requested"));
        else
            listener.b(new z0(sizes[0]));
    }
}
