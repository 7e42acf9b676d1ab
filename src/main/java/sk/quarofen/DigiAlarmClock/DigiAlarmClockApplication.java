/*
 * Keeps one analytics tracker per TrackerName for the lifetime of the app and creates each on its
 * first request.
 */
package sk.quarofen.DigiAlarmClock;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application class; hands out one analytics tracker per tracker name.
 */
public class DigiAlarmClockApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so that two threads asking at once cannot both create and store a tracker for
	 * the same name.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, new Tracker());
		}
		return mTrackers.get(trackerId);
	}
}
