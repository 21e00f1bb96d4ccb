/*
 * Checks through the real screens that a free user gets a banner on home and in a test and an
 * interstitial after the eleventh question, and that a purchase hides the banners. Interstitials
 * are counted from log lines tagged InterstitialAds whose message starts with show, so the log is
 * cleared before counting.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bridemex.dttiefreemium.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import shared.core.billing.BillingManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTestCase {
    static void assertBannerShown(Activity activity) {
        // Runs pending main-thread work first, so a banner added by a posted task is in place
        // before the checks.
        ShadowLooper.idleMainLooper();
        ViewGroup banner = activity.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The container must hold the AdView as its first child, shown and laid out with a height
        // above zero.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(banner.getChildAt(0).isShown());
        assertTrue(banner.getHeight() > 0);
    }

    static int interstitialsShown() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAds"))
            if (item.msg.startsWith("show"))
                shown++;
        return shown;
    }

    @Test
    public void usersWhoAreNotProSeeBannersAndInterstitials() {
        main home = start(main.class);
        assertBannerShown(home);
        TestActivity test = MockTestTest.startMock();
        assertBannerShown(test);

        ShadowLog.clear();
        // Stops at index 10, the eleventh question, with no interstitial so far; the single click
        // after that shows the first one.
        while (test.questionIndex < 10)
            click(test, R.id.NextQuestion);
        assertEquals(0, interstitialsShown());
        click(test, R.id.NextQuestion);
        assertEquals(1, interstitialsShown());

        // Index 39 is the last of the 40 questions, so the next click ends the test and opens the
        // results.
        while (test.questionIndex < 39)
            click(test, R.id.NextQuestion);
        click(test, R.id.NextQuestion);
        TestResultActivity result = follow(test, TestResultActivity.class).get();
        assertTrue(result.adShown);
    }

    @Test
    public void purchaseHidesTheBanners() {
        main home = start(main.class);
        assertBannerShown(home);
        // Billing now answers with success, so opening Go Pro completes the purchase; AppTestCase
        // resets billing to unpaid after each test.
        BillingManager.setResultForTests(BillingManager.Result.SUCCESS);
        click(home, R.id.Bt_Fullversion);
        follow(home, GoProActivity.class);
        // The home screen that was already open hides its banner, and a test started afterwards
        // shows none.
        assertEquals(View.GONE, home.findViewById(R.id.banner).getVisibility());
        TestActivity test = MockTestTest.startMock();
        assertFalse(test.findViewById(R.id.banner).isShown());
    }
}
