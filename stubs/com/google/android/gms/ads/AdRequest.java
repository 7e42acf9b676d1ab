// Stand-in for the ad service's AdRequest (not served by Maven Central).
package com.google.android.gms.ads;

/**
 * Carries no data in this stub; the library's AdRequest holds targeting details such as keywords
 * set through its Builder.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
