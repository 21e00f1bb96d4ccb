// Stand-in for the interstitial ad network: load notes the ad unit, show logs the showing and tells
// the given callback that the ad was shown.
package ads.interstitial;

import android.app.Activity;
import android.util.Log;

import com.renroren.ads.interstitial.callback.InterstitialCallback;

public class InterstitialAds {
    public static void load(Activity activity, String adUnitId, String amazonSlot, String placement,
                            InterstitialCallback callback, boolean showWhenLoaded) {
        Log.i("InterstitialAds", "load " + adUnitId);
    }

    public static void show(Activity activity, String adUnitId, String placement, InterstitialCallback callback) {
        Log.i("InterstitialAds", "show " + adUnitId);
        if (callback != null)
            callback.onAdShown();
    }
}
