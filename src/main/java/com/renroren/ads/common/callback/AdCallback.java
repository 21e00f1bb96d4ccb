/*
 * Reports a load result with untyped arguments: either the loaded ad or something describing the
 * failure.
 */
package com.renroren.ads.common.callback;

public interface AdCallback {
    void onAdLoaded(Object ad);

    void onAdFailed(Object error);
}
