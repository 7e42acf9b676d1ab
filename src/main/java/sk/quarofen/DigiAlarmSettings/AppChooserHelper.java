/*
 * Handles the result of the app picker. On RESULT_OK with a picked app, it stores that app in the
 * app-to-start preference for slot 1–4, then lets the panel helper react to that slot.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.content.Intent;

import sk.quarofen.library.AppPicker.AppPicker;

public class AppChooserHelper
{
	public static void retreiveAppToStart(Activity activity, int area, int resultCode, Intent dataIntent)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			if (AppPicker.hasResultApp(dataIntent))
			{
		        // Area values outside 1–4 are ignored, as are cancelled results and intents
		        // without a picked app.
		        switch (area)
		        {
		        case 1:
		        	WidgetPreferences.appToStart1.preferenceStringNewValue(AppPicker.getResultApp(dataIntent));
		        	DetailsFragmentPanel8Helper.onAppPicked(activity, area);
		            break;
		        case 2:
		        	WidgetPreferences.appToStart2.preferenceStringNewValue(AppPicker.getResultApp(dataIntent));
		        	DetailsFragmentPanel8Helper.onAppPicked(activity, area);
		            break;
		        case 3:
		        	WidgetPreferences.appToStart3.preferenceStringNewValue(AppPicker.getResultApp(dataIntent));
		        	DetailsFragmentPanel8Helper.onAppPicked(activity, area);
		            break;
		        case 4:
		        	WidgetPreferences.appToStart4.preferenceStringNewValue(AppPicker.getResultApp(dataIntent));
		        	DetailsFragmentPanel8Helper.onAppPicked(activity, area);
		            break;
		        }
			}
		}
	}
}
