/*
 * Wraps one integer setting edited on a slider that runs from zero to a range, while the stored
 * value is that slider position plus a minimum. It keeps two copies: the saved value read from
 * SharedPreferences, and a pending one that the step methods, direct sets and the SeekBarDialog
 * callback change. preferenceWriteValue puts the pending value into the editor and makes it the
 * saved one. The optional listener hears each dialog result on the stored scale.
 */
package sk.quarofen.DigiAlarmSettings;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceSeekBar extends PreferenceParent implements SeekBarDialog.OnSeekBarChangedListener {
	
	private String		prefName = "";
	
	private int		    defValue = 0;
	private int		    minValue;
	
	private int		    seekBarValue = 0;
	private int		    seekBarValueTested = 0;
	private int		    rangeOfValue = 0;
	

	/**
	 * Set the default, minimum and range before preferenceReadValue, because the read subtracts
	 * minValue. defAIntValue is on the stored scale: a default of 20 with a minimum of 10 reads as
	 * slider position 10 when the key is absent.
	 */
	public void PreferenceSeekBarSetDefaultValue(int defAIntValue, int minAIntValue, int rangeAIntValue) {
	   defValue = defAIntValue;
	   minValue = minAIntValue;
	   rangeOfValue = rangeAIntValue;
	}
	
	
	public PreferenceSeekBar(String prefAIntName) {
				
		prefName = prefAIntName;
	}
	
	@Override
	public void preferenceReadValue(SharedPreferences sharedPreferences){
		
    	seekBarValue = sharedPreferences.getInt(prefName, defValue) - minValue ;
    	seekBarValueTested = seekBarValue;

	}
	
	@Override
	public void preferenceWriteValue(Context context, SharedPreferences.Editor editor){
		// A pending value is put only when it differs from the saved one, and it is shifted back
		// up by minValue. Committing or applying the editor is left to the caller.
		if (seekBarValueTested != seekBarValue) {
			editor.putInt(prefName, seekBarValueTested + minValue);
			seekBarValue = seekBarValueTested;
		}
			
	}
	
	@Override
	public boolean preferenceChanged() {
		return seekBarValue != seekBarValueTested;
	}
	
	public int preferenceSeekBarGetProgress() {
		return seekBarValueTested;
	}
	
	public int preferenceSeekBarGetMin() {
		return minValue;
	}

	public int preferenceSeekBarGetRange() {
		return rangeOfValue;
	}
	
	public int preferenceSeekBarGetValue(boolean testedPreview) {
		if (testedPreview) 
				return seekBarValueTested + minValue;
		else
				return seekBarValue + minValue;
	}

	/**
	 * Takes the value as given, with no clamp to 0..rangeOfValue, unlike the step methods below.
	 */
	public void preferenceSeekBarNewValue(int sUserAIntValue) {
		seekBarValueTested = sUserAIntValue;
	}
	
	public void preferenceSeekBarDecrease() {
		seekBarValueTested = seekBarValueTested - 1;
		if (seekBarValueTested<0)
			seekBarValueTested = 0;
	}
	
	public void preferenceSeekBarDecrease(int decrStep) {
		seekBarValueTested = seekBarValueTested - decrStep;
		if (seekBarValueTested<0)
			seekBarValueTested = 0;
	}
	
	public void preferenceSeekBarIncrease() {
		seekBarValueTested = seekBarValueTested + 1;
		if (seekBarValueTested>rangeOfValue)
			seekBarValueTested = rangeOfValue;
	}
	
	public void preferenceSeekBarIncrease(int incrStep) {
		seekBarValueTested = seekBarValueTested + incrStep;
		if (seekBarValueTested>rangeOfValue)
			seekBarValueTested = rangeOfValue;
	}
	
	public void preferenceSeekBarStartDialog(Context context, String sUnits, String sTitle) {
		
		SeekBarDialog seekbardialog = new SeekBarDialog(context, seekBarValueTested, minValue, rangeOfValue, sUnits, sTitle);
        seekbardialog.setOnSeekBarChangedListener(this);
        seekbardialog.show();

	}
	

	//-------------------------------------------------------------------------------------------------
	// Interface to the seekbar dialog part mListener
	//-------------------------------------------------------------------------------------------------
	public void OnSeekBarChanged(int seekBarNewValue) {
		// The dialog reports a slider position, and the listener receives it plus minValue:
		// position 5 with a minimum of 10 arrives as 15. The value stays pending until
		// preferenceWriteValue runs.
		seekBarValueTested = seekBarNewValue;
        if(mListener != null){
        	mListener.onSeekBarPreferenceChanged(seekBarValueTested + minValue);
        }
	}
    

	   

	//-------------------------------------------------------------------------------------------------
	// Interface to the preference activity
	//-------------------------------------------------------------------------------------------------
    private OnSeekBarPreferenceChangedListener mListener = null;
    public interface OnSeekBarPreferenceChangedListener {
    	void onSeekBarPreferenceChanged(int integerValue);
    }

    public void setOnSeekBarPreferenceChangedListener(OnSeekBarPreferenceChangedListener intPrefListener) {
        this.mListener = intPrefListener;
    }

    

	
	
}
