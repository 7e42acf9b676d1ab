/*
 * Holds one process-wide set of widget display settings as static preference objects, in groups
 * for time, alarm, date, date2, ampm, batt, bckg and four whatToStart/appToStart pairs.
 * preferencesInit gives each object a default and then reads it from the app's default
 * SharedPreferences. preferencesSave writes every object through one shared editor, applies it and
 * broadcasts the widget update action. preferencesChanged ORs together each object's change flag.
 * Because all state is static, every caller in the process sees the same values.
 */
package sk.quarofen.DigiAlarmSettings;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.DigiAlarmWidget.AlarmClockWidget;

/**
 * Every member is static, so the class is used as a single shared namespace rather than
 * instantiated. The same long list of preference objects is walked three times, once each in
 * preferencesInit, preferencesSave and preferencesChanged. A field added here takes part in
 * loading, saving or change detection only if it is also added to the matching list in each of
 * those methods.
 */
public class WidgetPreferences {

	/**
	 * Starts at AppWidgetManager.INVALID_APPWIDGET_ID, the platform's marker for no widget. Being
	 * public and static, it is one value shared by the whole process. The preference keys below
	 * are fixed strings with no widget id in them, so the reads and writes in this class use the
	 * same keys whatever this field holds.
	 */
	public static int	mAppWidgetId									= AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * One cached background bitmap shared by the whole process, null until something stores one.
	 * releaseBitmap is the only method here that clears it, and it does so only after recycling
	 * the bitmap.
	 */
	public static Bitmap bckgBmpStored = null;
	// --- User request etc. ---
	public final static int CLICK_NOTHING = 0;
	/**
	 * The values 0 to 3 are the choices for whatToStart1 to whatToStart4, and all four slots
	 * default to CLICK_WIDGET_CONFIG, which is 1. These numbers are what gets stored, so changing
	 * one would change how choices already saved are read back.
	 */
	public final static int CLICK_WIDGET_CONFIG = 1;
	public final static int CLICK_OPEN_ALARM = 2;
	public final static int CLICK_OPEN_APP = 3;
	
	/**
	 * alarmFormat defaults to ALATP_TIME_AND_DAY in preferencesInit. Renumbering these changes how
	 * saved values are read back.
	 */
	public final static int ALATP_TIME = 0;
	public final static int ALATP_TIME_AND_DAY = 1;
	public final static int ALATP_REMAIN = 2;
	
	/**
	 * battType defaults to BATTP_LEVEL in preferencesInit. Saved values depend on these numbers
	 * staying fixed.
	 */
	public final static int BATTP_LEVEL = 0;
	public final static int BATTP_LEVEL_STAT = 1;
	public final static int BATTP_ICON = 2;
	public final static int BATTP_ICON_LEVEL = 3;
	
	/**
	 * bckgType stores one of these two numbers. preferencesInit defaults it to BCKT_COLOR, with
	 * bckgColor defaulting to Color.BLACK, so a fresh install starts with the color variant rather
	 * than the image one.
	 */
	public final static int BCKT_COLOR = 0;
	public final static int BCKT_IMAGE = 1;
	
	/**
	 * Holds -1 until preferencesInit reaches its last statement, which sets it to 0. A value of 0
	 * therefore means at least one full init pass has finished in this process. Within this class,
	 * only preferencesInit writes it.
	 */
	public static int afterInit = -1;

	// --- Widget preferences ---
    // --- Time PREFS  ---
    public static PreferenceBoolean 		timeEnable 					= new PreferenceBoolean("timeEnable");
    /**
     * Each constructor receives a string equal to the field's own name, and preferencesInit,
     * preferencesSave and preferencesChanged each work on these objects by calling one method per
     * field. The time group has twenty objects. The alarm, date, date2, ampm and batt groups
     * repeat the same position, size, rotation, font, color, transparency, outline and shadow
     * pattern.
     */
    public static PreferenceSeekBar 		timeXPos 					= new PreferenceSeekBar("timeXPos");
    public static PreferenceSeekBar 		timeYPos 					= new PreferenceSeekBar("timeYPos");
    public static PreferenceSeekBar 		timeSize 					= new PreferenceSeekBar("timeSize");
    public static PreferenceSeekBar			timeRotation 				= new PreferenceSeekBar("timeRotation");
    /**
     * Its default is not fixed in code. preferencesInit copies the system's 24-hour setting into
     * it, so on a device set to 12-hour time it starts false and ampmEnable starts true.
     */
    public static PreferenceBoolean			time24H 					= new PreferenceBoolean("time24H");
    public static PreferenceBoolean			time2Digits 				= new PreferenceBoolean("time2Digits");
    public static PreferenceFont			timeFont 					= new PreferenceFont("timeFont");
    public static PreferenceColor			timeColor 					= new PreferenceColor("timeColor");
    /**
     * Every text item gets the numbers 100, 10, 90 for its transparency in preferencesInit.
     * bckgTransparency uses 40, 0, 100 instead, so the background and the text items do not share
     * one scale setup.
     */
    public static PreferenceSeekBar 		timeTransparency 			= new PreferenceSeekBar("timeTransparency");
    public static PreferenceBoolean			timeOutlinesEnable 			= new PreferenceBoolean("timeOutlinesEnable");
    public static PreferenceColor			timeOutlinesColor 			= new PreferenceColor("timeOutlinesColor");
    public static PreferenceSeekBar			timeOutlinesWidth 			= new PreferenceSeekBar("timeOutlinesWidth");
    public static PreferenceBoolean			timeShadowEnable 			= new PreferenceBoolean("timeShadowEnable");
    public static PreferenceBoolean			timeShadowOutlinesEnable 	= new PreferenceBoolean("timeShadowOutlinesEnable");
    public static PreferenceColor			timeShadowCustomColor 		= new PreferenceColor("timeShadowCustomColor");
    public static PreferenceBoolean			timeShadowEnableCustomColor = new PreferenceBoolean("timeShadowEnableCustomColor");
    public static PreferenceSeekBar			timeShadowRadius 			= new PreferenceSeekBar("timeShadowRadius");
    public static PreferenceSeekBar			timeShadowXOffset 			= new PreferenceSeekBar("timeShadowXOffset");
    public static PreferenceSeekBar			timeShadowYOffset 			= new PreferenceSeekBar("timeShadowYOffset");
    
    // --- ALARM1 PREFS  ---
    public static PreferenceBoolean 		alarmEnable 				= new PreferenceBoolean("alarmEnable");
    /**
     * Holds one of the ALATP_ constants, defaulting to ALATP_TIME_AND_DAY, which is 1. Unlike the
     * other groups, the alarm group has no locale or custom-format fields.
     */
    public static PreferenceInteger			alarmFormat 				= new PreferenceInteger("alarmFormat");
    public static PreferenceSeekBar 		alarmXPos 					= new PreferenceSeekBar("alarmXPos");
    public static PreferenceSeekBar 		alarmYPos 					= new PreferenceSeekBar("alarmYPos");
    public static PreferenceSeekBar 		alarmSize 					= new PreferenceSeekBar("alarmSize");
    public static PreferenceSeekBar			alarmRotation 				= new PreferenceSeekBar("alarmRotation");
    public static PreferenceFont			alarmFont 					= new PreferenceFont("alarmFont");
    public static PreferenceColor			alarmColor 					= new PreferenceColor("alarmColor");
    public static PreferenceSeekBar 		alarmTransparency 			= new PreferenceSeekBar("alarmTransparency");
    public static PreferenceBoolean			alarmOutlinesEnable 		= new PreferenceBoolean("alarmOutlinesEnable");
    public static PreferenceColor			alarmOutlinesColor 			= new PreferenceColor("alarmOutlinesColor");
    public static PreferenceSeekBar			alarmOutlinesWidth 			= new PreferenceSeekBar("alarmOutlinesWidth");
    public static PreferenceBoolean			alarmShadowEnable 			= new PreferenceBoolean("alarmShadowEnable");
    public static PreferenceBoolean			alarmShadowOutlinesEnable 	= new PreferenceBoolean("alarmShadowOutlinesEnable");
    public static PreferenceColor			alarmShadowCustomColor 		= new PreferenceColor("alarmShadowCustomColor");
    public static PreferenceBoolean			alarmShadowEnableCustomColor= new PreferenceBoolean("alarmShadowEnableCustomColor");
    public static PreferenceSeekBar			alarmShadowRadius 			= new PreferenceSeekBar("alarmShadowRadius");
    public static PreferenceSeekBar			alarmShadowXOffset 			= new PreferenceSeekBar("alarmShadowXOffset");
    public static PreferenceSeekBar			alarmShadowYOffset 			= new PreferenceSeekBar("alarmShadowYOffset");
    
    // --- DATE PREFS  ---
    public static PreferenceBoolean 		dateEnable 					= new PreferenceBoolean("dateEnable");
    /**
     * Defaults to DateFormatHelper.FORM05X, while date2Format defaults to DateFormatHelper.FORM33,
     * so the two date lines start with different formats from the same helper.
     */
    public static PreferenceInteger			dateFormat 					= new PreferenceInteger("dateFormat");
    public static PreferenceBoolean			dateEnableCustomFormat 		= new PreferenceBoolean("dateEnableCustomFormat");
    /**
     * Both custom-format objects default to the same string resource R.string.defCustomMask. A
     * change to that resource changes the starting value of both at once.
     */
    public static PreferenceCustomFormat	dateCustomFormat 			= new PreferenceCustomFormat("dateCustomFormat");
    /**
     * Both dateLocale and date2Locale default to the literal "default". The value is passed
     * through as a plain string, and nothing in this class parses it.
     */
    public static PreferenceString			dateLocale 					= new PreferenceString("dateLocale");
    public static PreferenceSeekBar 		dateXPos 					= new PreferenceSeekBar("dateXPos");
    public static PreferenceSeekBar 		dateYPos 					= new PreferenceSeekBar("dateYPos");
    public static PreferenceSeekBar 		dateSize 					= new PreferenceSeekBar("dateSize");
    public static PreferenceSeekBar			dateRotation 				= new PreferenceSeekBar("dateRotation");
    public static PreferenceFont			dateFont 					= new PreferenceFont("dateFont");
    public static PreferenceColor			dateColor 					= new PreferenceColor("dateColor");
    public static PreferenceSeekBar 		dateTransparency 			= new PreferenceSeekBar("dateTransparency");
    public static PreferenceBoolean			dateOutlinesEnable 			= new PreferenceBoolean("dateOutlinesEnable");
    public static PreferenceColor			dateOutlinesColor 			= new PreferenceColor("dateOutlinesColor");
    public static PreferenceSeekBar			dateOutlinesWidth 			= new PreferenceSeekBar("dateOutlinesWidth");
    public static PreferenceBoolean			dateShadowEnable 			= new PreferenceBoolean("dateShadowEnable");
    public static PreferenceBoolean			dateShadowOutlinesEnable 	= new PreferenceBoolean("dateShadowOutlinesEnable");
    public static PreferenceColor			dateShadowCustomColor 		= new PreferenceColor("dateShadowCustomColor");
    public static PreferenceBoolean			dateShadowEnableCustomColor = new PreferenceBoolean("dateShadowEnableCustomColor");
    public static PreferenceSeekBar			dateShadowRadius 			= new PreferenceSeekBar("dateShadowRadius");
    public static PreferenceSeekBar			dateShadowXOffset 			= new PreferenceSeekBar("dateShadowXOffset");
    public static PreferenceSeekBar			dateShadowYOffset 			= new PreferenceSeekBar("dateShadowYOffset");
    
    // --- DATE2 PREFS  ---
    public static PreferenceBoolean 		date2Enable 				= new PreferenceBoolean("date2Enable");
    /**
     * The date2 group mirrors the date group field for field. Its defaults differ: it starts
     * disabled, at position 100, 93, and with format FORM33.
     */
    public static PreferenceInteger			date2Format 				= new PreferenceInteger("date2Format");
    public static PreferenceBoolean			date2EnableCustomFormat 	= new PreferenceBoolean("date2EnableCustomFormat");
    public static PreferenceCustomFormat	date2CustomFormat 			= new PreferenceCustomFormat("date2CustomFormat");
    /**
     * Kept separately from dateLocale, so the two date lines can be given different locales.
     */
    public static PreferenceString			date2Locale 				= new PreferenceString("date2Locale");
    public static PreferenceSeekBar 		date2XPos 					= new PreferenceSeekBar("date2XPos");
    public static PreferenceSeekBar 		date2YPos 					= new PreferenceSeekBar("date2YPos");
    public static PreferenceSeekBar 		date2Size 					= new PreferenceSeekBar("date2Size");
    public static PreferenceSeekBar			date2Rotation				= new PreferenceSeekBar("date2Rotation");
    public static PreferenceFont			date2Font 					= new PreferenceFont("date2Font");
    public static PreferenceColor			date2Color 					= new PreferenceColor("date2Color");
    public static PreferenceSeekBar 		date2Transparency 			= new PreferenceSeekBar("date2Transparency");
    public static PreferenceBoolean			date2OutlinesEnable 		= new PreferenceBoolean("date2OutlinesEnable");
    public static PreferenceColor			date2OutlinesColor 			= new PreferenceColor("date2OutlinesColor");
    public static PreferenceSeekBar			date2OutlinesWidth 			= new PreferenceSeekBar("date2OutlinesWidth");
    public static PreferenceBoolean			date2ShadowEnable 			= new PreferenceBoolean("date2ShadowEnable");
    public static PreferenceBoolean			date2ShadowOutlinesEnable 	= new PreferenceBoolean("date2ShadowOutlinesEnable");
    public static PreferenceColor			date2ShadowCustomColor 		= new PreferenceColor("date2ShadowCustomColor");
    public static PreferenceBoolean			date2ShadowEnableCustomColor= new PreferenceBoolean("date2ShadowEnableCustomColor");
    public static PreferenceSeekBar			date2ShadowRadius 			= new PreferenceSeekBar("date2ShadowRadius");
    public static PreferenceSeekBar			date2ShadowXOffset 			= new PreferenceSeekBar("date2ShadowXOffset");
    public static PreferenceSeekBar			date2ShadowYOffset 			= new PreferenceSeekBar("date2ShadowYOffset");
    
    // --- AMPM PREFS  ---
    public static PreferenceBoolean 		ampmEnable 					= new PreferenceBoolean("ampmEnable");
    /**
     * The ampm group has no format or locale field. Its enable default is the inverse of the
     * system 24-hour setting.
     */
    public static PreferenceSeekBar 		ampmXPos 					= new PreferenceSeekBar("ampmXPos");
    public static PreferenceSeekBar 		ampmYPos 					= new PreferenceSeekBar("ampmYPos");
    public static PreferenceSeekBar 		ampmSize 					= new PreferenceSeekBar("ampmSize");
    public static PreferenceSeekBar			ampmRotation 				= new PreferenceSeekBar("ampmRotation");
    public static PreferenceFont			ampmFont 					= new PreferenceFont("ampmFont");
    public static PreferenceColor			ampmColor 					= new PreferenceColor("ampmColor");
    public static PreferenceSeekBar 		ampmTransparency 			= new PreferenceSeekBar("ampmTransparency");
    public static PreferenceBoolean			ampmOutlinesEnable 			= new PreferenceBoolean("ampmOutlinesEnable");
    public static PreferenceColor			ampmOutlinesColor 			= new PreferenceColor("ampmOutlinesColor");
    public static PreferenceSeekBar			ampmOutlinesWidth 			= new PreferenceSeekBar("ampmOutlinesWidth");
    public static PreferenceBoolean			ampmShadowEnable 			= new PreferenceBoolean("ampmShadowEnable");
    public static PreferenceBoolean			ampmShadowOutlinesEnable 	= new PreferenceBoolean("ampmShadowOutlinesEnable");
    public static PreferenceColor			ampmShadowCustomColor 		= new PreferenceColor("ampmShadowCustomColor");
    public static PreferenceBoolean			ampmShadowEnableCustomColor = new PreferenceBoolean("ampmShadowEnableCustomColor");
    public static PreferenceSeekBar			ampmShadowRadius 			= new PreferenceSeekBar("ampmShadowRadius");
    public static PreferenceSeekBar			ampmShadowXOffset 			= new PreferenceSeekBar("ampmShadowXOffset");
    public static PreferenceSeekBar			ampmShadowYOffset 			= new PreferenceSeekBar("ampmShadowYOffset");
    
    // --- BATT PREFS  ---
    public static PreferenceBoolean 		battEnable 					= new PreferenceBoolean("battEnable");
    /**
     * Integer choice stored under "battType"; defaults to BATTP_LEVEL.
     */
    public static PreferenceInteger			battType 					= new PreferenceInteger("battType");
    /**
     * The batt group starts disabled and uses battType to choose among the BATTP_ constants,
     * defaulting to BATTP_LEVEL, which is 0.
     */
    public static PreferenceSeekBar 		battXPos 					= new PreferenceSeekBar("battXPos");
    public static PreferenceSeekBar 		battYPos 					= new PreferenceSeekBar("battYPos");
    public static PreferenceSeekBar 		battSize 					= new PreferenceSeekBar("battSize");
    public static PreferenceSeekBar			battRotation 				= new PreferenceSeekBar("battRotation");
    public static PreferenceFont			battFont 					= new PreferenceFont("battFont");
    public static PreferenceColor			battColor 					= new PreferenceColor("battColor");
    public static PreferenceSeekBar 		battTransparency 			= new PreferenceSeekBar("battTransparency");
    public static PreferenceBoolean			battOutlinesEnable 			= new PreferenceBoolean("battOutlinesEnable");
    public static PreferenceColor			battOutlinesColor 			= new PreferenceColor("battOutlinesColor");
    public static PreferenceSeekBar			battOutlinesWidth 			= new PreferenceSeekBar("battOutlinesWidth");
    public static PreferenceBoolean			battShadowEnable 			= new PreferenceBoolean("battShadowEnable");
    public static PreferenceBoolean			battShadowOutlinesEnable 	= new PreferenceBoolean("battShadowOutlinesEnable");
    public static PreferenceColor			battShadowCustomColor 		= new PreferenceColor("battShadowCustomColor");
    public static PreferenceBoolean			battShadowEnableCustomColor = new PreferenceBoolean("battShadowEnableCustomColor");
    public static PreferenceSeekBar			battShadowRadius 			= new PreferenceSeekBar("battShadowRadius");
    public static PreferenceSeekBar			battShadowXOffset 			= new PreferenceSeekBar("battShadowXOffset");
    public static PreferenceSeekBar			battShadowYOffset 			= new PreferenceSeekBar("battShadowYOffset");

    // --- BACKGROUND PREFS  ---
    public static PreferenceBoolean			bckgEnable 					= new PreferenceBoolean("bckgEnable");
    /**
     * Holds BCKT_COLOR or BCKT_IMAGE and selects which of bckgColor and bckgImage applies.
     */
    public static PreferenceInteger			bckgType 					= new PreferenceInteger("bckgType");
    /**
     * Defaults to an empty string in preferencesInit, and bckgType defaults to BCKT_COLOR
     * alongside it.
     */
    public static PreferenceBackground		bckgImage 					= new PreferenceBackground("bckgImage");
    public static PreferenceColor			bckgColor 					= new PreferenceColor("bckgColor");
    public static PreferenceSeekBar 		bckgTransparency 			= new PreferenceSeekBar("bckgTransparency");
    /**
     * Gets the numbers 25, 0, 100 in preferencesInit, the same 0 and 100 pair used by
     * bckgTransparency.
     */
    public static PreferenceSeekBar 		bckgRoundedCorners			= new PreferenceSeekBar("bckgRoundedCorners");
    
    // --- USER REQUEST PREFS  ---
    public static PreferenceInteger			whatToStart1 				= new PreferenceInteger("whatToStart1");
    /**
     * Each whatToStart field is paired with the appToStart string of the same number. The pairs
     * are loaded, saved and checked in that interleaved order in all three methods.
     */
    public static PreferenceString			appToStart1 				= new PreferenceString("appToStart1");
    public static PreferenceInteger			whatToStart2 				= new PreferenceInteger("whatToStart2");
    public static PreferenceString			appToStart2 				= new PreferenceString("appToStart2");
    public static PreferenceInteger			whatToStart3 				= new PreferenceInteger("whatToStart3");
    public static PreferenceString			appToStart3 				= new PreferenceString("appToStart3");
    public static PreferenceInteger			whatToStart4 				= new PreferenceInteger("whatToStart4");
    public static PreferenceString			appToStart4 				= new PreferenceString("appToStart4");

    /**
     * Frees the shared background bitmap's pixel memory. It has no effect when the field is null.
     * A bitmap that has already been recycled is left in the field unchanged, because the clearing
     * and the collection request sit inside the not-recycled branch.
     */
    public static void releaseBitmap(){
	// The null check comes first because calling isRecycled on a null field would throw.
	if (bckgBmpStored != null) {
	    if (!bckgBmpStored.isRecycled()) {
		bckgBmpStored.recycle();
		// The field is cleared right after recycle, so later readers of the static field see null
		// instead of a recycled bitmap, which can no longer be drawn.
		bckgBmpStored = null;
		// Only asks the runtime to collect garbage. The JVM may or may not act on the request
		// before it returns.
		Runtime.getRuntime().gc();
	    }
	}
    }

    /**
     * Loads every preference object in a fixed pattern: first its default is set, then it is read
     * from the app's default SharedPreferences. Several defaults depend on the system 24-hour
     * setting and on entries of the R.array.fontValues resource. The method has no return value
     * and finishes by setting afterInit to 0. Calling it again repeats the same work, which
     * reloads every object from storage.
     */
    public static void preferencesInit(Context context){
	
	// Load resources to array
    final String fontValues[] = context.getResources().getStringArray(R.array.fontValues);
    
	// Read preferences
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	
	// Time
	timeEnable.PreferenceBooleanSetDefaultValue(true);
	// This set-default-then-read pair is repeated for every field below. The default is always set
	// before preferenceReadValue is called on the same object, and no field reads another's value,
	// so the order of the blocks carries no dependency.
	timeEnable.preferenceReadValue(prefs);

	// The X positions of all text items are given 0 and 200 as their last two numbers, while the Y
	// positions get 0 and 100. The starting X values are 5 for time, 10 for date and alarm, 100
	// for date2, 140 for batt and 160 for ampm.
	timeXPos.PreferenceSeekBarSetDefaultValue(5, 0, 200);
	timeXPos.preferenceReadValue(prefs);

	// DateFormat.is24HourFormat reflects the user's system clock setting. Here it gives 75 on a
	// 24-hour device and 71 otherwise. The 71 matches ampmYPos's default of 71, so on a 12-hour
	// device the time and ampm start on the same Y value.
	timeYPos.PreferenceSeekBarSetDefaultValue((DateFormat.is24HourFormat(context) ? 75 : 71), 0, 100);
	timeYPos.preferenceReadValue(prefs);
	
	// The same system setting picks the default size: 95 on a 24-hour device and 77 on a 12-hour
	// one, with 10 and 190 as the other two numbers. Every text item shares that 10 and 190 pair.
	timeSize.PreferenceSeekBarSetDefaultValue((DateFormat.is24HourFormat(context) ? 95 : 77), 10, 190);
	timeSize.preferenceReadValue(prefs);
	
	timeRotation.PreferenceSeekBarSetDefaultValue(0, 0, 360);
	timeRotation.preferenceReadValue(prefs);
	
	// The time24H default follows the system at the moment this runs. A device whose setting
	// changes later keeps whatever was stored, and falls back to the new system value only when
	// nothing has been stored.
	time24H.PreferenceBooleanSetDefaultValue(DateFormat.is24HourFormat(context));
	time24H.preferenceReadValue(prefs);
	
	time2Digits.PreferenceBooleanSetDefaultValue(true);
	time2Digits.preferenceReadValue(prefs);
	
	timeColor.PreferenceColorSetDefaultValue(Color.WHITE);
	timeColor.preferenceReadValue(prefs);
	
	// The fontValues array is indexed directly, so the resource must hold at least seven entries
	// or this line throws ArrayIndexOutOfBoundsException. Index 6 is the default for time, alarm,
	// ampm and batt, and index 5 for date and date2.
	timeFont.PreferenceFontSetDefaultValue(fontValues[6]);
	timeFont.preferenceReadValue(prefs);
	
	// All five text items use 100, 10, 90 here. Only bckgTransparency differs.
	timeTransparency.PreferenceSeekBarSetDefaultValue(100, 10, 90);
	timeTransparency.preferenceReadValue(prefs);
	
	timeOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	timeOutlinesEnable.preferenceReadValue(prefs);
	
	timeOutlinesColor.PreferenceColorSetDefaultValue(Color.LTGRAY);
	timeOutlinesColor.preferenceReadValue(prefs);
	
	// Time, ampm and batt start with 3 for outline width. Date, date2 and alarm start with 1. All
	// of them share the 1 and 19 pair.
	timeOutlinesWidth.PreferenceSeekBarSetDefaultValue(3, 1, 19);
	timeOutlinesWidth.preferenceReadValue(prefs);

	timeShadowEnable.PreferenceBooleanSetDefaultValue(false);
	timeShadowEnable.preferenceReadValue(prefs);
	
	timeShadowOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	timeShadowOutlinesEnable.preferenceReadValue(prefs);
	
	timeShadowCustomColor.PreferenceColorSetDefaultValue(Color.DKGRAY);
	timeShadowCustomColor.preferenceReadValue(prefs);
	
	timeShadowEnableCustomColor.PreferenceBooleanSetDefaultValue(false);
	timeShadowEnableCustomColor.preferenceReadValue(prefs);
	
	// Shadow radius starts at 5 for time, ampm and batt, and at 4 for date, date2 and alarm,
	// always with 1 and 14 after it.
	timeShadowRadius.PreferenceSeekBarSetDefaultValue(5, 1, 14);
	timeShadowRadius.preferenceReadValue(prefs);
	
	// Every X and Y shadow offset in every group uses the same 3, -20, 40. This is the only place
	// in the file where a negative number is passed.
	timeShadowXOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	timeShadowXOffset.preferenceReadValue(prefs);
	
	timeShadowYOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	timeShadowYOffset.preferenceReadValue(prefs);

	// Date
	dateEnable.PreferenceBooleanSetDefaultValue(true);
	dateEnable.preferenceReadValue(prefs);
	
	// The default comes from DateFormatHelper, so a change to that constant's value changes which
	// format a fresh install starts with.
	dateFormat.PreferenceIntegerSetDefaultValue(DateFormatHelper.FORM05X);
	dateFormat.preferenceReadValue(prefs);
	
	dateEnableCustomFormat.PreferenceBooleanSetDefaultValue(false);
	dateEnableCustomFormat.preferenceReadValue(prefs);
	
	// The mask is read through context.getString, so its default can vary with the app's resource
	// configuration, such as language.
	dateCustomFormat.PreferenceCustomFormatSetDefaultValue(context.getString(R.string.defCustomMask));
	dateCustomFormat.preferenceReadValue(prefs);
	
	// The literal is stored as is. A stored value replaces it only when preferenceReadValue finds
	// one.
	dateLocale.PreferenceStringSetDefaultValue("default");
	dateLocale.preferenceReadValue(prefs);
	
	// Date starts at 10, 20. That places it at the lowest Y value of any item, with time at 75 or
	// 71 and alarm and date2 at 93.
	dateXPos.PreferenceSeekBarSetDefaultValue(10, 0, 200);
	dateXPos.preferenceReadValue(prefs);
	
	dateYPos.PreferenceSeekBarSetDefaultValue(20, 0, 100);
	dateYPos.preferenceReadValue(prefs);
	
	dateSize.PreferenceSeekBarSetDefaultValue(23, 10, 190);
	dateSize.preferenceReadValue(prefs);
	
	dateRotation.PreferenceSeekBarSetDefaultValue(0, 0, 360);
	dateRotation.preferenceReadValue(prefs);
	
	// Uses fontValues[5], one index below the time font, as does date2Font later.
	dateFont.PreferenceFontSetDefaultValue(fontValues[5]);
	dateFont.preferenceReadValue(prefs);

	// Date text starts light gray with a white outline color. Time is the reverse: white text with
	// a light gray outline.
	dateColor.PreferenceColorSetDefaultValue(Color.LTGRAY);
	dateColor.preferenceReadValue(prefs);
	
	dateTransparency.PreferenceSeekBarSetDefaultValue(100, 10, 90);
	dateTransparency.preferenceReadValue(prefs);
	
	dateOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	dateOutlinesEnable.preferenceReadValue(prefs);
	
	dateOutlinesColor.PreferenceColorSetDefaultValue(Color.WHITE);
	dateOutlinesColor.preferenceReadValue(prefs);
	
	dateOutlinesWidth.PreferenceSeekBarSetDefaultValue(1, 1, 19);
	dateOutlinesWidth.preferenceReadValue(prefs);

	dateShadowEnable.PreferenceBooleanSetDefaultValue(false);
	dateShadowEnable.preferenceReadValue(prefs);
	
	dateShadowOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	dateShadowOutlinesEnable.preferenceReadValue(prefs);
	
	dateShadowCustomColor.PreferenceColorSetDefaultValue(Color.LTGRAY);
	dateShadowCustomColor.preferenceReadValue(prefs);
	
	dateShadowEnableCustomColor.PreferenceBooleanSetDefaultValue(false);
	dateShadowEnableCustomColor.preferenceReadValue(prefs);
	
	dateShadowRadius.PreferenceSeekBarSetDefaultValue(4, 1, 14);
	dateShadowRadius.preferenceReadValue(prefs);
	
	dateShadowXOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	dateShadowXOffset.preferenceReadValue(prefs);
	
	dateShadowYOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	dateShadowYOffset.preferenceReadValue(prefs);
	
	// Date2
	date2Enable.PreferenceBooleanSetDefaultValue(false);
	// Date2 is the only text item besides batt that starts disabled, so its 100, 93 position
	// overlaps no visible default item even though alarm also starts at Y 93.
	date2Enable.preferenceReadValue(prefs);
	
	// A different helper constant from dateFormat's, so turning on date2 shows a second format
	// rather than a copy of the first.
	date2Format.PreferenceIntegerSetDefaultValue(DateFormatHelper.FORM33);
	date2Format.preferenceReadValue(prefs);
	
	date2EnableCustomFormat.PreferenceBooleanSetDefaultValue(false);
	date2EnableCustomFormat.preferenceReadValue(prefs);
	
	date2CustomFormat.PreferenceCustomFormatSetDefaultValue(context.getString(R.string.defCustomMask));
	date2CustomFormat.preferenceReadValue(prefs);
	
	date2Locale.PreferenceStringSetDefaultValue("default");
	date2Locale.preferenceReadValue(prefs);
	
	// Date2's X default of 100 is half of the 200 used as the third number. Date2 and alarm also
	// share the Y default of 93.
	date2XPos.PreferenceSeekBarSetDefaultValue(100, 0, 200);
	date2XPos.preferenceReadValue(prefs);
	
	date2YPos.PreferenceSeekBarSetDefaultValue(93, 0, 100);
	date2YPos.preferenceReadValue(prefs);
	
	date2Size.PreferenceSeekBarSetDefaultValue(23, 10, 190);
	date2Size.preferenceReadValue(prefs);
	
	date2Rotation.PreferenceSeekBarSetDefaultValue(0, 0, 360);
	date2Rotation.preferenceReadValue(prefs);
	
	date2Font.PreferenceFontSetDefaultValue(fontValues[5]);
	date2Font.preferenceReadValue(prefs);
	
	date2Color.PreferenceColorSetDefaultValue(Color.LTGRAY);
	date2Color.preferenceReadValue(prefs);
	
	date2Transparency.PreferenceSeekBarSetDefaultValue(100, 10, 90);
	date2Transparency.preferenceReadValue(prefs);
	
	date2OutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	date2OutlinesEnable.preferenceReadValue(prefs);
	
	date2OutlinesColor.PreferenceColorSetDefaultValue(Color.WHITE);
	date2OutlinesColor.preferenceReadValue(prefs);

	date2OutlinesWidth.PreferenceSeekBarSetDefaultValue(1, 1, 19);
	date2OutlinesWidth.preferenceReadValue(prefs);
	
	date2ShadowEnable.PreferenceBooleanSetDefaultValue(false);
	date2ShadowEnable.preferenceReadValue(prefs);
	
	date2ShadowOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	date2ShadowOutlinesEnable.preferenceReadValue(prefs);

	date2ShadowCustomColor.PreferenceColorSetDefaultValue(Color.LTGRAY);
	date2ShadowCustomColor.preferenceReadValue(prefs);

	date2ShadowEnableCustomColor.PreferenceBooleanSetDefaultValue(false);
	date2ShadowEnableCustomColor.preferenceReadValue(prefs);

	date2ShadowRadius.PreferenceSeekBarSetDefaultValue(4, 1, 14);
	date2ShadowRadius.preferenceReadValue(prefs);
	
	date2ShadowXOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	date2ShadowXOffset.preferenceReadValue(prefs);
	
	date2ShadowYOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	date2ShadowYOffset.preferenceReadValue(prefs);

	// Alarm
	alarmFormat.PreferenceIntegerSetDefaultValue(ALATP_TIME_AND_DAY);
	// The alarm block sets its format before its enable flag, while the other blocks start with
	// the enable flag. Each object is independent, so this order has no effect on the values
	// loaded.
	alarmFormat.preferenceReadValue(prefs);
	
	alarmEnable.PreferenceBooleanSetDefaultValue(true);
	alarmEnable.preferenceReadValue(prefs);

	// Alarm starts at 10, 93 with size 25, just below date2's Y value and beside it on the left.
	alarmXPos.PreferenceSeekBarSetDefaultValue(10, 0, 200);
	alarmXPos.preferenceReadValue(prefs);
	
	alarmYPos.PreferenceSeekBarSetDefaultValue(93, 0, 100);
	alarmYPos.preferenceReadValue(prefs);
	
	alarmSize.PreferenceSeekBarSetDefaultValue(25, 10, 190);
	alarmSize.preferenceReadValue(prefs);
	
	alarmRotation.PreferenceSeekBarSetDefaultValue(0, 0, 360);
	alarmRotation.preferenceReadValue(prefs);
	
	alarmFont.PreferenceFontSetDefaultValue(fontValues[6]);
	alarmFont.preferenceReadValue(prefs);
	
	alarmColor.PreferenceColorSetDefaultValue(Color.LTGRAY);
	alarmColor.preferenceReadValue(prefs);
	
	alarmTransparency.PreferenceSeekBarSetDefaultValue(100, 10, 90);
	alarmTransparency.preferenceReadValue(prefs);
	
	alarmOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	alarmOutlinesEnable.preferenceReadValue(prefs);
	
	// Alarm is the only group whose outline color defaults to Color.DKGRAY. Only
	// timeShadowCustomColor shares that gray.
	alarmOutlinesColor.PreferenceColorSetDefaultValue(Color.DKGRAY);
	alarmOutlinesColor.preferenceReadValue(prefs);

	alarmOutlinesWidth.PreferenceSeekBarSetDefaultValue(1, 1, 19);
	alarmOutlinesWidth.preferenceReadValue(prefs);
	
	alarmShadowEnable.PreferenceBooleanSetDefaultValue(false);
	alarmShadowEnable.preferenceReadValue(prefs);
	
	alarmShadowOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	alarmShadowOutlinesEnable.preferenceReadValue(prefs);
	
	alarmShadowCustomColor.PreferenceColorSetDefaultValue(Color.LTGRAY);
	alarmShadowCustomColor.preferenceReadValue(prefs);
	
	alarmShadowEnableCustomColor.PreferenceBooleanSetDefaultValue(false);
	alarmShadowEnableCustomColor.preferenceReadValue(prefs);
	
	alarmShadowRadius.PreferenceSeekBarSetDefaultValue(4, 1, 14);
	alarmShadowRadius.preferenceReadValue(prefs);
	
	alarmShadowXOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	alarmShadowXOffset.preferenceReadValue(prefs);
	
	alarmShadowYOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	alarmShadowYOffset.preferenceReadValue(prefs);
	
	// AmPm
	ampmEnable.PreferenceBooleanSetDefaultValue(!DateFormat.is24HourFormat(context));
	// The negation ties the default to the system setting. A 12-hour device starts with ampm
	// shown, and a 24-hour device starts with it hidden.
	ampmEnable.preferenceReadValue(prefs);

	// Ampm starts at 160, 71 with size 30, to the right of time's X of 5 and on the 12-hour time
	// row.
	ampmXPos.PreferenceSeekBarSetDefaultValue(160, 0, 200);
	ampmXPos.preferenceReadValue(prefs);
	
	ampmYPos.PreferenceSeekBarSetDefaultValue(71, 0, 100);
	ampmYPos.preferenceReadValue(prefs);
	
	ampmSize.PreferenceSeekBarSetDefaultValue(30, 10, 190);
	ampmSize.preferenceReadValue(prefs);
	
	ampmRotation.PreferenceSeekBarSetDefaultValue(0, 0, 360);
	ampmRotation.preferenceReadValue(prefs);
	
	ampmFont.PreferenceFontSetDefaultValue(fontValues[6]);
	ampmFont.preferenceReadValue(prefs);
	
	ampmColor.PreferenceColorSetDefaultValue(Color.WHITE);
	ampmColor.preferenceReadValue(prefs);
	
	ampmTransparency.PreferenceSeekBarSetDefaultValue(100, 10, 90);
	ampmTransparency.preferenceReadValue(prefs);
	
	ampmOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	ampmOutlinesEnable.preferenceReadValue(prefs);
	
	ampmOutlinesColor.PreferenceColorSetDefaultValue(Color.LTGRAY);
	ampmOutlinesColor.preferenceReadValue(prefs);

	ampmOutlinesWidth.PreferenceSeekBarSetDefaultValue(3, 1, 19);
	ampmOutlinesWidth.preferenceReadValue(prefs);
	
	ampmShadowEnable.PreferenceBooleanSetDefaultValue(false);
	ampmShadowEnable.preferenceReadValue(prefs);
	
	ampmShadowOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	ampmShadowOutlinesEnable.preferenceReadValue(prefs);

	ampmShadowCustomColor.PreferenceColorSetDefaultValue(Color.WHITE);
	ampmShadowCustomColor.preferenceReadValue(prefs);

	ampmShadowEnableCustomColor.PreferenceBooleanSetDefaultValue(false);
	ampmShadowEnableCustomColor.preferenceReadValue(prefs);

	ampmShadowRadius.PreferenceSeekBarSetDefaultValue(5, 1, 14);
	ampmShadowRadius.preferenceReadValue(prefs);
	
	ampmShadowXOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	ampmShadowXOffset.preferenceReadValue(prefs);
	
	ampmShadowYOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	ampmShadowYOffset.preferenceReadValue(prefs);
	
	// Battery
	battEnable.PreferenceBooleanSetDefaultValue(false);
	// Battery display starts off, so its 140, 95 position and other defaults take effect only once
	// it is enabled.
	battEnable.preferenceReadValue(prefs);

	// Holds one of the four BATTP_ numbers, and these stored numbers must stay fixed for saved
	// choices to read back the same.
	battType.PreferenceIntegerSetDefaultValue(BATTP_LEVEL);
	battType.preferenceReadValue(prefs);

	// Batt starts at 140, 95, with 95 the largest Y default of any item.
	battXPos.PreferenceSeekBarSetDefaultValue(140, 0, 200);
	battXPos.preferenceReadValue(prefs);
	
	battYPos.PreferenceSeekBarSetDefaultValue(95, 0, 100);
	battYPos.preferenceReadValue(prefs);
	
	battSize.PreferenceSeekBarSetDefaultValue(30, 10, 190);
	battSize.preferenceReadValue(prefs);
	
	battRotation.PreferenceSeekBarSetDefaultValue(0, 0, 360);
	battRotation.preferenceReadValue(prefs);
	
	battFont.PreferenceFontSetDefaultValue(fontValues[6]);
	battFont.preferenceReadValue(prefs);
	
	battColor.PreferenceColorSetDefaultValue(Color.WHITE);
	battColor.preferenceReadValue(prefs);
	
	battTransparency.PreferenceSeekBarSetDefaultValue(100, 10, 90);
	battTransparency.preferenceReadValue(prefs);
	
	battOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	battOutlinesEnable.preferenceReadValue(prefs);
	
	battOutlinesColor.PreferenceColorSetDefaultValue(Color.LTGRAY);
	battOutlinesColor.preferenceReadValue(prefs);

	battOutlinesWidth.PreferenceSeekBarSetDefaultValue(3, 1, 19);
	battOutlinesWidth.preferenceReadValue(prefs);
	
	battShadowEnable.PreferenceBooleanSetDefaultValue(false);
	battShadowEnable.preferenceReadValue(prefs);
	
	battShadowOutlinesEnable.PreferenceBooleanSetDefaultValue(false);
	battShadowOutlinesEnable.preferenceReadValue(prefs);

	battShadowCustomColor.PreferenceColorSetDefaultValue(Color.WHITE);
	battShadowCustomColor.preferenceReadValue(prefs);

	battShadowEnableCustomColor.PreferenceBooleanSetDefaultValue(false);
	battShadowEnableCustomColor.preferenceReadValue(prefs);

	battShadowRadius.PreferenceSeekBarSetDefaultValue(5, 1, 14);
	battShadowRadius.preferenceReadValue(prefs);
	
	battShadowXOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	battShadowXOffset.preferenceReadValue(prefs);
	
	battShadowYOffset.PreferenceSeekBarSetDefaultValue(3, -20, 40);
	battShadowYOffset.preferenceReadValue(prefs);
	
	// Background
	bckgEnable.PreferenceBooleanSetDefaultValue(true);
	// The background starts enabled, with a black fill at 40 and corner value 25.
	bckgEnable.preferenceReadValue(prefs);
	
	bckgType.PreferenceIntegerSetDefaultValue(BCKT_COLOR);
	bckgType.preferenceReadValue(prefs);
	
	// Paired with bckgType defaulting to BCKT_COLOR, so a fresh install does not depend on this
	// image value.
	bckgImage.PreferenceBackgroundSetDefaultValue("");
	bckgImage.preferenceReadValue(prefs);
	
	bckgColor.PreferenceColorSetDefaultValue(Color.BLACK);
	bckgColor.preferenceReadValue(prefs);
	
	// Uses 40, 0, 100, unlike the 100, 10, 90 used by the text items' transparency.
	bckgTransparency.PreferenceSeekBarSetDefaultValue(40, 0, 100);
	bckgTransparency.preferenceReadValue(prefs);
	
	bckgRoundedCorners.PreferenceSeekBarSetDefaultValue(25, 0, 100);
	bckgRoundedCorners.preferenceReadValue(prefs);
	
	// User request
	whatToStart1.PreferenceIntegerSetDefaultValue(CLICK_WIDGET_CONFIG);
	// All four whatToStart slots default to CLICK_WIDGET_CONFIG, and each appToStart starts as an
	// empty string.
	whatToStart1.preferenceReadValue(prefs);
	
	appToStart1.PreferenceStringSetDefaultValue("");
	appToStart1.preferenceReadValue(prefs);

	whatToStart2.PreferenceIntegerSetDefaultValue(CLICK_WIDGET_CONFIG);
	whatToStart2.preferenceReadValue(prefs);
	
	appToStart2.PreferenceStringSetDefaultValue("");
	appToStart2.preferenceReadValue(prefs);

	whatToStart3.PreferenceIntegerSetDefaultValue(CLICK_WIDGET_CONFIG);
	whatToStart3.preferenceReadValue(prefs);
	
	appToStart3.PreferenceStringSetDefaultValue("");
	appToStart3.preferenceReadValue(prefs);

	whatToStart4.PreferenceIntegerSetDefaultValue(CLICK_WIDGET_CONFIG);
	whatToStart4.preferenceReadValue(prefs);
	
	appToStart4.PreferenceStringSetDefaultValue("");
	appToStart4.preferenceReadValue(prefs);
	
	// This is the last statement, so afterInit reads 0 only after every object above has been
	// given its default and read. An exception partway through leaves it at -1.
	afterInit = 0;
    }
    
    /**
     * Persists every preference object through one SharedPreferences editor and then broadcasts
     * AlarmClockWidget.CLOCK_UPDATE_INTENT. It never reads storage itself. It writes whatever the
     * objects hold, so the objects should have been loaded by preferencesInit and then edited. The
     * context is passed to each write call and is also used to send the broadcast.
     */
    public static void preferencesSave(Context context){
	
	// This is the same default SharedPreferences file that preferencesInit reads, so saved values
	// come back on the next init.
	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
	// A single editor collects all writes, so they are committed together by the one apply call at
	// the end rather than one by one.
	SharedPreferences.Editor editor = settings.edit();
	
	// The write order follows the field groups, except that alarm comes before date here. The
	// order has no effect, because nothing is committed until apply.
	timeEnable.preferenceWriteValue(context, editor);
	timeXPos.preferenceWriteValue(context, editor);
	timeYPos.preferenceWriteValue(context, editor);
	timeSize.preferenceWriteValue(context, editor);
	timeRotation.preferenceWriteValue(context, editor);
	time24H.preferenceWriteValue(context, editor);
	time2Digits.preferenceWriteValue(context, editor);
	timeColor.preferenceWriteValue(context, editor);
	timeFont.preferenceWriteValue(context, editor);
	timeTransparency.preferenceWriteValue(context, editor);
	timeOutlinesEnable.preferenceWriteValue(context, editor);
	timeOutlinesColor.preferenceWriteValue(context, editor);
	timeOutlinesWidth.preferenceWriteValue(context, editor);
	timeShadowEnable.preferenceWriteValue(context, editor);
	timeShadowOutlinesEnable.preferenceWriteValue(context, editor);
	timeShadowCustomColor.preferenceWriteValue(context, editor);
	timeShadowEnableCustomColor.preferenceWriteValue(context, editor);
	timeShadowRadius.preferenceWriteValue(context, editor);
	timeShadowXOffset.preferenceWriteValue(context, editor);
	timeShadowYOffset.preferenceWriteValue(context, editor);
	
	// As in preferencesInit, alarmFormat is written before alarmEnable. The editor just collects
	// each key, so this order changes nothing.
	alarmFormat.preferenceWriteValue(context, editor);
	alarmEnable.preferenceWriteValue(context, editor);
	alarmXPos.preferenceWriteValue(context, editor);
	alarmYPos.preferenceWriteValue(context, editor);
	alarmSize.preferenceWriteValue(context, editor);
	alarmRotation.preferenceWriteValue(context, editor);
	alarmFont.preferenceWriteValue(context, editor);
	alarmColor.preferenceWriteValue(context, editor);
	alarmTransparency.preferenceWriteValue(context, editor);
	alarmOutlinesEnable.preferenceWriteValue(context, editor);
	alarmOutlinesColor.preferenceWriteValue(context, editor);
	alarmOutlinesWidth.preferenceWriteValue(context, editor);
	alarmShadowEnable.preferenceWriteValue(context, editor);
	alarmShadowOutlinesEnable.preferenceWriteValue(context, editor);
	alarmShadowCustomColor.preferenceWriteValue(context, editor);
	alarmShadowEnableCustomColor.preferenceWriteValue(context, editor);
	alarmShadowRadius.preferenceWriteValue(context, editor);
	alarmShadowXOffset.preferenceWriteValue(context, editor);
	alarmShadowYOffset.preferenceWriteValue(context, editor);
	
	dateEnable.preferenceWriteValue(context, editor);
	dateFormat.preferenceWriteValue(context, editor);
	dateEnableCustomFormat.preferenceWriteValue(context, editor);
	dateCustomFormat.preferenceWriteValue(context, editor);
	dateLocale.preferenceWriteValue(context, editor);
	dateXPos.preferenceWriteValue(context, editor);
	dateYPos.preferenceWriteValue(context, editor);
	dateSize.preferenceWriteValue(context, editor);
	dateRotation.preferenceWriteValue(context, editor);
	dateFont.preferenceWriteValue(context, editor);
	dateColor.preferenceWriteValue(context, editor);
	dateTransparency.preferenceWriteValue(context, editor);
	dateOutlinesEnable.preferenceWriteValue(context, editor);
	dateOutlinesColor.preferenceWriteValue(context, editor);
	dateOutlinesWidth.preferenceWriteValue(context, editor);
	dateShadowEnable.preferenceWriteValue(context, editor);
	dateShadowOutlinesEnable.preferenceWriteValue(context, editor);
	dateShadowCustomColor.preferenceWriteValue(context, editor);
	dateShadowEnableCustomColor.preferenceWriteValue(context, editor);
	dateShadowRadius.preferenceWriteValue(context, editor);
	dateShadowXOffset.preferenceWriteValue(context, editor);
	dateShadowYOffset.preferenceWriteValue(context, editor);
	
	date2Enable.preferenceWriteValue(context, editor);
	date2Format.preferenceWriteValue(context, editor);
	date2EnableCustomFormat.preferenceWriteValue(context, editor);
	date2CustomFormat.preferenceWriteValue(context, editor);
	date2Locale.preferenceWriteValue(context, editor);
	date2XPos.preferenceWriteValue(context, editor);
	date2YPos.preferenceWriteValue(context, editor);
	date2Size.preferenceWriteValue(context, editor);
	date2Rotation.preferenceWriteValue(context, editor);
	date2Font.preferenceWriteValue(context, editor);
	date2Color.preferenceWriteValue(context, editor);
	date2Transparency.preferenceWriteValue(context, editor);
	date2OutlinesEnable.preferenceWriteValue(context, editor);
	date2OutlinesColor.preferenceWriteValue(context, editor);
	date2OutlinesWidth.preferenceWriteValue(context, editor);
	date2ShadowEnable.preferenceWriteValue(context, editor);
	date2ShadowOutlinesEnable.preferenceWriteValue(context, editor);
	date2ShadowCustomColor.preferenceWriteValue(context, editor);
	date2ShadowEnableCustomColor.preferenceWriteValue(context, editor);
	date2ShadowRadius.preferenceWriteValue(context, editor);
	date2ShadowXOffset.preferenceWriteValue(context, editor);
	date2ShadowYOffset.preferenceWriteValue(context, editor);

	ampmEnable.preferenceWriteValue(context, editor);
	ampmXPos.preferenceWriteValue(context, editor);
	ampmYPos.preferenceWriteValue(context, editor);
	ampmSize.preferenceWriteValue(context, editor);
	ampmRotation.preferenceWriteValue(context, editor);
	ampmFont.preferenceWriteValue(context, editor);
	ampmColor.preferenceWriteValue(context, editor);
	ampmTransparency.preferenceWriteValue(context, editor);
	ampmOutlinesEnable.preferenceWriteValue(context, editor);
	ampmOutlinesColor.preferenceWriteValue(context, editor);
	ampmOutlinesWidth.preferenceWriteValue(context, editor);
	ampmShadowEnable.preferenceWriteValue(context, editor);
	ampmShadowOutlinesEnable.preferenceWriteValue(context, editor);
	ampmShadowCustomColor.preferenceWriteValue(context, editor);
	ampmShadowEnableCustomColor.preferenceWriteValue(context, editor);
	ampmShadowRadius.preferenceWriteValue(context, editor);
	ampmShadowXOffset.preferenceWriteValue(context, editor);
	ampmShadowYOffset.preferenceWriteValue(context, editor);

	battEnable.preferenceWriteValue(context, editor);
	battType.preferenceWriteValue(context, editor);
	battXPos.preferenceWriteValue(context, editor);
	battYPos.preferenceWriteValue(context, editor);
	battSize.preferenceWriteValue(context, editor);
	battRotation.preferenceWriteValue(context, editor);
	battFont.preferenceWriteValue(context, editor);
	battColor.preferenceWriteValue(context, editor);
	battTransparency.preferenceWriteValue(context, editor);
	battOutlinesEnable.preferenceWriteValue(context, editor);
	battOutlinesColor.preferenceWriteValue(context, editor);
	battOutlinesWidth.preferenceWriteValue(context, editor);
	battShadowEnable.preferenceWriteValue(context, editor);
	battShadowOutlinesEnable.preferenceWriteValue(context, editor);
	battShadowCustomColor.preferenceWriteValue(context, editor);
	battShadowEnableCustomColor.preferenceWriteValue(context, editor);
	battShadowRadius.preferenceWriteValue(context, editor);
	battShadowXOffset.preferenceWriteValue(context, editor);
	battShadowYOffset.preferenceWriteValue(context, editor);

	bckgEnable.preferenceWriteValue(context, editor);
	bckgType.preferenceWriteValue(context, editor);
	// The bckg image value is saved with the other bckg fields. The bitmap held in bckgBmpStored
	// is not written here.
	bckgImage.preferenceWriteValue(context, editor);
	bckgColor.preferenceWriteValue(context, editor);
	bckgTransparency.preferenceWriteValue(context, editor);
	bckgRoundedCorners.preferenceWriteValue(context, editor);

	// The four slot pairs are written in the same interleaved order used in preferencesInit and
	// preferencesChanged.
	whatToStart1.preferenceWriteValue(context, editor);
	appToStart1.preferenceWriteValue(context, editor);
	whatToStart2.preferenceWriteValue(context, editor);
	appToStart2.preferenceWriteValue(context, editor);
	whatToStart3.preferenceWriteValue(context, editor);
	appToStart3.preferenceWriteValue(context, editor);
	whatToStart4.preferenceWriteValue(context, editor);
	appToStart4.preferenceWriteValue(context, editor);
	
	// apply updates the in-memory SharedPreferences right away and writes to disk in the
	// background, reporting no success or failure to this method.
	editor.apply();
	
	// The broadcast is sent after apply() so that any receiver reading settings gets the new
	// values. Receivers must listen for this action.
	context.sendBroadcast(new Intent(AlarmClockWidget.CLOCK_UPDATE_INTENT));
    }
    
    /**
     * Returns true if any preference object reports a change, and false when none does. Each line
     * ORs one object's preferenceChanged into the running result. Once the result is true, Java's
     * short-circuit || skips the call on every later object, so objects further down the list are
     * not asked at all.
     */
    public static boolean preferencesChanged(){
	
	// Starts false, so an empty list or all-false answers return false.
	boolean changed = false;
	
	// Because of the short-circuit, timeEnable is the only object that is always asked. Any side
	// effect placed in preferenceChanged would run only up to the first object that reports true.
	changed = changed || timeEnable.preferenceChanged();
	changed = changed || timeXPos.preferenceChanged();
	changed = changed || timeYPos.preferenceChanged();
	changed = changed || timeSize.preferenceChanged();
	changed = changed || timeRotation.preferenceChanged();
	changed = changed || time24H.preferenceChanged();
	changed = changed || time2Digits.preferenceChanged();
	changed = changed || timeColor.preferenceChanged();
	changed = changed || timeFont.preferenceChanged();
	changed = changed || timeTransparency.preferenceChanged();
	changed = changed || timeOutlinesEnable.preferenceChanged();
	changed = changed || timeOutlinesColor.preferenceChanged();
	changed = changed || timeOutlinesWidth.preferenceChanged();
	changed = changed || timeShadowEnable.preferenceChanged();
	changed = changed || timeShadowOutlinesEnable.preferenceChanged();
	changed = changed || timeShadowCustomColor.preferenceChanged();
	changed = changed || timeShadowEnableCustomColor.preferenceChanged();
	changed = changed || timeShadowRadius.preferenceChanged();
	changed = changed || timeShadowXOffset.preferenceChanged();
	changed = changed || timeShadowYOffset.preferenceChanged();
	
	// The alarm checks follow the save order, with format before enable, rather than the
	// declaration order.
	changed = changed || alarmFormat.preferenceChanged();
	changed = changed || alarmEnable.preferenceChanged();
	changed = changed || alarmXPos.preferenceChanged();
	changed = changed || alarmYPos.preferenceChanged();
	changed = changed || alarmSize.preferenceChanged();
	changed = changed || alarmRotation.preferenceChanged();
	changed = changed || alarmFont.preferenceChanged();
	changed = changed || alarmColor.preferenceChanged();
	changed = changed || alarmTransparency.preferenceChanged();
	changed = changed || alarmOutlinesEnable.preferenceChanged();
	changed = changed || alarmOutlinesColor.preferenceChanged();
	changed = changed || alarmOutlinesWidth.preferenceChanged();
	changed = changed || alarmShadowEnable.preferenceChanged();
	changed = changed || alarmShadowOutlinesEnable.preferenceChanged();
	changed = changed || alarmShadowCustomColor.preferenceChanged();
	changed = changed || alarmShadowEnableCustomColor.preferenceChanged();
	changed = changed || alarmShadowRadius.preferenceChanged();
	changed = changed || alarmShadowXOffset.preferenceChanged();
	changed = changed || alarmShadowYOffset.preferenceChanged();
	
	changed = changed || dateEnable.preferenceChanged();
	changed = changed || dateFormat.preferenceChanged();
	changed = changed || dateEnableCustomFormat.preferenceChanged();
	changed = changed || dateCustomFormat.preferenceChanged();
	changed = changed || dateLocale.preferenceChanged();
	changed = changed || dateXPos.preferenceChanged();
	changed = changed || dateYPos.preferenceChanged();
	changed = changed || dateSize.preferenceChanged();
	changed = changed || dateRotation.preferenceChanged();
	changed = changed || dateFont.preferenceChanged();
	changed = changed || dateColor.preferenceChanged();
	changed = changed || dateTransparency.preferenceChanged();
	changed = changed || dateOutlinesEnable.preferenceChanged();
	changed = changed || dateOutlinesColor.preferenceChanged();
	changed = changed || dateOutlinesWidth.preferenceChanged();
	changed = changed || dateShadowEnable.preferenceChanged();
	changed = changed || dateShadowOutlinesEnable.preferenceChanged();
	changed = changed || dateShadowCustomColor.preferenceChanged();
	changed = changed || dateShadowEnableCustomColor.preferenceChanged();
	changed = changed || dateShadowRadius.preferenceChanged();
	changed = changed || dateShadowXOffset.preferenceChanged();
	changed = changed || dateShadowYOffset.preferenceChanged();
	
	changed = changed || date2Enable.preferenceChanged();
	changed = changed || date2Format.preferenceChanged();
	changed = changed || date2EnableCustomFormat.preferenceChanged();
	changed = changed || date2CustomFormat.preferenceChanged();
	changed = changed || date2Locale.preferenceChanged();
	changed = changed || date2XPos.preferenceChanged();
	changed = changed || date2YPos.preferenceChanged();
	changed = changed || date2Size.preferenceChanged();
	changed = changed || date2Rotation.preferenceChanged();
	changed = changed || date2Font.preferenceChanged();
	changed = changed || date2Color.preferenceChanged();
	changed = changed || date2Transparency.preferenceChanged();
	changed = changed || date2OutlinesEnable.preferenceChanged();
	changed = changed || date2OutlinesColor.preferenceChanged();
	changed = changed || date2OutlinesWidth.preferenceChanged();
	changed = changed || date2ShadowEnable.preferenceChanged();
	changed = changed || date2ShadowOutlinesEnable.preferenceChanged();
	changed = changed || date2ShadowCustomColor.preferenceChanged();
	changed = changed || date2ShadowEnableCustomColor.preferenceChanged();
	changed = changed || date2ShadowRadius.preferenceChanged();
	changed = changed || date2ShadowXOffset.preferenceChanged();
	changed = changed || date2ShadowYOffset.preferenceChanged();

	changed = changed || ampmEnable.preferenceChanged();
	changed = changed || ampmXPos.preferenceChanged();
	changed = changed || ampmYPos.preferenceChanged();
	changed = changed || ampmSize.preferenceChanged();
	changed = changed || ampmRotation.preferenceChanged();
	changed = changed || ampmFont.preferenceChanged();
	changed = changed || ampmColor.preferenceChanged();
	changed = changed || ampmTransparency.preferenceChanged();
	changed = changed || ampmOutlinesEnable.preferenceChanged();
	changed = changed || ampmOutlinesColor.preferenceChanged();
	changed = changed || ampmOutlinesWidth.preferenceChanged();
	changed = changed || ampmShadowEnable.preferenceChanged();
	changed = changed || ampmShadowOutlinesEnable.preferenceChanged();
	changed = changed || ampmShadowCustomColor.preferenceChanged();
	changed = changed || ampmShadowEnableCustomColor.preferenceChanged();
	changed = changed || ampmShadowRadius.preferenceChanged();
	changed = changed || ampmShadowXOffset.preferenceChanged();
	changed = changed || ampmShadowYOffset.preferenceChanged();

	changed = changed || battEnable.preferenceChanged();
	changed = changed || battType.preferenceChanged();
	changed = changed || battXPos.preferenceChanged();
	changed = changed || battYPos.preferenceChanged();
	changed = changed || battSize.preferenceChanged();
	changed = changed || battRotation.preferenceChanged();
	changed = changed || battFont.preferenceChanged();
	changed = changed || battColor.preferenceChanged();
	changed = changed || battTransparency.preferenceChanged();
	changed = changed || battOutlinesEnable.preferenceChanged();
	changed = changed || battOutlinesColor.preferenceChanged();
	changed = changed || battOutlinesWidth.preferenceChanged();
	changed = changed || battShadowEnable.preferenceChanged();
	changed = changed || battShadowOutlinesEnable.preferenceChanged();
	changed = changed || battShadowCustomColor.preferenceChanged();
	changed = changed || battShadowEnableCustomColor.preferenceChanged();
	changed = changed || battShadowRadius.preferenceChanged();
	changed = changed || battShadowXOffset.preferenceChanged();
	changed = changed || battShadowYOffset.preferenceChanged();

	// Background changes are checked through its preference objects only. A new bitmap in
	// bckgBmpStored without a matching change to bckgImage does not make this return true.
	changed = changed || bckgEnable.preferenceChanged();
	changed = changed || bckgType.preferenceChanged();
	changed = changed || bckgImage.preferenceChanged();
	changed = changed || bckgColor.preferenceChanged();
	changed = changed || bckgTransparency.preferenceChanged();
	changed = changed || bckgRoundedCorners.preferenceChanged();

	// The slot pairs come last, so they are asked only when every earlier object has reported no
	// change.
	changed = changed || whatToStart1.preferenceChanged();
	changed = changed || appToStart1.preferenceChanged();
	changed = changed || whatToStart2.preferenceChanged();
	changed = changed || appToStart2.preferenceChanged();
	changed = changed || whatToStart3.preferenceChanged();
	changed = changed || appToStart3.preferenceChanged();
	changed = changed || whatToStart4.preferenceChanged();
	changed = changed || appToStart4.preferenceChanged();
	
	// True means at least one object reported a change. Saving and broadcasting are left to
	// preferencesSave, which this method does not call.
	return changed;
    }
}
