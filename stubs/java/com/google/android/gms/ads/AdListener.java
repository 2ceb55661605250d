// Stand-in for Google's mobile ads AdListener (not served by Maven Central). The stand-in
// never loads an ad, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
