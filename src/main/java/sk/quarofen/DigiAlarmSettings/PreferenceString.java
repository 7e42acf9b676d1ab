/*
 * Holds one string setting as a saved copy read from SharedPreferences and a pending copy set by
 * preferenceStringNewValue. The pending text is written only when it differs from the saved copy.
 */
package sk.quarofen.DigiAlarmSettings;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceString extends PreferenceParent {
	
	private String		prefName = "";
	private String		defValue = "";
	
	private String		stringValue;
	private String		stringValueTested;
	
	/**
	 * Call this before preferenceReadValue; the default is used when the key is absent.
	 */
	public void PreferenceStringSetDefaultValue(String defAStringValue) {
	   defValue = defAStringValue;
	}
	
	public PreferenceString(String prefAStringName) {
		prefName = prefAStringName;
	}
	
	@Override
	public void preferenceReadValue(SharedPreferences sharedPreferences){
		
    	stringValue = sharedPreferences.getString(prefName, defValue);
    	stringValueTested = stringValue;

	}
	
	@Override
	public void preferenceWriteValue(Context context, SharedPreferences.Editor editor){
		// A null pending value is never written.
		if ((stringValueTested != null) && !(stringValueTested.equals(stringValue))) {
			editor.putString(prefName, stringValueTested);
			stringValue = stringValueTested;
		}
			
	}
	
	@Override
	public boolean preferenceChanged() {
		// Requires preferenceReadValue to run first; otherwise stringValue is null and the equals
		// call throws.
		return !stringValue.equals(stringValueTested);
	}
	
	public String preferenceStringGetValue(boolean testedPreview) {
		if (testedPreview) 
				return stringValueTested;
		else
				return stringValue;
	}

	public void preferenceStringNewValue(String sUserAStringValue) {
		stringValueTested = sUserAStringValue;
	}



	   
}
