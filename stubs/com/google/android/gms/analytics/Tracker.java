// Stand-in for the analytics service's Tracker (not served by Maven Central): sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    /**
     * Discards the hit, unlike the real Tracker, which sends it.
     */
    public void send(Map<String, String> params) {
    }
}
