/*
 * Handles locales whose full month name formats as a number. checkLocalePrefToFixDataBug resolves
 * the stored setting and tests its "MMMM" month with isInteger. If the month is a number, it
 * returns the first available locale starting with "en" (any case) whose months format as words.
 * Otherwise it returns the setting unchanged.
 */
package sk.quarofen.DigiAlarmSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CheckLocale
{
	/**
	 * Any parse failure, including null input, gives false.
	 */
	public static boolean isInteger(String input)
	{ 
		try
		{ 
			Integer.parseInt(input);
			return true; 
		}
		catch (Exception e)
		{
			return false; 
		}
	}
	
	private static boolean monthStringIsNumber(Locale loc)
	{
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM", loc);
        Calendar rightNow = Calendar.getInstance();
        String monthName = sdf.format(rightNow.getTime());
        
        return isInteger(monthName);
	}
	
	public static String checkLocalePrefToFixDataBug(String dateLocale)
	{
        Locale locale;

		if (dateLocale.equals("default"))
		{
			locale = Locale.getDefault();
		}
		else
		{
			locale = DateFormatHelper.getLocale(dateLocale);
		}
	    
	    // If no "en" locale qualifies, the loop ends and the original setting is returned.
	    if (monthStringIsNumber(locale))
	    {
	    	Locale[] avloc = Locale.getAvailableLocales();
	    	for (int i = 0; i < avloc.length; i++)
	    	{
	    		String locStr = avloc[i].toString();
	    		if (locStr.length() >= 2)
	    		{
	    			String locStrU =  locStr.toUpperCase();
	    			
	    			if ((locStrU.charAt(0) == 'E') && (locStrU.charAt(1) == 'N'))
	    			{
	    	    	    if (!monthStringIsNumber(avloc[i]))
	    	    	    	return locStr;
	    			}
	    		}
	    	}
	    }
	    
	    return dateLocale;
	}
}
