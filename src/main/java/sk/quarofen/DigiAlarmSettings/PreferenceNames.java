/*
 * Holds the string constants that name the app's settings, grouped by prefix: background, time,
 * two dates, AM/PM, battery, alarm, four app launch slots and a background preview. Each
 * constant's value is spelled exactly like its field name. When one is handed to a
 * PreferenceSeekBar or PreferenceString, the literal becomes the SharedPreferences key that the
 * value is loaded from and saved under. So the literal, not the field name, is what ties the code
 * to data already stored on the device.
 */
package sk.quarofen.DigiAlarmSettings;

/**
 * The class has only static final String fields and no methods, so it holds no state. Every
 * literal is distinct, and that matters: two fields with the same text would make two settings
 * read and overwrite one stored value.
 */
public class PreferenceNames
{
		//Background preselected value
	  public final static String bckgType					    = "bckgType";
	  /**
	   * The six background keys form their own set. Unlike the text groups below, they have no
	   * font, size, position, rotation, outline or shadow keys, but they add an image key and a
	   * rounded-corner key. bckgPreview, at the end of the class, sits outside this group.
	   */
	  public final static String bckgTransparency     = "bckgTransparency";
	  public final static String bckgColor				    = "bckgColor";
	  public final static String bckgImage			      = "bckgImage";
	  public final static String bckgRoundedCorners   = "bckgRoundedCorners";
	  /**
	   * bckgEnable is the background's on/off key. Each text group has its own Enable key as well,
	   * so every element is switched independently of the others.
	   */
	  public final static String bckgEnable 		      = "bckgEnable";
	  
	  //Time preselected values
	  public final static String time24H                        = "time24H";
	  /**
	   * Time has twenty keys: the eighteen-key pattern shared with date, date2, AM/PM, battery and
	   * alarm, plus time24H and time2Digits placed ahead of it. It has no format or locale keys,
	   * unlike the date groups.
	   */
	  public final static String time2Digits                    = "time2Digits";
	  public final static String timeEnable                     = "timeEnable";
	  public final static String timeColor                      = "timeColor";
	  public final static String timeFont                       = "timeFont";
	  public final static String timeSize                       = "timeSize";
	  public final static String timeTransparency               = "timeTransparency";
	  /**
	   * Position and rotation come as three separate keys, XPos, YPos and Rotation, in every text
	   * group, so each element is placed on its own.
	   */
	  public final static String timeXPos                       = "timeXPos";
	  public final static String timeYPos                       = "timeYPos";
	  public final static String timeRotation                   = "timeRotation";
	  /**
	   * The outline trio and the seven shadow keys below recur with identical suffixes in every
	   * text group; only the prefix (time, date, date2, ampm, batt, alarm) changes. A new styling
	   * option therefore needs a key in each of these six groups to keep them parallel.
	   */
	  public final static String timeOutlinesEnable             = "timeOutlinesEnable";
	  public final static String timeOutlinesColor              = "timeOutlinesColor";
	  public final static String timeOutlinesWidth              = "timeOutlinesWidth";
	  public final static String timeShadowEnable               = "timeShadowEnable";
	  public final static String timeShadowOutlinesEnable       = "timeShadowOutlinesEnable";
	  public final static String timeShadowEnableCustomColor    = "timeShadowEnableCustomColor";
	  public final static String timeShadowCustomColor          = "timeShadowCustomColor";
	  public final static String timeShadowRadius               = "timeShadowRadius";
	  public final static String timeShadowXOffset              = "timeShadowXOffset";
	  public final static String timeShadowYOffset              = "timeShadowYOffset";
	  
	  //Date preselected values
	  public final static String dateEnable                         = "dateEnable";
	  /**
	   * Date has twenty-two keys: the eighteen shared ones plus four about formatting, which are
	   * dateFormat, dateLocale, and the pair dateEnableCustomFormat and dateCustomFormat.
	   */
	  public final static String dateFormat                         = "dateFormat";
	  public final static String dateColor                          = "dateColor";
	  public final static String dateFont                           = "dateFont";
	  public final static String dateLocale                         = "dateLocale";
	  /**
	   * dateEnableCustomFormat and dateCustomFormat form a flag-and-value pair by name, the same
	   * shape as the ShadowEnableCustomColor and ShadowCustomColor keys.
	   */
	  public final static String dateEnableCustomFormat             = "dateEnableCustomFormat";
	  public final static String dateCustomFormat                   = "dateCustomFormat";
	  public final static String dateSize                           = "dateSize";
	  public final static String dateTransparency                   = "dateTransparency";
	  public final static String dateXPos                           = "dateXPos";
	  public final static String dateYPos                           = "dateYPos";
	  public final static String dateRotation                       = "dateRotation";
	  public final static String dateOutlinesEnable                 = "dateOutlinesEnable";
	  public final static String dateOutlinesColor                  = "dateOutlinesColor";
	  public final static String dateOutlinesWidth                  = "dateOutlinesWidth";
	  public final static String dateShadowEnable                   = "dateShadowEnable";
	  public final static String dateShadowOutlinesEnable           = "dateShadowOutlinesEnable";
	  public final static String dateShadowEnableCustomColor        = "dateShadowEnableCustomColor";
	  public final static String dateShadowCustomColor              = "dateShadowCustomColor";
	  public final static String dateShadowRadius                   = "dateShadowRadius";
	  public final static String dateShadowXOffset                  = "dateShadowXOffset";
	  public final static String dateShadowYOffset                  = "dateShadowYOffset";

	  //Date 2 preselected values
	  public final static String date2Enable                         = "date2Enable";
	  /**
	   * The second date repeats all twenty-two date keys with a date2 prefix, one for one and in
	   * the same order. Each of its settings is therefore stored apart from the first date's, and
	   * the two can differ in every respect.
	   */
	  public final static String date2Format                         = "date2Format";
	  public final static String date2Color                          = "date2Color";
	  public final static String date2Font                           = "date2Font";
	  public final static String date2Locale                         = "date2Locale";
	  public final static String date2EnableCustomFormat             = "date2EnableCustomFormat";
	  public final static String date2CustomFormat                   = "date2CustomFormat";
	  public final static String date2Size                           = "date2Size";
	  public final static String date2Transparency                   = "date2Transparency";
	  public final static String date2XPos                           = "date2XPos";
	  public final static String date2YPos                           = "date2YPos";
	  public final static String date2Rotation                       = "date2Rotation";
	  public final static String date2OutlinesEnable                 = "date2OutlinesEnable";
	  public final static String date2OutlinesColor                  = "date2OutlinesColor";
	  public final static String date2OutlinesWidth                  = "date2OutlinesWidth";
	  public final static String date2ShadowEnable                   = "date2ShadowEnable";
	  public final static String date2ShadowOutlinesEnable           = "date2ShadowOutlinesEnable";
	  public final static String date2ShadowEnableCustomColor        = "date2ShadowEnableCustomColor";
	  public final static String date2ShadowCustomColor              = "date2ShadowCustomColor";
	  public final static String date2ShadowRadius                   = "date2ShadowRadius";
	  public final static String date2ShadowXOffset                  = "date2ShadowXOffset";
	  public final static String date2ShadowYOffset                  = "date2ShadowYOffset";

	  //AM / PM preselected values
	  public final static String ampmEnable                        = "ampmEnable";
	  /**
	   * AM/PM has exactly the eighteen shared keys and nothing else: no format, locale or type
	   * key.
	   */
	  public final static String ampmColor                         = "ampmColor";
	  public final static String ampmFont                          = "ampmFont";
	  public final static String ampmSize                          = "ampmSize";
	  public final static String ampmTransparency                  = "ampmTransparency";
	  public final static String ampmXPos                          = "ampmXPos";
	  public final static String ampmYPos                          = "ampmYPos";
	  public final static String ampmRotation                      = "ampmRotation";
	  public final static String ampmOutlinesEnable                = "ampmOutlinesEnable";
	  public final static String ampmOutlinesColor                 = "ampmOutlinesColor";
	  public final static String ampmOutlinesWidth                 = "ampmOutlinesWidth";
	  public final static String ampmShadowEnable                  = "ampmShadowEnable";
	  public final static String ampmShadowOutlinesEnable          = "ampmShadowOutlinesEnable";
	  public final static String ampmShadowEnableCustomColor       = "ampmShadowEnableCustomColor";
	  public final static String ampmShadowCustomColor             = "ampmShadowCustomColor";
	  public final static String ampmShadowRadius                  = "ampmShadowRadius";
	  public final static String ampmShadowXOffset                 = "ampmShadowXOffset";
	  public final static String ampmShadowYOffset                 = "ampmShadowYOffset";

	  //Battery preselected values
	  public final static String battEnable                        = "battEnable";
	  /**
	   * Battery has the eighteen shared keys plus battType, which sits between battRotation and
	   * the outline keys rather than at the start of the group.
	   */
	  public final static String battColor                         = "battColor";
	  public final static String battFont                          = "battFont";
	  public final static String battSize                          = "battSize";
	  public final static String battTransparency                  = "battTransparency";
	  public final static String battXPos                          = "battXPos";
	  public final static String battYPos                          = "battYPos";
	  public final static String battRotation                      = "battRotation";
	  public final static String battType                          = "battType";
	  public final static String battOutlinesEnable                = "battOutlinesEnable";
	  public final static String battOutlinesColor                 = "battOutlinesColor";
	  public final static String battOutlinesWidth                 = "battOutlinesWidth";
	  public final static String battShadowEnable                  = "battShadowEnable";
	  public final static String battShadowOutlinesEnable          = "battShadowOutlinesEnable";
	  public final static String battShadowEnableCustomColor       = "battShadowEnableCustomColor";
	  public final static String battShadowCustomColor             = "battShadowCustomColor";
	  public final static String battShadowRadius                  = "battShadowRadius";
	  public final static String battShadowXOffset                 = "battShadowXOffset";
	  public final static String battShadowYOffset                 = "battShadowYOffset";

	  //Alarm preselected values
	  public final static String alarmEnable                       = "alarmEnable";
	  /**
	   * Alarm has the eighteen shared keys plus alarmFormat. Unlike the date groups, it has no
	   * locale or custom-format keys.
	   */
	  public final static String alarmFormat                       = "alarmFormat";
	  public final static String alarmColor                        = "alarmColor";
	  public final static String alarmFont                         = "alarmFont";
	  public final static String alarmSize                         = "alarmSize";
	  public final static String alarmTransparency                 = "alarmTransparency";
	  public final static String alarmXPos                         = "alarmXPos";
	  public final static String alarmYPos                         = "alarmYPos";
	  public final static String alarmRotation                     = "alarmRotation";
	  public final static String alarmOutlinesEnable               = "alarmOutlinesEnable";
	  public final static String alarmOutlinesColor                = "alarmOutlinesColor";
	  public final static String alarmOutlinesWidth                = "alarmOutlinesWidth";
	  public final static String alarmShadowEnable                 = "alarmShadowEnable";
	  public final static String alarmShadowOutlinesEnable         = "alarmShadowOutlinesEnable";
	  public final static String alarmShadowEnableCustomColor      = "alarmShadowEnableCustomColor";
	  public final static String alarmShadowCustomColor            = "alarmShadowCustomColor";
	  public final static String alarmShadowRadius                 = "alarmShadowRadius";
	  public final static String alarmShadowXOffset                = "alarmShadowXOffset";
	  public final static String alarmShadowYOffset                = "alarmShadowYOffset";

	  //Start applications preselected values
	  public final static String whatToStart1                      = "whatToStart1";
	  /**
	   * There are four numbered launch slots, each a pair matched by its trailing digit,
	   * whatToStartN with appToStartN; slot 3, for example, uses whatToStart3 and appToStart3. A
	   * fifth slot would need both a whatToStart5 and an appToStart5.
	   */
	  public final static String whatToStart2                      = "whatToStart2";
	  public final static String whatToStart3                      = "whatToStart3";
	  public final static String whatToStart4                      = "whatToStart4";
	  /**
	   * The appToStart keys follow the same 1 to 4 numbering as the whatToStart keys above. A
	   * digit mismatch would pair one slot's choice with another slot's app.
	   */
	  public final static String appToStart1                       = "appToStart1";
	  public final static String appToStart2                       = "appToStart2";
	  public final static String appToStart3                       = "appToStart3";
	  public final static String appToStart4                       = "appToStart4";

	  //Background image preview
	  public final static String bckgPreview           = "bckgPreview";

}
