/*
 * Shows a dialog with a slider, plus and minus buttons, and a label of the value with its units,
 * for picking a position between zero and a range. The slider's progress is the working value, and
 * the label shows it offset by a minimum. OK hands the position to the registered listener, while
 * Cancel just closes the dialog. PreferenceSeekBar opens this dialog and receives the result.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import sk.quarofen.DigiAlarmClock.R;

public class SeekBarDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
	private int		minValue;
	private int		sValue;
	private int		rangeOfValue;
	private String	sUnits = "";
	private SeekBar	bar;
	private TextView percValue;
    
	public SeekBarDialog(Context context, int sActValue, int minValueI, int rangeOfVal, String sUnitsP, String sTitleP) {
        super(context);
        this.setContentView(R.layout.seekbar_dialog);
        this.setTitle(sTitleP);
		
	    android.widget.Button buttonOk;
		buttonOk = (android.widget.Button)this.findViewById(R.id.ok);
		buttonOk.setOnClickListener(mOkListener);
		
		
		android.widget.Button buttonCancel;
		buttonCancel = (android.widget.Button)this.findViewById(R.id.cancel);
		buttonCancel.setOnClickListener(mCancelListener);
		
        
		sUnits = sUnitsP;
		minValue = minValueI;
		rangeOfValue = rangeOfVal;

        // sActValue is a slider position, not a stored value. The label adds minValue, so position
        // 5 with a minimum of 10 and units "%" reads "15 %".
        sValue = sActValue;   
        bar = (SeekBar) this.findViewById(R.id.seekBarValue);
        bar.setMax(rangeOfValue);
        bar.setProgress(sValue);
        bar.setOnSeekBarChangeListener(this);
        
        percValue = (TextView) this.findViewById(R.id.textViewPercValue);
        percValue.setText((sValue + minValue) + " " + sUnits);
        
        
        android.widget.Button buttonPlus;
        buttonPlus = (android.widget.Button)this.findViewById(R.id.buttonPlus);
        buttonPlus.setOnClickListener(new android.view.View.OnClickListener() {
        	  @Override
        	  public void onClick(android.view.View v) {
        			// The value is clamped at rangeOfValue. setProgress then fires
        			// onProgressChanged, which refreshes the label.
        			sValue = sValue + 1;   
        			if (sValue>rangeOfValue)
        				sValue = rangeOfValue;
        			bar.setProgress(sValue);
        		}    
    	});

        android.widget.Button buttonMinus;
        buttonMinus = (android.widget.Button)this.findViewById(R.id.buttonMinus);
        buttonMinus.setOnClickListener(new android.view.View.OnClickListener() {
        	  @Override
        	  public void onClick(android.view.View v) {
        			sValue = sValue - 1;   
        			// The minus button clamps the same way at zero.
        			if (sValue<0)
        				sValue = 0;
        			bar.setProgress(sValue);
        		}    
    	});
        
        
    }
    
	
	//-------------------------------------------------------------------------------------------------
	// Interface to the Preference seekbar
	//-------------------------------------------------------------------------------------------------
	 public interface OnSeekBarChangedListener {
		  void OnSeekBarChanged(int seekbarChangedValue);
	 }


	 /**
	  * The listener stays null until it is set, and closing with OK then reports nothing.
	  */
	 private OnSeekBarChangedListener mListener = null;

	 public void setOnSeekBarChangedListener(OnSeekBarChangedListener intPrefListener) {
		 this.mListener = intPrefListener;
	 }

	 /**
	  * Called only from the OK listener, so Cancel discards the chosen position and the listener
	  * never hears it.
	  */
	 protected void onClosed() {
		 if (mListener != null) {
			 mListener.OnSeekBarChanged(sValue);
		 }
	 }
    
    
      
    private View.OnClickListener mOkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClosed();
			dismiss();
		}
    };


    private View.OnClickListener mCancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
    };





	/**
	 * Receives every progress change, whether from touch or from the plus and minus buttons,
	 * keeping sValue and the label in step.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
		sValue = progress;
		percValue.setText((sValue + minValue) + " " + sUnits);
	}

	/**
	 * Drag start and end need no handling, since every intermediate value already arrives through
	 * onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
    

}
