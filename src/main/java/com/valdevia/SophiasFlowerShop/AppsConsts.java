/*
 * Shared constants: banner and interstitial ad unit IDs, bridge message names, the "bundleid"
 * parameter key, the project name used as the save folder, and a static activity field.
 */
package com.valdevia.SophiasFlowerShop;

public class AppsConsts {

    public static final String AD_MOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String AD_MOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/1111111111";
    public static AppActivity contxt;

    public static final String LOAD_ADMOB = "loadADMob";
    public static final String BUNDLE_ID = "bundleid";
    public static final String LOAD_ADMOB_INTER = "loadAdmobInter";
    public static final String PROJECT_NAME = "SophiasFlowerShop";
}
