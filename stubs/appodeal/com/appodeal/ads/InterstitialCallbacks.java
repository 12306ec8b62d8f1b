/*
 * Stand-in for the Appodeal ads SDK, which no registry serves: an ad service is not rebuilt here.
 * It never has an ad; see Appodeal.java.
 */
package com.appodeal.ads;

public interface InterstitialCallbacks {
  void onInterstitialLoaded(boolean isPrecache);

  void onInterstitialFailedToLoad();

  void onInterstitialShown();

  void onInterstitialClicked();

  void onInterstitialClosed();

  void onInterstitialExpired();
}
