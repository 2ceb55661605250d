// Stand-in for Google's mobile ads AdRequest (not served by Maven Central): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
