// Stand-in for the Google ads service's ad listener: the callbacks the app overrides, which the
// stand-in InterstitialAd never calls since it loads no ads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
