package sk.quarofen.DigiAlarmSettings;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Keeps a stored value and a tested value. Edits change only the tested one until
 * preferenceWriteValue stages it in the editor.
 */
public class PreferenceBackground extends PreferenceParent {

	private String prefName = "";
	// 	nastavime pociatocnu hodnotu
    private String defValue = "";
	
	// hlavna hodnota, mala by sa pouzivat na zapisanie, precitanie a porovnanie
	private String stringValue;
	private String stringValueTested;
	
	public PreferenceBackground(String pref){
		this.prefName = pref;
	}
	public void PreferenceBackgroundSetDefaultValue(String defValue){
		this.defValue = defValue;
	}
	
	public void preferenceReadValue(SharedPreferences prefs){
		
		stringValue = prefs.getString(prefName, defValue);
		stringValueTested = stringValue;
	}
	
	public void preferenceWriteValue(Context context, SharedPreferences.Editor prefsEditor){
		// A null tested value is never written. When it names the temporary bitmap, the file is
		// moved to the permanent name first, so the stored path points at the kept file. With no
		// permanent name, the temporary path is stored as is.
		if (stringValueTested!=null && !stringValueTested.equals(stringValue)){
			// pri docasnej bitmape sa subor premenuje na trvaly nazov
			
			// zistime nazov docasnej bitmapy
			final String TempBitmapName = BackgroundHelper.getWMBitmapFileName(context,true);
			// ak je to rovnake, premenujeme subor
			if (stringValueTested.equals(TempBitmapName)) {
				// zistime nazov trvalej bitmapy
				final String PermBitmapName = BackgroundHelper.getWMBitmapFileName(context,false);
				if (PermBitmapName!=null) {
					File file_source = new File (TempBitmapName);
					File file_target = new File (PermBitmapName);
					file_source.renameTo(file_target);
					// do hodnot nazvov dame adresar perm
					stringValueTested = PermBitmapName;
				}
			} 

			// zapiseme novu hodnotu
			prefsEditor.putString(prefName, stringValueTested);
			// hodnota sa nam zmenila, a kedze sme zapisali
			stringValue = stringValueTested;
		}
	}

	/**
	 * preferenceReadValue must run first, because stringValue is null until then.
	 */
	public boolean preferenceChanged(){
		// vysledok zmeny je rozdiel aktualnej a testovanej hodnoty
		return ! stringValue.equals(stringValueTested);
	}
	
	public String preferenceBackgroundGetValue (boolean returnTested){
		return returnTested ? stringValueTested : stringValue;
	}
	
	public void preferenceBackgroundNewValue (String newString){
		stringValueTested = newString;		
	}	
}
