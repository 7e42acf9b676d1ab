/*
 * Keeps the app widgets refreshed from a started service that listens for battery changes and for
 * time, date, screen and locale events. Each such event sends an explicit update broadcast to
 * every widget size that has placed instances. The battery receiver also stores the level and
 * charge status in static fields, which the size providers read when drawing. onCreate registers
 * both receivers and sends one update to each of the three sizes unconditionally, and onDestroy
 * unregisters them.
 */
package sk.quarofen.DigiAlarmWidget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import sk.quarofen.DigiAlarmClock.R;

public class AlarmClockWidgetService extends Service {
	
	// ===========================================================
	// Variables
	// ===========================================================
		
	// Battery level 
	public static String battLevel = "";
	// Battery level in int
	public static int battLevelInt = 0;
	// Battery level text information
	public static String battStatus = "";
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	/**
	 * Return instances number
	 */
	private int getInstancesNr(Context context, Class<?> widgetClass)
	{
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
	    ComponentName compName = new ComponentName(context, widgetClass );
	    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(compName);
	    
	    // Number of placed instances of the given provider, zero when none are placed.
	    return appWidgetIds.length;
	}
	
	/**
	 * Send update broadcast to each widget type that has instances
	 */
	private void sendBroadcastToWidgets(Context context)
	{		
			// Sizes with no placed instances get no broadcast, so their providers are not woken on
			// every tick or battery change.
			if (getInstancesNr(context, AlarmClockWidget4x2.class) > 0)
			{
		    	// An explicit intent aimed at one provider class, so only that size's onReceive
		    	// handles the action.
		    	Intent broadcastIntent4x2 = new Intent(context, AlarmClockWidget4x2.class);
				broadcastIntent4x2.setAction(AlarmStrings.WIDGETUPDATE4x2);
				sendBroadcast(broadcastIntent4x2);
			}
			if (getInstancesNr(context, AlarmClockWidget2x1.class) > 0)
			{
		    	Intent broadcastIntent2x1 = new Intent(context, AlarmClockWidget2x1.class);
				broadcastIntent2x1.setAction(AlarmStrings.WIDGETUPDATE2x1);
				sendBroadcast(broadcastIntent2x1);
			}
			if (getInstancesNr(context, AlarmClockWidget5x3.class) > 0)
			{
		    	Intent broadcastIntent5x3 = new Intent(context, AlarmClockWidget5x3.class);
				broadcastIntent5x3.setAction(AlarmStrings.WIDGETUPDATE5x3);
				sendBroadcast(broadcastIntent5x3);
			}
	}
	
	// ===========================================================
	// Service methods
	// ===========================================================
	
	/**
	 * onCreate
	 */
	@Override
	public void onCreate() 
	{     
		// Battery information receiver
	    IntentFilter filterBatt = new IntentFilter();
	    // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state to
	    // the receiver at once.
	    filterBatt.addAction(Intent.ACTION_BATTERY_CHANGED);	    
	    registerReceiver(mBatInfoReceiver, filterBatt);
	    
	    // Configuration information receiver
	    IntentFilter filterTm = new IntentFilter();
	    filterTm.addAction(Intent.ACTION_SCREEN_ON);
	    filterTm.addAction(Intent.ACTION_SCREEN_OFF);
	    filterTm.addAction(Intent.ACTION_USER_PRESENT);
	    filterTm.addAction(Intent.ACTION_DATE_CHANGED);
	    filterTm.addAction(Intent.ACTION_TIMEZONE_CHANGED);
	    // ACTION_TIME_TICK arrives once a minute and only to receivers registered in code, so
	    // minute redraws stop once this service is destroyed.
	    filterTm.addAction(Intent.ACTION_TIME_TICK);
	    filterTm.addAction(Intent.ACTION_TIME_CHANGED);
	    filterTm.addAction(Intent.ACTION_LOCALE_CHANGED);
	    // Lets other code force a redraw of all placed sizes by broadcasting this action.
	    filterTm.addAction(AlarmClockWidget.CLOCK_UPDATE_INTENT);	    
	    registerReceiver(mTimeChangeReceiver, filterTm);
	    
	    // initial update of all widget types
	
    	// update clocks 4x2
	    Intent broadcastIntent4x2 = new Intent(getBaseContext(), AlarmClockWidget4x2.class);
	    broadcastIntent4x2.setAction(AlarmStrings.WIDGETUPDATE4x2);
		// Unlike sendBroadcastToWidgets, these three updates go out whether or not any instance of
		// the size is placed.
		sendBroadcast(broadcastIntent4x2);
		
		// update clocks 2x1
	    Intent broadcastIntent2x1 = new Intent(getBaseContext(), AlarmClockWidget2x1.class);
	    broadcastIntent2x1.setAction(AlarmStrings.WIDGETUPDATE2x1);
		sendBroadcast(broadcastIntent2x1);	    
		
		// update clocks 5x3
	    Intent broadcastIntent5x3 = new Intent(getBaseContext(), AlarmClockWidget5x3.class);
	    broadcastIntent5x3.setAction(AlarmStrings.WIDGETUPDATE5x3);
		sendBroadcast(broadcastIntent5x3);
	}
	
	/**
	 * onStart
	 */
	@Override
	public void onStart(Intent intent, int startId) {}
	
	/**
	 * onDestroy
	 */
	@Override
	public void onDestroy() {
		// Both receivers were registered in onCreate; unregistering them stops the ticks and
		// battery events that drive redraws.
		unregisterReceiver(mBatInfoReceiver);
		unregisterReceiver(mTimeChangeReceiver);
	}
	
	// ===========================================================
	// BroadcastReceivers
	
	/**
	 * BroadcastReceiver when time change - timezone/Date/Locale/time change) -> update widget 
	 */	
	private BroadcastReceiver mTimeChangeReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(final Context context, Intent intent) 
		{						
			// Every listened action leads to the same redraw, and the intent's action is not
			// examined.
			sendBroadcastToWidgets(context);
		}
	};
	
	/**
	 * BroadcastReceiver - get information about current battery level
	 */	
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(final Context context, Intent intent) 
		{						
			// The -1 defaults mark missing extras, which the check below treats as unknown.
			int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
	        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	        
	     // if we have information
	        if(rawlevel >= 0 && scale > 0)
	        {
	        	// Scaled to a 0..100 percentage with truncating integer division: rawlevel 37 with
	        	// scale 70 gives 3700 / 70 = 52.
	        	int level = (rawlevel * 100) / scale;
	        	battLevel = String.valueOf(level);
	        	battLevelInt = level;
	        }
	        else 
			{
				battLevel = "?";
				battLevelInt = 0;
			}
	         
	        // Any status other than full or charging, including a missing one (-1), clears the
	        // text.
	        if(status == BatteryManager.BATTERY_STATUS_FULL)
			{
				// battery charged information
				battStatus = context.getString(R.string.Batt_charged);
			}
	        else if(status == BatteryManager.BATTERY_STATUS_CHARGING)
			{
				// battery charging information
				battStatus = context.getString(R.string.Batt_charging);
			}
	        else
	        {
	        	battStatus = "";
	        }
	        
	        // Redraws after the fields are set, so the providers read the new values.
	        sendBroadcastToWidgets(context);
		}
	};
}
