package sk.quarofen.DigiAlarmWidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.DigiAlarmSettings.WidgetPreferences;

/**
 * Clock widget 5x3
 * 
 */
public class AlarmClockWidget5x3 extends AlarmClockWidget {	
	// Variable
	private static int instancesNr5x3 = 0;	
	
	// Do update of widget 5x3
	private void doWidgetUpdate5x3(Context context)
	{
		// when widget data are not initialized
	    if (WidgetPreferences.afterInit == -1)
	    	// initialize widget data
	    	WidgetPreferences.preferencesInit(context);
	    
	    // get current density
		float density = context.getResources().getDisplayMetrics().density;
		
		 // Get the layout for the App Widget
	    final RemoteViews rViews = new RemoteViews(context.getPackageName(), R.layout.widgetlayout);
	    
	    // Update image with data
	    rViews.setImageViewBitmap(R.id.MainBitmap,
	    		WidgetUpdate.buildWidgetUpdate(context, 400, 230, density, false, 1.5625f,0,
	    				AlarmClockWidgetService.battLevel,AlarmClockWidgetService.battStatus,
	    				AlarmClockWidgetService.battLevelInt, false)
	    				);
	    
	    // Push the update to all widgets of this type
	    ComponentName thisWidget = new ComponentName(context, AlarmClockWidget5x3.class);
	    // 400 by 230 is drawn with factor 1.5625f, which is 400/256. This is the same width-to-256
	    // ratio as 160/0.625f for 2x1 and 320/1.25f for 4x2.
	    AppWidgetManager manager = AppWidgetManager.getInstance(context);
	    // Updating by ComponentName sends this view to every 5x3 widget at once. updateClickIntent
	    // then pushes it again per id with the tap actions added.
	    manager.updateAppWidget(thisWidget, rViews);
		    
	    // process click to widget por
	    updateClickIntent(context, rViews);			        				
	}	

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		
		// The service sends AlarmStrings.WIDGETUPDATE5x3 as an explicit intent to
		// this class, so other sizes never receive it. super.onReceive still dispatches the
		// standard widget actions.
		if (intent.getAction().equalsIgnoreCase(AlarmStrings.WIDGETUPDATE5x3))
		{
			doWidgetUpdate5x3(context);
		}
	}
	
	@Override
	public void onEnabled(Context context)
	{		
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{	
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		instancesNr5x3++;	
		
		// Redraws all 5x3 widgets, not only appWidgetIds. Preferences are initialised first if
		// afterInit is still -1.
		doWidgetUpdate5x3(context);		
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		super.onDeleted(context, appWidgetIds);
		instancesNr5x3--;
		
		if (instancesNr5x3 <= 0)
		{				
			
		}
	}

	@Override
	public void onDisabled(Context context) 
	{		
		super.onDisabled(context);
	}

	
}
