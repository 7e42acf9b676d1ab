/*
 * Holds a font setting made of three parts, each with a saved and a tested value: a font name
 * under prefName, a file name under prefName plus "_file", and a flag under prefName plus
 * "_use_file" that says whether the file is used. The font picker is opened with all three tested
 * values. onFontChanged and onFontFileChanged each update one part and set the flag, then pass the
 * full tested state to the listener. The three parts are compared and written as one unit.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.library.FontPicker.FontPicker;

public class PreferenceFont extends PreferenceParent {
	
	private String prefName = "";	
	// 	default zadane z predvoleneho
    private String defValue = "";	
	// 	hodnota fontu
	private String fontValue = "";
	/**
	 * The string fields start as empty strings, so preferenceChanged can call equals on them
	 * before any read.
	 */
	private String fontValueTested = "";
	// 	hodnota nazov suboru fontu
	private String fontFileName = "";
	private String fontFileNameTested = "";
	//	use font from file
	private boolean useFromFile = false;
	private boolean useFromFileTested = false;

    private OnFontPreferenceChangedListener mListener = null;
	
	public String getPrefName() {
		return prefName;
	}

	public PreferenceFont(String pref) {
		this.prefName = pref;
	}

	public void PreferenceFontSetDefaultValue(String defValue) {
		this.defValue = defValue;
	}
	
	public void preferenceReadValue(SharedPreferences prefs){		
		
		fontValue = prefs.getString(prefName, defValue);
		fontValueTested = fontValue;
		
		// ide o string, takze vo vsetkych lokaciach je to String
		fontFileName = prefs.getString(prefName + "_file", "");
		fontFileNameTested = fontFileName;
		//	use font from file
		useFromFile = prefs.getBoolean(prefName + "_use_file", false);
		useFromFileTested = useFromFile;
	}

	
	public void preferenceWriteValue(Context context, SharedPreferences.Editor prefsEditor){
		// If any one part differs, all three keys are written. For example, a new file "f.ttf"
		// with the name unchanged still rewrites the name key with its old value.
		if (preferenceChanged()){			
			// zapiseme novu hodnotu
			prefsEditor.putString(prefName, fontValueTested);			
			prefsEditor.putString(prefName + "_file", fontFileNameTested);
			prefsEditor.putBoolean(prefName + "_use_file", useFromFileTested);
			// hodnoty sa nam zmenili, a kedze sme zapisali
			fontValue = fontValueTested;
			fontFileName = fontFileNameTested;
			useFromFile = useFromFileTested;
		}
	}


	public boolean preferenceChanged(){
		// vysledok zmeny je rozdiel aktualnej a testovanej hodnoty
		return !fontValueTested.equals(fontValue) || !fontFileNameTested.equals(fontFileName) || useFromFileTested != useFromFile;
	}


	public String preferenceFontGetValue (boolean returnTested){				
		return returnTested ? fontValueTested : fontValue;
	}
	
	public String preferenceFontFileGetValue (boolean returnTested){				
		return returnTested ? fontFileNameTested : fontFileName;
	}

	public boolean preferenceFontUseFileGetValue (boolean returnTested){				
		return returnTested ? useFromFileTested : useFromFile;
	}
	
	public void preferenceFontStartDialog(Activity activity){	
		
		new FontPicker.Builder(activity).setTitle(R.string.Font).setKey(getPrefName())
		.setUseFromFile(preferenceFontUseFileGetValue(true))
		.setFontName(preferenceFontGetValue(true))
		.setFontFile(preferenceFontFileGetValue(true)).start(107);
		
	}


	/**
	 * Choosing a named font clears the flag but keeps the tested file name, which is still passed
	 * to the listener and written along with the other parts.
	 */
	public void onFontChanged(String newFontName){
        fontValueTested  = newFontName;
		useFromFileTested = false;

		if (mListener != null) mListener.onFontPreferenceChanged(newFontName, fontFileNameTested, false);

    };


	/**
	 * The opposite case: the flag is set and the tested font name is kept.
	 */
	public void onFontFileChanged(String newFontFileName){        
		fontFileNameTested  = newFontFileName;
		useFromFileTested = true;

		if (mListener != null) mListener.onFontPreferenceChanged(fontValueTested, newFontFileName, true);

	};


	// FontChanged listener
	public void setOnFontPreferenceChangedListener(OnFontPreferenceChangedListener listener) {
        mListener  = listener;
    }

	// rozhranie listenera
	public interface OnFontPreferenceChangedListener {
		public void onFontPreferenceChanged(String newFontName, String newFontFileName, boolean newUseFromFile);
	}

}
