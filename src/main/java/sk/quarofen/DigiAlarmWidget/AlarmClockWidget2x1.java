package sk.quarofen.DigiAlarmWidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.DigiAlarmSettings.WidgetPreferences;

/**
 * Clock widget 2x1
 * 
 */
public class AlarmClockWidget2x1 extends AlarmClockWidget {	
	// Variable
	private static int instancesNr2x1 = 0;	
	
	// Do update of widget 2x1
	private void doWidgetUpdate2x1(Context context)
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
	    		WidgetUpdate.buildWidgetUpdate(context, 160, 100, density, false, 0.625f,0,
	    				AlarmClockWidgetService.battLevel,AlarmClockWidgetService.battStatus,
	    				AlarmClockWidgetService.battLevelInt, false)
	    				);
	    
	    // Push the update to all widgets of this type
	    ComponentName thisWidget = new ComponentName(context, AlarmClockWidget2x1.class);
	    // 160 by 100 is drawn with factor 0.625f, which is 160/256. This is the same width-to-256
	    // ratio as 320/1.25f for 4x2 and 400/1.5625f for 5x3.
	    AppWidgetManager manager = AppWidgetManager.getInstance(context);
	    // Updating by ComponentName sends this view to every 2x1 widget at once. updateClickIntent
	    // then pushes it again per id with the tap actions added.
	    manager.updateAppWidget(thisWidget, rViews);
		    
	    // process click to widget por
	    updateClickIntent(context, rViews);			        				
	}	

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		
		// The service sends AlarmStrings.WIDGETUPDATE2x1 as an explicit intent to
		// this class, so other sizes never receive it. super.onReceive still dispatches the
		// standard widget actions.
		if (intent.getAction().equalsIgnoreCase(AlarmStrings.WIDGETUPDATE2x1))
		{
			doWidgetUpdate2x1(context);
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
		
		instancesNr2x1++;	
		
		// Redraws all 2x1 widgets, not only appWidgetIds. Preferences are initialised first if
		// afterInit is still -1.
		doWidgetUpdate2x1(context);		
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		super.onDeleted(context, appWidgetIds);
		instancesNr2x1--;
		
		if (instancesNr2x1 <= 0)
		{				
			
		}
	}

	@Override
	public void onDisabled(Context context) 
	{		
		super.onDisabled(context);
	}

	
}
