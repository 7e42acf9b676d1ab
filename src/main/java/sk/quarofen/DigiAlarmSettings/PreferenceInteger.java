package sk.quarofen.DigiAlarmSettings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer preference with a stored value and a tested value, defaulting to 0. The panels read the
 * tested value, so unsaved changes stay visible.
 */
public class PreferenceInteger extends PreferenceParent {
    
	// nazov preferencie, z ktorej sa tahaju data
	private String prefName = "";
	
	// 	nastavime pociatocnu hodnotu
    private int defValue = 0;
	
	// hlavna hodnota, mala by sa pouzivat na zapisanie, precitanie a porovnanie
	private int intValue = 0;
	private int intValueTested = 0;
	
	public PreferenceInteger(String pref){
		this.prefName = pref;
	}
	public void PreferenceIntegerSetDefaultValue(int defValue){
		this.defValue = defValue;
	}
	
	public void preferenceReadValue(SharedPreferences prefs){
		
		intValue = prefs.getInt(prefName, defValue);
		intValueTested = intValue;
	}

	/**
	 * Stages the new value only if it differs from the stored one; the caller commits the editor.
	 */
	public void preferenceWriteValue(Context context, SharedPreferences.Editor prefsEditor){
		if (intValueTested!=intValue){
			prefsEditor.putInt(prefName, intValueTested);
			// hodnota sa nam zmenila, a kedze sme zapisali
			intValue = intValueTested;
		}
	}

	public boolean preferenceChanged(){
		// vysledok zmeny je rozdiel aktualnej a testovanej hodnoty
		return (intValue != intValueTested);
	}
	
	public int preferenceIntegerGetValue (boolean returnTested){
		return returnTested ? intValueTested : intValue;
	}
	
	public void preferenceIntegerNewValue (int newIntegerValue){
		intValueTested = newIntegerValue;		
	}	
}
