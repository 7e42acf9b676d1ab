package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the stored format and a tested format. Either may be null.
 */
public class PreferenceCustomFormat extends PreferenceParent {
    
	private String prefName = "";	
	private String formatValue;
	private String formatValueTested;

	// 	nastavime pociatocnu hodnotu
    private String defValue = "";

    private OnCustomFormatPreferenceChangedListener mListener = null;
	
	public String getPrefName() {
		return prefName;
	}

	public PreferenceCustomFormat(String pref) {
		this.prefName = pref;
	}

	public void PreferenceCustomFormatSetDefaultValue(String defValue) {
		this.defValue = defValue;
	}
	
	public void preferenceReadValue(SharedPreferences prefs){		
		formatValue = prefs.getString(prefName, defValue);		
		formatValueTested = formatValue;
	}
	
	/**
	 * Writes only when the tested format differs and is not null, so a null tested value never
	 * replaces a stored one. Like the other preference classes, this only stages the change and
	 * leaves committing to the caller.
	 */
	public void preferenceWriteValue(Context context, SharedPreferences.Editor prefsEditor){
		// zapisujeme iba ak je nejaka porovnatelna hodnota, a ak je zmenena
		if (preferenceChanged() && formatValueTested!=null){			
			// zapiseme novu hodnotu
			prefsEditor.putString(prefName, formatValueTested);
			// hodnota sa nam zmenila, a kedze sme zapisali
			formatValue = formatValueTested;
		}
	}

	/**
	 * With no stored value, the preference counts as changed exactly when a tested value is set.
	 * For example, null and "HH:mm" is changed, but null and null is not.
	 */
	public boolean preferenceChanged(){
		// ak by nebola aktualna hodnota nastavena, vzdy je povazovana za zmenenu, aby sa mohla zapisat. vysledok je teda tested != null
		return formatValue == null ? formatValueTested != null : ! formatValue.equals(formatValueTested);
	}

	public String preferenceCustomFormatGetValue (boolean returnTested){				
		return returnTested ? formatValueTested : formatValue;
	}

	public void preferenceCustomFormatStartDialog(Activity activity) {		
		DialogFragment newFragment = CustomDateFormatDialog.newInstance(getPrefName(), preferenceCustomFormatGetValue(true));
	    newFragment.show(activity.getFragmentManager(), "custom_format_fragment_dialog");
	}		
	
	/**
	 * Updates only the tested value and notifies the listener, if one is set.
	 */
	public void setCustomFormatChanged(String newFormat){
        formatValueTested  = newFormat;
		
		if (mListener != null) mListener.onCustomFormatPreferenceChanged(newFormat);

    }

	// CustomFormatChanged listener
	public void setOnCustomFormatPreferenceChangedListener(OnCustomFormatPreferenceChangedListener listener) {
        mListener  = listener;
    }

	// rozhranie listenera
	public interface OnCustomFormatPreferenceChangedListener {
		public void onCustomFormatPreferenceChanged(String newFormat);
	}
}
