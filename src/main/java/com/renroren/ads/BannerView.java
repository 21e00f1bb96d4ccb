/*
 * Inflated banner container that reads an ad unit id and size name from XML attributes and loads a
 * banner through AdManager each time its laid-out width changes. The loaded AdView replaces any
 * previous child and is destroyed on detach. The static canShow flag sets visibility whenever a
 * banner loads, and setCanShow(false) also hides the registered instance at once.
 */
package com.renroren.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renroren.ads.common.callback.AdCallback;

/**
 * Hosts one banner ad view. The most recently constructed instance is kept statically, until it is
 * detached, so that setCanShow can hide it.
 */
public class BannerView extends FrameLayout {
    protected String adUnitId;
    protected int lastWidth;
    protected String adSizeName;
    protected boolean adLoaded;
    private static BannerView instance = null;
    private static boolean canShow = true;
    private AdView adView;

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Every construction registers this view, replacing any earlier instance.
        instance = this;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, BannerAttrs.STYLEABLE);
            try {
                adUnitId = a.getString(BannerAttrs.AD_UNIT_ID);
                adSizeName = a.getString(BannerAttrs.AD_SIZE);
            } finally {
                a.recycle();
            }
        }
    }

    private void loadAd() {
        // Always BANNER, passed alongside the adSizeName read from attributes.
        AdSize adSize = AdSize.BANNER;
        AdManager.loadBanner(getContext(), adUnitId, adSizeName, adSize, new AdCallback() {
            @Override
            public void onAdFailed(Object obj) {
            }

            @Override
            public void onAdLoaded(Object obj) {
                // The old AdView is destroyed before the new one replaces it as the only child.
                if (BannerView.this.adView != null)
                    BannerView.this.adView.destroy();
                BannerView.this.removeAllViews();
                BannerView.this.addView((AdView) obj);
                BannerView.this.adLoaded = true;
                BannerView.this.adView = (AdView) obj;
                // This is the only place visibility is restored after setCanShow(true).
                BannerView.this.setVisibility(BannerView.canShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static void setCanShow(boolean value) {
        canShow = value;
        // Setting true only changes the flag; the view stays hidden until the next successful
        // load.
        if (!canShow && instance != null) {
            instance.setVisibility(View.GONE);
        }
    }

    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static reference only if it still points here, so a newer banner stays
        // registered.
        if (instance == this)
            instance = null;
        if (!isInEditMode()) {
            destroyAd();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reload the ad whenever the view's width changes.
        if (changed) {
            // lastWidth starts at 0, so the first layout with a nonzero width loads an ad; for
            // example a 0..360 layout loads once, and a later layout at 360 does not reload. A
            // layout of width 0 never loads.
            int currentWidth = right - left;
            if (currentWidth != lastWidth) {
                lastWidth = currentWidth;
                if (!isInEditMode()) {
                    loadAd();
                }
            }
        }
    }
}
