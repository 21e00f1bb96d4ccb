/*
 * Shows the pro upgrade screen with the full category list, queried with "%" in place of the
 * current variant, and an upgrade button. Every onResume fetches the pro product by its SKU and
 * passes it straight to BillingManager.purchase. The result is recorded with
 * AppUtils.setProUpgrade, and on success a dialog appears whose dismissal closes the screen. The
 * button takes a separate route: it logs an event and hands off to AppUtils.purchasePro.
 */
package com.bridemex.drivingtest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.drivingtest.firebase.FirebaseLogger;
import com.bridemex.dttiefreemium.R;

import shared.core.billing.BillingManager;
import shared.core.billing.Product;

import java.util.ArrayList;

public class GoProActivity extends BaseActivity implements View.OnClickListener {
    ListView proListView;

    /**
     * Read-only adapter showing each category's title and icon, with the row position as its id.
     */
    private class ProCategoryAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<StatItem> items;

        public ProCategoryAdapter(ArrayList<StatItem> aItems) {
            items=aItems;
            this.inflater = (LayoutInflater) GoProActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        public int getCount() {
            return this.items != null ? this.items.size() : 0;
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public boolean hasStableIds() {
            return true;
        }

        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Inflating against the parent without attaching lets the row take the list's
                // layout parameters.
                view = this.inflater.inflate(R.layout.go_pro_category_cell, parent, false);
            }
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            TextView title = (TextView)view.findViewById(R.id.name);
            StatItem item = this.items.get(position);
            title.setText(item.title);

            // Same icon lookup as the categories list: the name up to the first dot, looked up as
            // a drawable, with 0 meaning none exists and the image cleared.
            String iconName = item.iconName.substring(0, item.iconName.indexOf("."));
            int rid = GoProActivity.this.getResources().getIdentifier(iconName, "drawable", GoProActivity.this.getPackageName());
            if (rid != 0) {
                iconView.setImageResource(rid);
            } else {
                iconView.setImageBitmap(null);
            }
            return view;
        }
    }

    private void startPurchase() {
        // Requests the product as a non-consumable in-app item. When it arrives, the callback
        // passes it on to launchPurchase.
        Product.fetch(
                this,
                getString(R.string.sku_pro_upgrade), Product.ConsumeType.NonConsumable, Product.ProductType.INAPP,
                purchase -> launchPurchase(purchase));
    }

    private void onDialogDismissed(DialogInterface dialog) {
        finish();
    }

    private void onPurchaseResult(BillingManager.Result pr) {
        // Any result other than SUCCESS is passed to setProUpgrade as false.
        boolean paymentResult = pr == BillingManager.Result.SUCCESS;
        AppUtils.setProUpgrade(paymentResult);
        if (paymentResult) {
            AlertDialog ad = AppUtils.createSimpleDialog(
                    this,
                    getString(R.string.congratulation),
                    getString(R.string.message_buy_full),
                    getString(R.string.ok));
            // Dismissing the congratulation dialog, by any means, finishes this activity.
            ad.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
            ad.show();
        }
    }

    private void launchPurchase(Product purchase) {
        BillingManager.purchase(this,purchase,paymentResult ->
                onPurchaseResult(paymentResult));
    }

    private void showGoProScreen() {
        AppUtils.purchasePro(this, "go_pro_screen");
    }

    public void onClick(View v) {
        if (v.getId() == R.id.bt_upgrade_to_pro) {
            FirebaseLogger.logEvent("click_purchase_pro");
            showGoProScreen();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.go_pro);

        // A pro state of 0 hides the button with INVISIBLE, which keeps its space in the layout.
        // The click listener is still attached.
        if (AppUtils.getProState() == 0) {
            findViewById(R.id.bt_upgrade_to_pro).setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.bt_upgrade_to_pro).setOnClickListener(this);
        proListView = (ListView) findViewById(R.id.list_view);

        ArrayList<StatItem> values = TestRepository.queryCategories("%", this, true);
        ProCategoryAdapter adapter = new ProCategoryAdapter(values);
        proListView.setAdapter(adapter);

        ((TextView) findViewById(R.id.txt_questions)).setText(getString(R.string.go_pro_questions_fmt));
        ((TextView) findViewById(R.id.txt_categories)).setText(getString(R.string.go_pro_categories_fmt));
    }

    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the purchase flow starts each time the screen comes back
        // to the foreground.
        startPurchase();
    }
}
