package sk.quarofen.DigiAlarmWidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.DigiAlarmSettings.WidgetPreferences;

/**
 * Clock widget 4x2
 * 
 */
public class AlarmClockWidget4x2 extends AlarmClockWidget {	
	// Variable
	private static int instancesNr4x2 = 0;	
	
	// Do update of widget 4x2
	private void doWidgetUpdate4x2(Context context)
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
	    		WidgetUpdate.buildWidgetUpdate(context, 320, 180, density, false, 1.25f,0,
	    				AlarmClockWidgetService.battLevel,AlarmClockWidgetService.battStatus,
	    				AlarmClockWidgetService.battLevelInt, false)
	    				);
	    
	    // Push the update to all widgets of this type
	    ComponentName thisWidget = new ComponentName(context, AlarmClockWidget4x2.class);
	    // 320 by 180 is drawn with factor 1.25f, which is 320/256. This is the same width-to-256
	    // ratio as 160/0.625f for 2x1 and 400/1.5625f for 5x3.
	    AppWidgetManager manager = AppWidgetManager.getInstance(context);
	    // Updating by ComponentName sends this view to every 4x2 widget at once. updateClickIntent
	    // then pushes it again per id with the tap actions added.
	    manager.updateAppWidget(thisWidget, rViews);
		    
	    // process click to widget por
	    updateClickIntent(context, rViews);			        				
	}	

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		
		// The service sends AlarmStrings.WIDGETUPDATE4x2 as an explicit intent to
		// this class, so other sizes never receive it. super.onReceive still dispatches the
		// standard widget actions.
		if (intent.getAction().equalsIgnoreCase(AlarmStrings.WIDGETUPDATE4x2))
		{
			doWidgetUpdate4x2(context);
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
		
		instancesNr4x2++;	
		
		// Redraws all 4x2 widgets, not only appWidgetIds. Preferences are initialised first if
		// afterInit is still -1.
		doWidgetUpdate4x2(context);		
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		super.onDeleted(context, appWidgetIds);
		instancesNr4x2--;
		
		if (instancesNr4x2 <= 0)
		{				
			
		}
	}

	@Override
	public void onDisabled(Context context) 
	{		
		super.onDisabled(context);
	}

	
}
