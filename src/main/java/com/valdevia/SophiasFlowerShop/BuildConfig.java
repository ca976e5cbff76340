package com.valdevia.SophiasFlowerShop;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
