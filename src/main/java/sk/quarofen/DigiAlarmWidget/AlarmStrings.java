package sk.quarofen.DigiAlarmWidget;

/**
 * The update action of each widget size, which its onReceive compares ignoring case.
 */
public class AlarmStrings {
	
	// ===========================================================
	// Constants (widget)      
	// ===========================================================
	
	// Action to update widget 4x2
	public static final String WIDGETUPDATE4x2 = "sk.quarofen.DigiAlarmWidget4x2.UPDATE";
	
	// Action to update widget 2x1
	public static final String WIDGETUPDATE2x1 = "sk.quarofen.DigiAlarmWidget2x1.UPDATE";
	
	// Action to update widget 5x3
	public static final String WIDGETUPDATE5x3 = "sk.quarofen.DigiAlarmWidget5x3.UPDATE";
}
