// Stand-in for the Google ads service's ad request: the request carries nothing, since the
// stand-in InterstitialAd loads no ads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
