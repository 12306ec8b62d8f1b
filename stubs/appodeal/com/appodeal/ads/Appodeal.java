/*
 * Stand-in for the Appodeal ads SDK, which no registry serves: an ad service is not rebuilt here.
 * It never has an ad: nothing is loaded or shown, and initialize reports to the callbacks set by
 * the time the main looper runs that no ad loaded.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public final class Appodeal {
  public static final int INTERSTITIAL = 1;
  public static final int NATIVE = 512;

  private static InterstitialCallbacks interstitialCallbacks;
  private static NativeCallbacks nativeCallbacks;

  private Appodeal() {}

  public static void initialize(Activity activity, String appKey, final int adTypes, boolean consent) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
          interstitialCallbacks.onInterstitialFailedToLoad();
        }
        if ((adTypes & NATIVE) != 0 && nativeCallbacks != null) {
          nativeCallbacks.onNativeFailedToLoad();
        }
      }
    });
  }

  public static void setTesting(boolean testing) {}

  public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    interstitialCallbacks = callbacks;
  }

  public static void setNativeCallbacks(NativeCallbacks callbacks) {
    nativeCallbacks = callbacks;
  }

  public static void setNativeAdType(Native.NativeAdType type) {}

  public static boolean isLoaded(int adTypes) {
    return false;
  }

  public static boolean canShow(int adTypes) {
    return false;
  }

  public static boolean show(Activity activity, int adTypes) {
    return false;
  }

  public static List<NativeAd> getNativeAds(int count) {
    return Collections.emptyList();
  }
}
