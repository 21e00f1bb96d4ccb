// Stand-in for the maker's promotion service: nothing to fetch here, and a promotion is a plain
// dialog.
package support.common.promo;

import android.app.Activity;
import android.app.AlertDialog;

public class PromotionManager {
    private static final PromotionManager instance = new PromotionManager();

    public static PromotionManager getInstance() {
        return instance;
    }

    public void refresh() {
    }

    public void showPromotion(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Promotion")
                .setMessage("Go Pro: every category unlocked, no ads.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
