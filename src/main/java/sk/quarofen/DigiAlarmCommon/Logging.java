/*
 * Keeps a static log tag and a debug level that starts at DEBUG_NONE (0) until EnableLogging sets
 * it. Logd takes a level and a message on each call.
 */
package sk.quarofen.DigiAlarmCommon;

public class Logging
{
	private static final String TAG = "DIGIAlarmClock";
	
	private static int debugLevel = Logging.DEBUG_NONE;
	
	public static final int DEBUG_NONE = 0;
	public static final int DEBUG_MAX_LEVEL = 100;
	public static final int ACT_DEBUG_LEVEL = 100;
	
	public static void EnableLogging(int level)
	{
		debugLevel = level;
	}
	
	// debug output is disabled
	public static void Logd(int level, String msg)
	{
	}
}
