/*
 * Robolectric tests of banner and interstitial behaviour, driven by the message names C++ sends,
 * with every native call captured by ShadowAndroidNDKHelper. Each test starts from a fresh
 * activity and an empty capture list. sendFromCpp idles the main looper, so the posted handler
 * message, the ad's load answer and layout have all run before each assertion.
 */
package com.valdevia.SophiasFlowerShop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    AppActivity activity;
    ViewGroup content;

    @Before
    public void launch() {
        // sentToCpp is static, so without clearing it would carry messages over from earlier
        // tests.
        ShadowAndroidNDKHelper.sentToCpp.clear();
        activity = Robolectric.setupActivity(AppActivity.class);
        content = activity.findViewById(android.R.id.content);
    }

    AdView loadBanner() {
        AppActivityTest.sendFromCpp("loadAdMobBanner");
        // The game surface is child 0, so the banner is child 1; a count of exactly 2 also proves
        // that no second banner was added.
        assertEquals(2, content.getChildCount());
        return (AdView) content.getChildAt(1);
    }

    @Test
    public void bannerLoadsOnceAtTheTopAndReportsItsHeight() {
        // Loading twice (here and in loadBanner) still yields one banner and a single
        // returnFromBanner message, so a repeat load is ignored.
        AppActivityTest.sendFromCpp("loadAdMobBanner");
        AdView banner = loadBanner();

        assertEquals(AppsConsts.AD_MOB_BANNER_ID, banner.getAdUnitId());
        assertEquals(0, banner.getTop());
        // 50 dp times density 1.0 gives 50 px, which is then reported to C++ as the string "50".
        assertEquals(50, banner.getHeight()); // SMART_BANNER's 50 dp at the default mdpi
        assertEquals("[{\"calling_method_name\":\"returnFromBanner\",\"calling_method_params\":{\"bundleid\":\""
                + banner.getHeight() + "\"}}]", ShadowAndroidNDKHelper.sentToCpp.toString());
    }

    @Test
    public void noBannerWithoutConnection() {
        // With no active network, isConnectingToInternet returns false, so the banner must add no
        // view and send nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppActivityTest.sendFromCpp("loadAdMobBanner");

        assertEquals(1, content.getChildCount());
        assertTrue(ShadowAndroidNDKHelper.sentToCpp.isEmpty());
    }

    @Test
    public void hidesAndShowsBanner() {
        // Hiding and showing before any banner exists must not throw or add a view.
        AppActivityTest.sendFromCpp("hideAd");
        AppActivityTest.sendFromCpp("showAd");
        AdView banner = loadBanner();

        AppActivityTest.sendFromCpp("hideAd");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(banner.isEnabled());
        AppActivityTest.sendFromCpp("showAd");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isEnabled());
    }

    @Test
    public void bannerHandsFocusBackToTheGame() {
        AdListener listener = loadBanner().getAdListener();
        View other = new View(activity);
        other.setFocusableInTouchMode(true);
        content.addView(other);

        for (Runnable adEvent : new Runnable[] {listener::onAdOpened, listener::onAdClosed, listener::onAdLeftApplication}) {
            // Another view takes focus first, so a passing check proves that the ad event moved
            // focus back to the game surface.
            other.requestFocus();
            adEvent.run();
            assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
        }
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        AppActivityTest.sendFromCpp("loadAdMobInterstitial");
        // A load message on its own shows nothing; the dialog is expected only after
        // requestAdMobInterstitial has been handled and the looper idled.
        assertNull(ShadowDialog.getLatestDialog());

        AppActivityTest.sendFromCpp("requestAdMobInterstitial");
        AppActivityTest.sendFromCpp("loadAdMobInterstitial");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
