// Stand-in for the ad service's AdSize (not served by Maven Central).
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Holds no dimensions here; the library's SMART_BANNER means full width with a height chosen
     * from the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
