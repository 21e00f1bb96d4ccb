/*
 * Drives the Go Pro screen from the home button with billing forced to unpaid or to success. It
 * then checks the pro state, the logged analytics and attribution events, the full-version button
 * and how many of licence B's categories are returned. Events are found by searching Robolectric's
 * log for a tagged line that contains the text.
 */
package com.bridemex.drivingtest;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.dttiefreemium.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import shared.core.billing.BillingManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GoProTest extends AppTestCase {
    /**
     * True when any line under the tag contains the text; contains is used instead of equals so
     * extra wording around the event name still matches.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.contains(text))
                return true;
        return false;
    }

    static ActivityController<GoProActivity> openGoPro(main home) {
        click(home, R.id.Bt_Fullversion);
        return follow(home, GoProActivity.class);
    }

    @Test
    public void unpaidPurchaseLeavesTheProCategoriesLocked() {
        ActivityController<main> homeController = org.robolectric.Robolectric.buildActivity(main.class).setup();
        main home = homeController.get();
        GoProActivity goPro = openGoPro(home).get();
        ListView list = goPro.findViewById(R.id.list_view);
        // Go Pro lists all 9 categories, the last being First aid, drawn with an icon.
        assertEquals(9, list.getAdapter().getCount());
        View last = list.getAdapter().getView(8, null, list);
        assertEquals("First aid", ((TextView) last.findViewById(R.id.name)).getText().toString());
        assertTrue(((android.widget.ImageView) last.findViewById(R.id.icon)).getDrawable() != null);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(AppUtils.PRO_NOT_ENABLED, AppUtils.getProState());
        // Unpaid, the tap logs the click event but no purchase event, and the pro state stays
        // unset.
        click(goPro, R.id.bt_upgrade_to_pro);
        assertTrue(logged("FirebaseAnalytics", "click_purchase_pro"));
        assertFalse(logged("AppsFlyer", "af_purchase"));
        assertEquals(AppUtils.PRO_NOT_ENABLED, AppUtils.getProState());
        // Pausing and resuming makes home read the state again: the full-version button stays
        // visible and only 7 of licence B's categories are returned.
        homeController.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.Bt_Fullversion).getVisibility());
        assertEquals(7, TestRepository.getCategories("B", home).size());
    }

    @Test
    public void paidPurchaseUnlocksEverything() {
        ActivityController<main> homeController = org.robolectric.Robolectric.buildActivity(main.class).setup();
        main home = homeController.get();
        // A CategoriesActivity already destroyed, used to show that a purchase does not mark a
        // closed screen for reload.
        CategoriesActivity closed = org.robolectric.Robolectric.buildActivity(CategoriesActivity.class).setup().destroy().get();
        BillingManager.setResultForTests(BillingManager.Result.SUCCESS);
        // With billing set to success, opening Go Pro completes the purchase and shows the
        // congratulation dialog without any upgrade tap.
        GoProActivity goPro = openGoPro(home).get();
        assertFalse(closed.reloadNeeded);
        AlertDialog congratulation = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(congratulation.isShowing());
        assertEquals(AppUtils.PRO_ENABLED, AppUtils.getProState());
        // Confirming the congratulation closes the Go Pro screen.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(goPro.isFinishing());

        homeController.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.Bt_Fullversion).getVisibility());
        // After the purchase all 9 of licence B's categories are returned, and categories 7 and 8
        // are no longer locked.
        assertEquals(9, TestRepository.getCategories("B", home).size());
        CategoriesActivity categories = start(CategoriesActivity.class);
        assertFalse(categories.isLocked(7));
        assertFalse(categories.isLocked(8));

        GoProActivity again = start(GoProActivity.class);
        // Tapping upgrade once already pro logs the purchase event under the AppsFlyer tag.
        click(again, R.id.bt_upgrade_to_pro);
        assertTrue(logged("AppsFlyer", "af_purchase"));
    }
}
