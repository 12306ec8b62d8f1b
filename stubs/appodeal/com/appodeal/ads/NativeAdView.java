/*
 * Stand-in for the Appodeal ads SDK, which no registry serves: an ad service is not rebuilt here.
 * It never has an ad; see Appodeal.java.
 */
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
  private NativeIconView nativeIconView;
  private View providerView;

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setNativeMediaView(NativeMediaView view) {}

  public void setTitleView(View view) {}

  public void setDescriptionView(View view) {}

  public void setCallToActionView(View view) {}

  public NativeIconView getNativeIconView() {
    return nativeIconView;
  }

  public void setNativeIconView(NativeIconView view) {
    nativeIconView = view;
  }

  public View getProviderView() {
    return providerView;
  }

  public void setProviderView(View view) {
    providerView = view;
  }

  public void registerView(NativeAd nativeAd) {}

  public void unregisterViewForInteraction() {}
}
