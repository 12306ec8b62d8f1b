/*
 * Stand-in for the Appodeal ads SDK, which no registry serves: an ad service is not rebuilt here.
 * It never has an ad; see Appodeal.java.
 */
package com.appodeal.ads;

import android.content.Context;
import android.view.View;

public interface NativeAd {
  String getTitle();

  String getDescription();

  String getCallToAction();

  View getProviderView(Context context);
}
