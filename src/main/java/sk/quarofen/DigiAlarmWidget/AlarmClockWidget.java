/*
 * Holds the click wiring shared by the three widget sizes and starts the update service whenever
 * the system asks for a refresh. Each size subclass draws a bitmap into a fresh RemoteViews and
 * hands it to updateClickIntent. That method reads the four tap-area settings from
 * WidgetPreferences, builds an activity PendingIntent for each, and pushes the views to every
 * placed instance of that size. onUpdate starts AlarmClockWidgetService, whose broadcasts lead
 * back to the subclass redraw, and the other lifecycle overrides only delegate to
 * AppWidgetProvider.
 */
package sk.quarofen.DigiAlarmWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import sk.quarofen.DigiAlarmClock.EntryActivity;
import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.DigiAlarmSettings.ConfigurationActivity;
import sk.quarofen.DigiAlarmSettings.WidgetPreferences;

/**
 * updateClickIntent recognises only the 4x2, 2x1 and 5x3 subclasses, so any other subclass gets no
 * click handlers.
 */
public abstract class AlarmClockWidget extends AppWidgetProvider {

	// Clock update intent string 
	public static final String CLOCK_UPDATE_INTENT = "sk.quarofen.digialarmclock.update";

	// ===========================================================
	// Update
	// ===========================================================
	/*
	 * Update clock click action
	 */
	public void updateClickIntent(Context context, RemoteViews rViews) 
	{
	    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	    
	    // Chosen by the runtime type of this provider, so a 2x1 call touches only 2x1 instances;
	    // with none placed the array is empty and nothing is pushed.
	    int[] appWidgetIds;
	    
	    // get appWidgetIds for specific widget type
	    if (this instanceof AlarmClockWidget4x2)
	    	appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AlarmClockWidget4x2.class));
	    else if (this instanceof AlarmClockWidget2x1)
	    	appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AlarmClockWidget2x1.class));
	    else if (this instanceof AlarmClockWidget5x3)
	    	appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AlarmClockWidget5x3.class));
	    else 
	    	return;
	    
	    final int N = appWidgetIds.length;
	    int i;
	    
	    // Perform this loop procedure for each App Widget that belongs to this provider 
	    for (i=0; i<N; i++) 
	    {
	    	// Areas 1 to 4 pair whatToStart1..4 and appToStart1..4 with imageView11, imageView12,
	    	// imageView21 and imageView22, in that order.
	    	for (int area = 1; area <= 4; area++)
	    	{
	    		int whatToStart = WidgetPreferences.CLICK_NOTHING;
	    		
	    		// get action to start
	    		switch(area)
	    		{
		    		case 1:
		    		{
		    			whatToStart = WidgetPreferences.whatToStart1.preferenceIntegerGetValue(false);
		    			break;
		    		}
		    		case 2:
		    		{
		    			whatToStart = WidgetPreferences.whatToStart2.preferenceIntegerGetValue(false);
		    			break;
		    		}
		    		case 3:
		    		{
		    			whatToStart = WidgetPreferences.whatToStart3.preferenceIntegerGetValue(false);
		    			break;
		    		}
		    		case 4:
		    		{
		    			whatToStart = WidgetPreferences.whatToStart4.preferenceIntegerGetValue(false);
		    			break;
		    		}
	    		}
	    		
	    		Intent clockIntent;
	    		
	    		switch(whatToStart)
	    		{
	    			// The stored package name goes to getLaunchIntentForPackage, and a null result
	    			// from it is passed on to the try block below.
	    			case WidgetPreferences.CLICK_OPEN_APP: // start Application
	    			{
	    				switch(area)
	    				{
	    					case 1:// start Application 1
			    			{
			    				clockIntent = context.getPackageManager().getLaunchIntentForPackage(WidgetPreferences.appToStart1.preferenceStringGetValue(false));
			    				break;
			    			}
			    			case 2:// start Application 2
			    			{
			    				clockIntent = context.getPackageManager().getLaunchIntentForPackage(WidgetPreferences.appToStart2.preferenceStringGetValue(false));
			    				break;
			    			}
			    			case 3:// start Application 3
			    			{
			    				clockIntent = context.getPackageManager().getLaunchIntentForPackage(WidgetPreferences.appToStart3.preferenceStringGetValue(false));
			    				break;
			    			}
			    			case 4:// start Application 4
			    			{
			    				clockIntent = context.getPackageManager().getLaunchIntentForPackage(WidgetPreferences.appToStart4.preferenceStringGetValue(false));
			    				break;
			    			}
			    			default:
			    			{
			    				clockIntent = new Intent();
				    			break;
			    			}
	    				}
	    				
	    				break;
	    			}
		    		case WidgetPreferences.CLICK_WIDGET_CONFIG: // start Configuration
		    		{
		    			clockIntent = new Intent(context, ConfigurationActivity.class);
		    			break;
		    		}
		    		case WidgetPreferences.CLICK_OPEN_ALARM: // start Main
		    		{
		    			clockIntent = new Intent(context, EntryActivity.class);
		    			break;
		    		}
		    		// CLICK_NOTHING and any unknown setting get an Intent with no target, which is
		    		// still wrapped and attached below.
		    		default: // - do nothing
		    		{
		    			clockIntent = new Intent();
		    			break;
		    		}
	    		}
	    		
	    		PendingIntent clockPendingIntent = null;
	            
	            try
	            {
	                // Request code 0 and flags 0 are used for every area, so PendingIntents for
	                // different areas differ only through their intents' targets.
	                clockPendingIntent = PendingIntent.getActivity(context, 0, clockIntent, 0);
	            }
	            catch(Exception e)
	            {
	    			// no pending intent could be created (e.g. app isn't installed)
	    			// do nothing in this case	    	            	
	            }
	            
	            // When creation failed, this area gets no click action in the views pushed below,
	            // because the caller built rViews fresh.
	            if (clockPendingIntent != null)
	            {
	            	// set pending intent for specific area
			    	switch(area)
					{
			    		case 1:
			    		{
			    			rViews.setOnClickPendingIntent(R.id.imageView11, clockPendingIntent);
				    		break;
			    		}	
			    		case 2:
			    		{
			    			rViews.setOnClickPendingIntent(R.id.imageView12, clockPendingIntent);
				    		break;
			    		}	
			    		case 3:
			    		{
			    			rViews.setOnClickPendingIntent(R.id.imageView21, clockPendingIntent);
				    		break;
			    		}
			    		case 4:
			    		{
			    			rViews.setOnClickPendingIntent(R.id.imageView22, clockPendingIntent);
				    		break;
			    		}
			    		default:
			    			break;
					}
			    }
	    		
	    	}
	    	      
		    // The same rViews, now carrying the handlers, replaces the views of each instance; the
		    // caller had already pushed it once by component name before the handlers were set.
		    appWidgetManager.updateAppWidget(appWidgetIds[i], rViews);
	    }
	}
	
	
	// ===========================================================
	// Methods
	// ===========================================================
		
	@Override
	public void onEnabled(Context context) 
	{
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) 
	{
		// Starting a service that is already running does not run its onCreate again, so the
		// initial broadcasts there go out only on first creation.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
	    // Start the automatic widget updating
		// Build the intent to call the service
	    Intent intent = new Intent(context, AlarmClockWidgetService.class);
	    
		// Update the widget via the service
		context.startService(intent);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) 
	{		
		super.onDisabled(context);
	}

}
