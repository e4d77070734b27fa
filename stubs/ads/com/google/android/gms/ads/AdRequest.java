// Stand-in for the ad service's request (com.google.android.gms.ads.AdRequest): the ad service is
// not rebuilt here, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The device id is ignored here; the real builder records it so that the device receives
         * test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
