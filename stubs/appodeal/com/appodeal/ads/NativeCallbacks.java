/*
 * Stand-in for the Appodeal ads SDK, which no registry serves: an ad service is not rebuilt here.
 * It never has an ad; see Appodeal.java.
 */
package com.appodeal.ads;

public interface NativeCallbacks {
  void onNativeLoaded();

  void onNativeFailedToLoad();

  void onNativeShown(NativeAd nativeAd);

  void onNativeClicked(NativeAd nativeAd);

  void onNativeExpired();
}
