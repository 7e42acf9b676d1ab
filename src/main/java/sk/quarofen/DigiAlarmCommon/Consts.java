/*
 * Holds app-wide constants: the license key and premium item id, and rate-prompt thresholds in
 * days and launches for the first prompt and after a "remind later".
 */
package sk.quarofen.DigiAlarmCommon;

public class Consts
{
	//
	// common application settings
	//
	public static final String APPLICATION_LICENSE_KEY = "YOUR_LICENSE_KEY";
	public static final String SKU_PREMIUM_PACK = "premium";
	
	//
	// rate my app settings
	//
	public static final int RATER_DAYS_UNTIL_PROMPT = 1;
	public static final int RATER_LAUNCHES_UNTIL_PROMPT = 20;
	
    public static final int RATER_DAYS_UNTIL_PROMPT_FOR_REMIND_LATER = 2;
    
	public static final int RATER_DAYS_FOR_REMIND = 2;
	public static final int RATER_LAUNCHES_FOR_REMIND = 20;
}
