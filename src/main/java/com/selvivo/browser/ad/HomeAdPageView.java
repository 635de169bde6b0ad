/*
 * Builds a frame that holds one AdPager, and an adapter that keeps that pager. Whenever
 * notifyDataSetChanged runs, the adapter refills the pager from its adViews list. setCurrentItem
 * then makes one child visible and hides the rest. The attach, pending and native view fields are
 * only declared and initialized here, with no logic around them.
 */
package com.selvivo.browser.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.NativeAd;

/**
 * The pager of the home feed's big ad row. Its pages are the native ad views that have an ad;
 * with none it shows nothing.
 */
public class HomeAdPageView extends FrameLayout {
    public static boolean DEBUG = false;
    public boolean isAttached;
    public boolean hasPendingAd;
    public boolean firstAdPending = true;
    public NativeAdView homeNativeView;
    public NativeAdView homeNativeSecondView;
    public List<View> adList = new ArrayList<>();
    public AdPager viewPager;
    public AdPagerAdapter pagerAdapter;

    public HomeAdPageView(Context context) {
        super(context);
        viewPager = new AdPager(context);
        addView(viewPager);
        // The pager is added to the frame before the adapter is built, and the adapter keeps it so
        // that notifyDataSetChanged can rebuild its children.
        pagerAdapter = new AdPagerAdapter(viewPager);
    }

    /**
     * A native ad view: holds the ad shown in it.
     */
    public static class NativeAdView extends FrameLayout {
        public NativeAd nativeAd;

        public NativeAdView(Context context) {
            super(context);
        }

        public NativeAd getNativeAd() {
            return nativeAd;
        }
    }

    /**
     * Shows one of its pages at a time.
     */
    public static class AdPager extends FrameLayout {

        public AdPager(Context context) {
            super(context);
        }

        public void setCurrentItem(int item) {
            for (int i = 0; i < getChildCount(); i++) {
                // An index outside 0 to childCount-1 hides every page. For example, item 2 with
                // two pages leaves both GONE.
                getChildAt(i).setVisibility(i == item ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Puts adViews into the pager as its pages.
     */
    public static class AdPagerAdapter {
        public List<View> adViews = new ArrayList<>();
        private final AdPager pager;

        AdPagerAdapter(AdPager pager) {
            this.pager = pager;
        }

        public void notifyDataSetChanged() {
            // Every child is removed first, so the pager ends up holding the adViews entries in
            // list order.
            pager.removeAllViews();
            for (View view : adViews) {
                // A view that still has another parent is skipped, because addView would throw on
                // it, and so it is left out of the pager.
                if (view.getParent() == null) {
                    pager.addView(view);
                }
            }
        }
    }
}
