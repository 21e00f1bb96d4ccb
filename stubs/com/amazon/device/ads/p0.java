// Stand-in for the ad bidder's callback: b on a response, a on a failure.
package com.amazon.device.ads;

public interface p0 {
    void b(z0 response);

    void a(k0 error);
}
