/*
 * Gives the ad classes the styleable array, plus the index of each banner attribute within it, for
 * reading those attributes from a layout.
 */
package com.renroren.ads;

import com.bridemex.dttiefreemium.R;

/**
 * The BannerView attributes declared in res/values/attrs.xml.
 */
public class BannerAttrs {
    public static final int[] STYLEABLE = R.styleable.BannerView;
    public static final int AD_UNIT_ID = R.styleable.BannerView_adUnitId;
    public static final int AD_SIZE = R.styleable.BannerView_adSize;
}
