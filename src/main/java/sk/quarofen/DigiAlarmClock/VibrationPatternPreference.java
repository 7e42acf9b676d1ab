/*
 * Edits a six-value vibration pattern (p1, w1, p2, w2, p3, w3, in milliseconds) in a dialog.
 * onBindView loads the values from shared preferences under key-suffixed names. onBindDialogView
 * passes them to the pattern view and a total-time seekbar. Moving the seekbar sends a new total
 * to the view, and the toggle button loops the pattern on the Vibrator. onDialogClosed with OK
 * copies the view's values back into the fields, notifies the listener and saves them.
 */
package sk.quarofen.DigiAlarmClock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * A dialog preference for editing a vibration pattern, loading and saving its
 * values.
 */
public class VibrationPatternPreference extends DialogPreference 
										implements SeekBar.OnSeekBarChangeListener,
												   View.OnClickListener,
												   VibrationPatterView.OnVibrationPatternChangedListener
{
	/**
	 * Null until onBindDialogView runs, so initVibrationPatternParams only touches the views once
	 * the dialog has been bound.
	 */
	private VibrationPatterView patternView;
	
	private ToggleButton testButton;

	private SeekBar totalTimeSeekBar;
	private TextView durationText;
	
	/**
	 * One seekbar step is 100ms. The limits are 3 and 50 steps (300ms and 5000ms), so progress
	 * runs from 0 to 47.
	 */
	private static final int STEP_VALUE = 100;
    private static final int MIN_TOTAL_TIME = (300 / STEP_VALUE);
    private static final int MAX_TOTAL_TIME = (5000 / STEP_VALUE);
    
	/**
	 * The six pattern durations in ms, kept in the same order as the array from getDurationParams
	 * (indices 0–5).
	 */
	private long p1 = 0, w1 = 0, p2 = 0, w2 = 0, p3 = 0, w3 = 0;
    
	private OnVibrationPatternPreferenceChangedListener mListener;

    public VibrationPatternPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setDialogLayoutResource(R.layout.vibration_pattern_dialog);
    }

    /**
     * Stores the six values. If the dialog view is already bound, it also updates the pattern view
     * and the seekbar, which fires onProgressChanged.
     */
    public void initVibrationPatternParams(long p1, long w1, long p2, long w2, long p3, long w3)
    {
    	this.p1 = p1; 
    	this.p2 = p2; 
    	this.w1 = w1; 
    	this.w2 = w2;
    	this.p3 = p3; 
    	this.w3 = w3;
    	if (patternView != null)
    	{
    		// Example: six values of 500 give 3000/100 = 30, minus 3, so progress is 27. The
    		// division truncates, so a total of 3050 also gives 27.
    		patternView.setDurationParams(p1, w1, p2, w2, p3, w3);
    		// total duration is divided by STEP_VALUE,
    		// so one seekbar step represents 100ms
    		totalTimeSeekBar.setProgress(((int)(p1 + w1 + p2 + w2 + p3 + w3) / STEP_VALUE) - MIN_TOTAL_TIME);
    	}
    }

    /**
     * These return the last stored values, which change on init, on onBindView and on a positive
     * close.
     */
    public long getDurationParamP1() { return p1; };
    public long getDurationParamW1() { return w1; };
    public long getDurationParamP2() { return p2; };
    public long getDurationParamW2() { return w2; };
    public long getDurationParamP3() { return p3; };
    public long getDurationParamW3() { return w3; };

    @Override
    protected void onBindDialogView(View view)
    {
    	super.onBindDialogView(view);
    	
        // Set current params to view class
    	patternView = (VibrationPatterView)view.findViewById(R.id.pattern_view);
    	patternView.setDurationParams(p1, w1, p2, w2, p3, w3);
    	patternView.setOnVibrationPatternChangedListener(this);
    	
        // init seekbar
    	totalTimeSeekBar = (SeekBar)view.findViewById(R.id.seekBarTotalTime);
    	// A max of 47 lets the bar span exactly 300–5000ms.
    	totalTimeSeekBar.setMax(MAX_TOTAL_TIME - MIN_TOTAL_TIME);
    	
    	// total duration is divided by STEP_VALUE,
    	// so one seekbar step represents 100ms
    	totalTimeSeekBar.setProgress(((int)(p1 +  w1 + p2 +  w2 + p3 + w3) / STEP_VALUE) - MIN_TOTAL_TIME);
    	
    	// Registered only after the initial setProgress, so binding neither calls setTotalDuration
    	// on the loaded pattern nor reaches durationText, which is assigned below.
    	totalTimeSeekBar.setOnSeekBarChangeListener(this);
    	
    	durationText = (TextView)view.findViewById(R.id.textDurationTime);
    	// Shows the seekbar's rounded total. For example, progress 27 shows "3000ms".
    	durationText.setText(Integer.toString((MIN_TOTAL_TIME + totalTimeSeekBar.getProgress())*STEP_VALUE) + "ms");
    	
    	// init test button
        testButton = (ToggleButton)view.findViewById(R.id.toggleButtonTest);
        testButton.setOnClickListener(this);
    }
    
    @Override
    protected void onBindView(View view)
    {
        super.onBindView(view);

        // Allow multiple lines in summary
        final TextView title = (TextView)view.findViewById(android.R.id.title);
        title.setSingleLine(false);
        final TextView summary = (TextView)view.findViewById(android.R.id.summary);
        summary.setMaxLines(3);
    
        // Load setting only if preference is persistent
        if (isPersistent())
        {
        	// Initiate stored parameters
            p1 = getSharedPreferences().getLong(getKey() + "_p1", 500);
            // Keys are the preference key plus "_p1" … "_w3". Each missing key defaults to 500ms,
            // so a new pattern totals 3000ms. These reloads overwrite values set earlier through
            // initVibrationPatternParams.
            w1 = getSharedPreferences().getLong(getKey() + "_w1", 500);
            p2 = getSharedPreferences().getLong(getKey() + "_p2", 500);
            w2 = getSharedPreferences().getLong(getKey() + "_w2", 500);
            p3 = getSharedPreferences().getLong(getKey() + "_p3", 500);
            w3 = getSharedPreferences().getLong(getKey() + "_w3", 500);
        }
    }
    
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only the total-time seekbar is handled, and other ids are ignored.
		switch (seekBar.getId())
		{
		case R.id.seekBarTotalTime:
			// Progress 0 gives 300ms and progress 47 gives 5000ms. fromUser is ignored, so
			// programmatic changes also reach the pattern view.
			final int newTotalDuration = (MIN_TOTAL_TIME + progress) * STEP_VALUE;
			durationText.setText(Integer.toString(newTotalDuration) + "ms");
			patternView.setTotalDuration(newTotalDuration);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
    
    @Override
    public void onClick(View v)
    {
    	switch (v.getId())
    	{
    	case R.id.toggleButtonTest:
    		long vibratePattern[] = patternView.getDurationParams();
    		final Vibrator vibrator =  (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
    		// Test vibration pattern
    		if (testButton.isChecked())
    		{
    			// A repeat index of 0 loops the pattern from its start until cancel() is called.
    			vibrator.vibrate(vibratePattern, 0);
    		}
    		else
    			vibrator.cancel();
    		
    		break;
		default:
			break;
    	}
    }

	// dismiss preference window
	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		// Cancels on both OK and Cancel. Without this, a looping test would keep vibrating after
		// the dialog closes.
		final Vibrator vibrator =  (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
		
    	// cancel test vibration 
    	vibrator.cancel();
		
    	// store pattern values if not canceled
        if (positiveResult)
        {
        	// The array order matches the fields: index 0 is p1 and index 5 is w3.
        	long vibratePattern[] = patternView.getDurationParams();
        	p1 = vibratePattern[0]; w1 = vibratePattern[1]; p2 = vibratePattern[2]; w2 = vibratePattern[3]; p3 = vibratePattern[4]; w3 = vibratePattern[5];
        	
        	// fire change event
        	if (mListener != null)
        		mListener.OnVibrationPatternPreferenceChanged(vibratePattern[0], vibratePattern[1], vibratePattern[2],
        													  vibratePattern[3], vibratePattern[4], vibratePattern[5]);
        	
            if (isPersistent())
            {
                // Writes to the default shared preferences under the same suffixed keys that
                // onBindView reads. commit() writes synchronously.
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getContext());
                SharedPreferences.Editor editor = settings.edit();
                editor.putLong(getKey() + "_p1", p1);
                editor.putLong(getKey() + "_w1", w1);
                editor.putLong(getKey() + "_p2", p2);
                editor.putLong(getKey() + "_w2", w2);
                editor.putLong(getKey() + "_p3", p3);
                editor.putLong(getKey() + "_w3", w3);
                editor.commit();
            }
        }
	}

	@Override
	public void OnVibrationPatternChanged()
	{
		// if button is toggled test it
		if (testButton.isChecked())
    	{
    		// While the test is on, the loop is cancelled and restarted so it plays the edited
    		// pattern.
    		long vibratePattern[] = patternView.getDurationParams();
    		
    		final Vibrator vibrator =  (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
    		vibrator.cancel();
    		vibrator.vibrate(vibratePattern, 0);
    	}
	}
	
    /*
	 * vibration pattern preference listener
	 */
	public void setOnVibrationPatternPreferenceChangedListener(OnVibrationPatternPreferenceChangedListener listener)
	{
		// Holds one listener, and a later call replaces it. Null is allowed because onDialogClosed
		// checks for it.
		mListener = listener;
	}

	public interface OnVibrationPatternPreferenceChangedListener
	{
		void OnVibrationPatternPreferenceChanged(long p1, long w1, long p2, long w2, long p3, long w3);
	}
}
