// Stand-in for the AdMob SDK's interstitial: no network. A load is answered on the UI thread, and
// show() puts up a plain full-screen placeholder.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {}
    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request) {
        // Always succeeds here, unlike the SDK, whose load can fail.
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public void show() {
        new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }
}
