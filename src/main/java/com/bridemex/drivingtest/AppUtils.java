/*
 * Holds app-wide state in static fields and offers helpers for pro status, dialogs, asset bitmaps,
 * resource lookup and the pro purchase. Most helpers get their Context from
 * BaseActivity.getInstance, so a BaseActivity must have reached onCreate first. setProUpgrade
 * writes the pro flag and getProState reads it back, both through the same default
 * shared-preference key. Bitmap loading runs openAsset, then a bounds-only decode, then
 * calculateSampleSize, then a second decode at the reduced size.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.appsflyer.AppsFlyerLib;
import com.renroren.ads.BannerView;
import com.bridemex.dttiefreemium.R;

import shared.core.billing.BillingManager;
import shared.core.billing.Product;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state (variant, loaded permissions, categories and questions, current permission) plus
 * helpers that take their context from BaseActivity.getInstance.
 */
public class AppUtils {
    /**
     * Variant key that the stats screens pass to TestRepository and that setProUpgrade reapplies
     * as the permission; it starts as "B".
     */
    public static String variant = "B";
    public static boolean proEnabled = false;
    public static ArrayList<QuestionText> permissions;
    public static ArrayList<Question> questions;
    public static ArrayList<StatItem> statItems;
    /**
     * getVersionLabel and main.onResume both dereference this without a null check, so it must be
     * set before either of them runs.
     */
    public static QuestionText currentPermission;
    static {
        TestRepository.setPermission(AppPreferences.getInstance(AppUtils.getAppContext()).getSelectPermission());
    }
    /**
     * Banners are switched off for pro users, then the flag is stored for getProState, then the
     * permission is reapplied from variant.
     */
    public static void setProUpgrade(boolean isPro) {
        BannerView.setCanShow(!isPro);
        PreferenceManager.getDefaultSharedPreferences(AppUtils.getAppContext()).edit().putBoolean("PRO_UPGRADE_PREF_KEY", isPro).apply();
        TestRepository.setPermission(variant);
    }
    /**
     * Keeps 1 when the image already fits both bounds. Otherwise it divides the shorter side by
     * its requested size and rounds. Example: a 2000x1000 image with 500x500 requested has width >
     * height, so the result is round(1000/500) = 2, which halves each side.
     */
    public static int calculateSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth)
            if (width > height)
                inSampleSize = Math.round((float) height / (float) reqHeight);
            else
                inSampleSize = Math.round((float) width / (float) reqWidth);
        return inSampleSize;
    }
    public static AlertDialog createSimpleDialog(Context context, String title, String message, String okButtonTitle) {
        return createDialog(context, title, message, okButtonTitle, null, null, null);
    }
    /**
     * Builds the dialog but does not show it. A button is added only when its title is non-null,
     * and a null handler gives that button no callback.
     */
    public static AlertDialog createDialog(Context context, String title, String message, String okButtonTitle, String cancelButtonTitle, DialogInterface.OnClickListener okHandler, DialogInterface.OnClickListener cancelHandler) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setTitle(title);
        alert.setMessage(message);
        if (okButtonTitle != null)
            alert.setButton(AlertDialog.BUTTON_POSITIVE, okButtonTitle, okHandler);
        if (cancelButtonTitle != null)
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, cancelButtonTitle, cancelHandler);
        return alert;
    }

    /**
     * Returns null when the asset cannot be opened. The first decode sets inJustDecodeBounds, so
     * it only fills outWidth and outHeight. That decode consumes the stream, so the asset is
     * reopened for the real decode.
     */
    public static Bitmap decodeSampledBitmap(final String assetName, final int reqWidth, final int reqHeight) {
        InputStream input = openAsset(assetName);
        if (input == null)
            return null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        try {
            input.close();
        } catch (IOException e) {
        }
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        input = openAsset(assetName);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        try {
            input.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
    /**
     * Returns only PRO_ENABLED or PRO_NOT_ENABLED, never PRO_UNDEFINED. The stored flag reads as
     * false until setProUpgrade writes it.
     */
    public static int getProState() {
        return (PreferenceManager.getDefaultSharedPreferences(AppUtils.getAppContext()).getBoolean("PRO_UPGRADE_PREF_KEY", false) ? PRO_ENABLED : PRO_NOT_ENABLED);
    }
    /**
     * Decodes at full size with no sampling. Any IOException yields null.
     */
    public static Bitmap loadAssetBitmap(final String assetName) {
        Bitmap bitmap = null;
        try {
            final InputStream input = getAppContext().getAssets().open(assetName);
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (final IOException e) {
        }
        return bitmap;
    }
    /**
     * The caller owns the returned stream and must close it. Null means the asset could not be
     * opened.
     */
    public static InputStream openAsset(final String assetName) {
        InputStream input = null;
        try {
            input = getAppContext().getAssets().open(assetName);
        } catch (final IOException e) {
        }
        return input;
    }
    /**
     * Returns the last activity recorded by BaseActivity, not the application context. It is null
     * before any BaseActivity has run onCreate.
     */
    public static Context getAppContext() {
        return BaseActivity.getInstance();
    }
    public static int getDrawableId(String drawableName) {
        return getResourceId(drawableName, "drawable");
    }
    /**
     * The second format argument is a fixed version string written in the code.
     */
    public static String getAboutTitle(Context context) {
        String appName = context.getString(R.string.app_name);
        String str = context.getString(R.string.about_title_fmt, appName, "2.7");
        return str;
    }
    public static void openGoPro(Activity activity) {
        Intent i = new Intent(activity, GoProActivity.class);
        activity.startActivity(i);
    }
    /**
     * Requires currentPermission to be set. The result reads as "explanation (text)".
     */
    public static String getVersionLabel(Context context) {
        return String.format("%s (%s)", currentPermission.explanation, currentPermission.text);
    }
    /**
     * Only the last extension is stripped, so "stop.sign.png" becomes "stop.sign". getIdentifier
     * returns 0 when no resource of that name and type exists in this app's package.
     */
    public static int getResourceId(String resourceName, String defType) {
        int pos = resourceName.lastIndexOf('.');
        if (pos != -1)
            resourceName = resourceName.substring(0, pos);
        BaseActivity activity = BaseActivity.getInstance();
        return activity.getResources().getIdentifier(resourceName, defType, activity.getPackageName());
    }
    /**
     * getProState never returns PRO_UNDEFINED; it serves only as a comparison value for callers.
     */
    public static final int PRO_UNDEFINED = 0;
    public static final int PRO_ENABLED = 1;
    public static final int PRO_NOT_ENABLED = 2;
    public static void purchasePro(Activity activity, String channel) {
        purchaseProWithCallback(activity, channel, null);
    }
    /**
     * Fetches the pro SKU as a non-consumable in-app product, then starts the purchase with it.
     * The AppsFlyer purchase event is logged only on SUCCESS, with the given channel and a fixed
     * revenue and currency. After that, a non-null callback receives the result, whatever it is.
     */
    public static void purchaseProWithCallback(Activity activity, String channel, BillingManager.ResultListener callback) {
        Product.fetch(activity, activity.getString(R.string.sku_pro_upgrade), Product.ConsumeType.NonConsumable, Product.ProductType.INAPP, purchase -> {
            BillingManager.purchase(activity, purchase, result -> {
                if (result == BillingManager.Result.SUCCESS) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("af_channel", channel);
                    params.put("af_content_type","premium");
                    params.put("af_content_id","pro_version");
                    params.put("af_revenue",2.84);
                    params.put("af_currency","EUR");
                    AppsFlyerLib.getInstance().logEvent(DrivingApp.getInstance(),"af_purchase",params);
                }
                if (callback != null) callback.onResult(result);
            });
        });
    }
    public static void showSimpleDialog(Context context, String title, String message, String okButtonTitle) {
        showDialog(context, title, message, okButtonTitle, null, null, null);
    }
    public static void showDialog(Context context, String title, String message, String okButtonTitle, String cancelButtonTitle, DialogInterface.OnClickListener okHandler, DialogInterface.OnClickListener cancelHandler) {
        AlertDialog alert = createDialog(context, title, message, okButtonTitle, cancelButtonTitle, okHandler, cancelHandler);
        alert.show();
    }
    /**
     * Loads a random test into TestRepository before the screen starts, then opens TestActivity
     * with Mode 1 and Question 0 as extras.
     */
    public static void startPracticeTest(Activity activity) {
        TestRepository.loadRandomTest(activity);
        Intent i = new Intent(activity, com.bridemex.drivingtest.TestActivity.class);
        i.putExtra("Mode", 1);
        i.putExtra("Question", 0);
        activity.startActivity(i);
    }
}
