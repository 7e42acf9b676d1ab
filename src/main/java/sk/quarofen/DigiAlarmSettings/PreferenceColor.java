/*
 * Holds one color setting, stored as an int under prefName with "_Color" appended, as a saved and
 * a tested value. The color picker is opened with the tested color and prefName as its key.
 * colorChanged takes the new color into the tested value and tells the listener.
 * preferenceWriteValue puts the color in the editor only when it differs from the saved one.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import sk.quarofen.library.ColorPicker.ColorPicker;

public class PreferenceColor extends PreferenceParent {

	private int color;
	private int colorTested;
	private String prefName = "";
	private int defColor;

    /**
     * Holds at most one listener: a new call to the setter replaces the previous one, and null
     * keeps colorChanged silent.
     */
    private OnColorPreferenceChangedListener mListener = null;

    public String getPrefName() {
		return prefName;
	}

	public PreferenceColor(String pref) {
		this.prefName = pref;
	}

	public void PreferenceColorSetDefaultValue(int defColor) {
		this.defColor = defColor;
	}

	public void preferenceReadValue(SharedPreferences prefs){
		color = prefs.getInt(prefName + "_Color", defColor);
		colorTested = color;
	}

	public void preferenceWriteValue(Context context, SharedPreferences.Editor prefsEditor){
		if (color!=colorTested){
			prefsEditor.putInt(prefName + "_Color", colorTested);
			// hodnota sa nam zmenila, a kedze sme zapisali
			color = colorTested;
		}
	}

	public boolean preferenceChanged(){
		// vysledok zmeny je rozdiel aktualnej a testovanej hodnoty
		return (color != colorTested);
	}

	public int preferenceColorGetValue (boolean returnTested){
		return returnTested ? colorTested : color;
	}

	public void preferenceColorStartDialog(Activity activity){

		new ColorPicker.Builder(activity)
		.setPrevColor(preferenceColorGetValue(true))
		.setKey(getPrefName()).start(106);
	}

	public void colorChanged(int newColor){
		colorTested  = newColor;

		if (mListener != null) mListener.onColorPreferenceChanged(newColor);

	};

    // ColorPickerChanged listener
	public void setOnColorPreferenceChangedListener(OnColorPreferenceChangedListener listener) {
		mListener  = listener;
	}

	// rozhranie listenera
	public interface OnColorPreferenceChangedListener {
		public void onColorPreferenceChanged(int newColor);
	}
}
