/*
 * Turns the three pause/vibrate pairs of a vibration pattern into three text lines.
 */
package sk.quarofen.DigiAlarmClock;

/**
 * Helpers shared by the alarm settings.
 */
public class SetAlarmCommon {

	/**
	 * Summary of a vibration pattern: one line per pause/vibration pair, times in ms.
	 */
	public static String getVibrationPatterSummary(long p1, long w1, long p2, long w2, long p3, long w3) {
		// For example, 0,500,200,500,200,1000 gives three lines, the first of which is "Pause 0
		// ms, vibrate 500 ms".
		return pair(p1, w1) + "\n" + pair(p2, w2) + "\n" + pair(p3, w3);
	}

	private static String pair(long p, long w) {
		return "Pause " + p + " ms, vibrate " + w + " ms";
	}
}
