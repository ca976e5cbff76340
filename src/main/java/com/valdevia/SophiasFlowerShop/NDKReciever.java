/*
 * Carries out requests from the native game side, with each public entry point taking a JSONObject
 * it ignores. It saves a fixed PNG from the app's private files directory as a JPEG on external
 * storage, sets that PNG as wallpaper, and runs a single top banner ad. Interstitial calls are
 * passed on to the activity. The constructor records storage state and creates the save folder,
 * and savePhoto relies on that. The banner is created at most once, guarded by adCalled, and its
 * first load reports the banner's pixel height back through sendInAppMsgToCpp.
 */
package com.valdevia.SophiasFlowerShop;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class NDKReciever {

    AdView adMobAdView;
    LinearLayout adLayout;
    AppActivity context;
    /**
     * Message for the next showToast call; each caller sets it immediately before calling.
     */
    private String toastString;
    private boolean isSdCardAvailable;
    /**
     * Banner height in pixels, rewritten on every onAdLoaded and 0 before the first one.
     */
    int height = 0;
    private String folderPath;
    /**
     * Makes sure the height is sent to native code only for the first onAdLoaded; later loads
     * update height but send nothing.
     */
    boolean loaded = false;
    /**
     * Set once loadAdMob passes its checks; blocks a second banner and gates hideAd/showAd so they
     * do nothing before a banner was requested.
     */
    boolean adCalled = false;

    public NDKReciever(AppActivity mainActivityRef) {
        this.context = mainActivityRef;
        // Storage state is checked only here, so a card mounted later still gives "SD Card not
        // found" from this instance.
        isSdCardAvailable = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (isSdCardAvailable) {
            // The folder is created only when external storage is mounted; otherwise folderPath
            // stays null.
            folderPath = "/mnt/sdcard/" + AppsConsts.PROJECT_NAME;
            Log.d("Paths","Folder Path: " + folderPath);

            // Create a new folder in SD Card
            File folder = new File(folderPath);
            // The result is ignored, so an existing folder is fine; a folder that could not be
            // made shows up later as the failure toast in savePhoto.
            folder.mkdirs();
        }
    }

    public void savePhoto(JSONObject prms) {

        // folderPath is set only when storage was mounted at construction, so this check runs
        // before it is used.
        if (isSdCardAvailable) {
            // Fixed source name; the PNG is only read and re-encoded, so it stays in place for
            // setWallpaper.
            String FILE_PATH = "/data/data/" + context.getPackageName() + "/files/GalleryImageName.png";
            Log.d("Paths","File Path = " + FILE_PATH);
            Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);

            // Names the file by timestamp at second resolution, on a 24-hour clock.
            String fname = new SimpleDateFormat("'game_'yyyyMMdd_HHmmss'.jpg'")
                    .format(new Date());
            File file = new File(folderPath, fname);
            // Two saves in the same second, say both at 14:03:07, map to the same name ending
            // _140307.jpg, so the earlier file is removed first.
            if (file.exists()) {
                file.delete();
            }
            // try-with-resources closes the stream even when compress throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 90 on a 0 to 100 scale. If decodeFile returned null, this throws and the
                // catch toasts the failure.
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                toastString = "Image has been saved successfully in your device SD card.";
                showToast();

            } catch (Exception e) {
                e.printStackTrace();
                toastString = "Image could not be saved.";
                showToast();
            }

        } else {
            toastString = "SD Card not found.";
            showToast();
        }
    }

    public void setWallpaper(JSONObject prms) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

        try {

            String FILE_PATH = "/data/data/" + context.getPackageName() + "/files/GalleryImageName.png";
            Log.d("Paths","File Path2: " + FILE_PATH);
            // A missing or unreadable file gives null here and that null is passed to setBitmap;
            // only IOException is caught, and unlike savePhoto no toast is shown.
            Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);

            wallpaperManager.setBitmap(imageBitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showToast() {
        try {
            // Any exception from building or showing the toast is caught, so callers never fail
            // because of a toast.
            Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

    }


    // ////////////////// for admob ads
    private void loadAdMob() {
        try {

            // adCalled is set only after this check, so a call made while offline leaves later
            // calls free to try again.
            if (!context.isConnectingToInternet(context) || adCalled)
                return;
            adCalled = true;
            Log.d("AdMob", "Inside Admob");

            // The screen stays on from the first banner request onward; nothing in this class
            // clears the flag.
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Full display width in pixels, content height, anchored to the top.
            LayoutParams adParams = new LayoutParams(

                    context.getWindowManager().getDefaultDisplay().getWidth(),
                    LayoutParams.WRAP_CONTENT);
            adParams.gravity = Gravity.TOP;

            adMobAdView = new AdView(context);
            adMobAdView.setAdSize(AdSize.SMART_BANNER);

            adMobAdView.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID);

            // The emulator and the two listed devices receive test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("42251F46955AD2F6BF6A5E52062DAD06")
                    .addTestDevice("704AA18831F32CEA4A8AA82EAB9A8AF3")
                    .build();
            adMobAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    int visibility = adMobAdView.getVisibility();
                    adMobAdView.setVisibility(View.GONE);
                    adMobAdView.setVisibility(visibility);
                    adMobAdView.setBackgroundColor(Color.BLACK);

                    // Before the view has been laid out getHeight returns 0, and that 0 would then
                    // be what is stored and sent.
                    height = adMobAdView.getHeight(); //This is in pixels only not dip
                    Log.d("Ad load Status", "Value: " + height);
                    if (!loaded) {
                        loaded = true;
                        Log.d("Ad load Status", "loaded and returning");
                        // A height of 150, for example, goes to the native "returnFromBanner"
                        // handler as the string "150" under the bundleid key.
                        sendInAppMsgToCpp("returnFromBanner", Integer.toString(height));
                    }
                }

                @Override
                public void onAdOpened() {
                    // Opening and closing both go through onAdLeftApplication so the game view
                    // gets focus back.
                    onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    onAdLeftApplication();
                }

                @Override
                public void onAdLeftApplication() {
                    // Input focus is moved back to the Cocos2d-x GL view only when some other view
                    // holds it.
                    if (context.getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()) {
                        Cocos2dxGLSurfaceView.getInstance().requestFocus();
                    }
                }

            });

            adMobAdView.loadAd(adRequest);
            // Transparent until the first load, when onAdLoaded switches the background to black.
            adMobAdView.setBackgroundColor(Color.TRANSPARENT);

            // Added over the existing content view as an extra top-level view, not into the game's
            // layout.
            context.addContentView(adMobAdView, adParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Ad load Status", "Failed");
        }

    }


    public void hideAd(JSONObject prms){
        Log.d("Ad load Status","Hidden");
        hideAdLocal();
    }

    public void showAd(JSONObject prms){
        Log.d("Ad load Status","Visible");
        showAdLocal();
    }


    private void hideAdLocal()
    {
        // View changes are posted to the UI thread, as Android requires, so hideAd can be called
        // from any thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adCalled)
                {
                    if (adMobAdView.isEnabled()){adMobAdView.setEnabled(false);}
                    // INVISIBLE rather than GONE, so the banner keeps its space in the layout
                    // while hidden.
                    if (adMobAdView.getVisibility() != View.INVISIBLE){adMobAdView.setVisibility(View.INVISIBLE);}
                }
            }
        });
    }


    private void showAdLocal()
    {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adCalled)
                {
                    if (!adMobAdView.isEnabled()){adMobAdView.setEnabled(true);}
                    // Only INVISIBLE is turned back to VISIBLE; any other hidden state is left as
                    // it is.
                    if (adMobAdView.getVisibility() == View.INVISIBLE){adMobAdView.setVisibility(View.VISIBLE);}
                }
            }
        });
    }


    public void loadAdMobBanner(JSONObject objParams) {
        // After the first successful request, further calls return at once because adCalled is
        // set.
        loadAdMob();
    }


    /**
     * Both interstitial entry points ignore their parameters and just call the activity.
     */
    public void loadAdMobInterstitial(JSONObject objParams) { context.displayInterstitial(); }
    public void requestAdMobInterstitial(JSONObject objParams) { context.interAdLoader(); }


    // Sends a message with a single "bundleid" parameter to the native side
    public static void sendInAppMsgToCpp(String methodName, String paramsToCpp) {
        JSONObject params = new JSONObject();
        try {
            // On a fresh object accumulate just sets the key; if it throws, the error is logged
            // and the message is still sent without the parameter.
            params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNDKHelper.SendMessageWithParameters(methodName, params);
    }






}
