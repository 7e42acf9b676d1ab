/*
 * Drives the alarm section of a settings panel: initPanel copies each stored value from
 * WidgetPreferences into its control, attaches the listeners the caller passes in, and then sets
 * which controls are enabled. The caller's listeners forward their events to the Redirect methods.
 * These dispatch on the view id, write the new value back to the matching WidgetPreferences entry,
 * and refresh the value label or the enabled states. No state is kept here: WidgetPreferences
 * holds every value, and each method looks up its views through findViewById on the activity it
 * receives. Enabled states always come from enumLayout, which combines four flags: alarm,
 * outlines, shadow and custom shadow color.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import sk.quarofen.DigiAlarmClock.R;

/**
 * Static-only helper with no fields. Each public method takes the activity that hosts the panel,
 * so it must be called while that activity's layout is inflated.
 */
public class DetailsFragmentPanel2Helper {

	/**
	 * Walks the panel and sets each leaf view's enabled state from the current flags. A
	 * LinearLayout is only recursed into and never enabled or disabled itself. Any other
	 * container, including other ViewGroup types, is treated as a leaf and gets setEnabled
	 * directly. enableAlarm gates every controlled view, so turning it off disables everything
	 * except the master switch.
	 */
	private static void enumLayout (LinearLayout ll, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enableAlarm) {
		// The child count is read once; the loop only changes enabled state and never adds or
		// removes children, so the count stays valid.
		int childcount = ll.getChildCount();
		for(int i = 0; i < childcount; i++) {
			View v = ll.getChildAt(i);
			// Nested LinearLayouts are descended into, so a control is found at any depth as long
			// as every container above it is a LinearLayout.
			if(v instanceof LinearLayout)  enumLayout((LinearLayout)v, enableShadow, enableOutlines, customColorEnabled, enableAlarm);					
			else {
				// Children with no id report View.NO_ID, match no case, and fall to the default
				// branch.
				switch(v.getId()) {
					// The master switch and its label are left alone, so they stay usable when
					// enableAlarm is false. Otherwise the user would have no way to turn the panel
					// back on.
					case R.id.alarmEnable :
					case R.id.alarmEnableText :
						break;
						
					// Outline controls need outlines and the alarm both on. The outline-shadow
					// toggle and its label are in this group, so they go grey as soon as outlines
					// are switched off.
					case R.id.alarmOutlinesColor :
					case R.id.alarmOutlinesButtonMinus :
					case R.id.alarmOutlinesWidth :
					case R.id.alarmOutlinesWidthText :
					case R.id.alarmOutlinesWidthUnitsText :
					case R.id.alarmOutlinesButtonPlus :
					case R.id.alarmOutlinesShadow :
					case R.id.alarmOutlinesShadowText :
						v.setEnabled(enableOutlines && enableAlarm);
						break;
						
					// The shadow color button needs three flags. For example, with shadow on,
					// custom color off and alarm on it is disabled (true && false && true);
					// checking the custom-color box enables it.
					case R.id.alarmShadowColor :
						v.setEnabled(enableShadow && customColorEnabled && enableAlarm);
						break;
						
					// The custom-color checkbox and the radius, X offset and Y offset controls
					// follow enableShadow. Callers pass a combined value here: shadow on, or
					// outline-shadow and outlines both on.
					case R.id.alarmOutlinesShadowEnableCustomColor :
					case R.id.alarmRadiusButtonMinus :
					case R.id.alarmRadius :
					case R.id.alarmRadiusText :
					case R.id.alarmRadiusUnitsText :
					case R.id.alarmRadiusButtonPlus :
					case R.id.alarmXOffsetButtonMinus :
					case R.id.alarmXOffset :
					case R.id.alarmXOffsetText :
					case R.id.alarmXOffsetUnitsText :
					case R.id.alarmXOffsetButtonPlus :
					case R.id.alarmYOffsetButtonMinus :
					case R.id.alarmYOffset :
					case R.id.alarmYOffsetText :
					case R.id.alarmYOffsetUnitsText :
					case R.id.alarmYOffsetButtonPlus :
						v.setEnabled(enableShadow && enableAlarm);
						break;
						
					// Everything not listed follows only the master flag. This covers the outline
					// and shadow toggles, the format spinner, position, size, rotation,
					// transparency, font and color controls, and unlabelled text views.
					default:
						v.setEnabled(enableAlarm);
						break;
				}				
			}
		}		
	} 	

	/**
	 * Applies the four flags to the whole panel rooted at layout2_main. That root must exist in
	 * the activity's layout and be a LinearLayout: findViewById returns null for a missing id, and
	 * a null root fails in enumLayout.
	 */
	private static void enableParams (Activity activity, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enableAlarm) {
		LinearLayout lay2 = (LinearLayout)activity.findViewById(R.id.layout2_main);
		enumLayout(lay2, enableShadow, enableOutlines, customColorEnabled, enableAlarm);		
	} 	
	
	/**
	 * Called once to populate the panel. Each control is set from its stored value before its
	 * listener is attached, so the initial values do not come back through the Redirect methods as
	 * user changes.
	 */
	public static void initPanel (Activity activity, View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedChangeListener, SeekBar.OnSeekBarChangeListener seekBarListener, AdapterView.OnItemSelectedListener itemSelectedListener) {
		// Kept in a local so the final enableParams call uses the same master flag the switch was
		// given.
		boolean alarmEnable = WidgetPreferences.alarmEnable.preferenceBooleanGetValue(true);
		Switch alarmEnableBtn = (Switch)activity.findViewById(R.id.alarmEnable);
		// setChecked runs before the listener is installed; with the reverse order the switch
		// would fire onCheckedChangedRedirect and rewrite the preference during setup.
		alarmEnableBtn.setChecked(alarmEnable);
		alarmEnableBtn.setOnCheckedChangeListener(checkedChangeListener);
		
		Spinner alarmFormat = (Spinner)activity.findViewById(R.id.alarmFormat);
		// The stored integer is used directly as the spinner position. onItemSelectedRedirect
		// stores the position back, so the two stay in the same index space. If the spinner later
		// reports this initial selection, the same value is simply stored again.
		alarmFormat.setSelection(WidgetPreferences.alarmFormat.preferenceIntegerGetValue(true));
		alarmFormat.setOnItemSelectedListener(itemSelectedListener);

		// Each seek bar is sized from the preference's range before its progress is set. Setting
		// progress first would let the seek bar clamp it against the old maximum.
		SeekBar alarmXPos = (SeekBar)activity.findViewById(R.id.alarmXPosition);
		alarmXPos.setMax(WidgetPreferences.alarmXPos.preferenceSeekBarGetRange());
		alarmXPos.setProgress(WidgetPreferences.alarmXPos.preferenceSeekBarGetProgress());
		alarmXPos.setOnSeekBarChangeListener(seekBarListener);

		TextView alarmXPosUnitsText = (TextView)activity.findViewById(R.id.alarmXPositionUnitsText);
		// The label shows preferenceSeekBarGetValue, not the raw progress. The preference derives
		// the displayed value from the stored progress, so label and seek bar position can be
		// different numbers.
		alarmXPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmXPos.preferenceSeekBarGetValue(true)));
		
		// Minus and plus buttons all share one click listener. onClickRedirect tells them apart by
		// view id.
		Button alarmXPositionButtonMinus = (Button)activity.findViewById(R.id.alarmXPositionButtonMinus);
		alarmXPositionButtonMinus.setOnClickListener(clickListener);
		
		Button alarmXPositionButtonPlus = (Button)activity.findViewById(R.id.alarmXPositionButtonPlus);
		alarmXPositionButtonPlus.setOnClickListener(clickListener);

		SeekBar alarmYPos = (SeekBar)activity.findViewById(R.id.alarmYPosition);
		alarmYPos.setMax(WidgetPreferences.alarmYPos.preferenceSeekBarGetRange());
		alarmYPos.setProgress(WidgetPreferences.alarmYPos.preferenceSeekBarGetProgress());
		alarmYPos.setOnSeekBarChangeListener(seekBarListener);

		TextView alarmYPosUnitsText = (TextView)activity.findViewById(R.id.alarmYPositionUnitsText);
		alarmYPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmYPos.preferenceSeekBarGetValue(true)));

		Button alarmYPositionButtonMinus = (Button)activity.findViewById(R.id.alarmYPositionButtonMinus);
		alarmYPositionButtonMinus.setOnClickListener(clickListener);
			
		Button alarmYPositionButtonPlus = (Button)activity.findViewById(R.id.alarmYPositionButtonPlus);
		alarmYPositionButtonPlus.setOnClickListener(clickListener);
		
		SeekBar alarmSize = (SeekBar)activity.findViewById(R.id.alarmSize);
		alarmSize.setMax(WidgetPreferences.alarmSize.preferenceSeekBarGetRange());
		alarmSize.setProgress(WidgetPreferences.alarmSize.preferenceSeekBarGetProgress());
		alarmSize.setOnSeekBarChangeListener(seekBarListener);

		TextView alarmSizeUnitsText = (TextView)activity.findViewById(R.id.alarmSizeUnitsText);
		alarmSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmSize.preferenceSeekBarGetValue(true)));		
			
		Button alarmSizeButtonMinus = (Button)activity.findViewById(R.id.alarmSizeButtonMinus);
		alarmSizeButtonMinus.setOnClickListener(clickListener);
	    
		Button alarmSizeButtonPlus = (Button)activity.findViewById(R.id.alarmSizeButtonPlus);
		alarmSizeButtonPlus.setOnClickListener(clickListener);

		SeekBar alarmRotation = (SeekBar)activity.findViewById(R.id.alarmRotation);
		alarmRotation.setMax(WidgetPreferences.alarmRotation.preferenceSeekBarGetRange());
		alarmRotation.setProgress(WidgetPreferences.alarmRotation.preferenceSeekBarGetProgress());
		alarmRotation.setOnSeekBarChangeListener(seekBarListener);

		TextView alarmRotationUnitsText = (TextView)activity.findViewById(R.id.alarmRotationUnitsText);
		alarmRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmRotation.preferenceSeekBarGetValue(true)));		
		
		Button alarmRotationButtonMinus = (Button)activity.findViewById(R.id.alarmRotationButtonMinus);
		alarmRotationButtonMinus.setOnClickListener(clickListener);
	    
		Button alarmRotationButtonPlus = (Button)activity.findViewById(R.id.alarmRotationButtonPlus);
		alarmRotationButtonPlus.setOnClickListener(clickListener);
		
		// The font, text color and outline color buttons only get the click listener here.
		// onClickRedirect opens the matching dialog.
		Button alarmFont = (Button)activity.findViewById(R.id.alarmFont);
		alarmFont.setOnClickListener(clickListener);
	    
		Button alarmColor = (Button)activity.findViewById(R.id.alarmColor);
		alarmColor.setOnClickListener(clickListener);
		
		Button alarmOutlinesColor = (Button)activity.findViewById(R.id.alarmOutlinesColor);
		alarmOutlinesColor.setOnClickListener(clickListener);

		SeekBar alarmTransparency = (SeekBar)activity.findViewById(R.id.alarmTransparency);
		alarmTransparency.setMax(WidgetPreferences.alarmTransparency.preferenceSeekBarGetRange());
		alarmTransparency.setProgress(WidgetPreferences.alarmTransparency.preferenceSeekBarGetProgress());
		alarmTransparency.setOnSeekBarChangeListener(seekBarListener);

		TextView alarmTransparencyUnitsText = (TextView)activity.findViewById(R.id.alarmTransparencyUnitsText);
		// Transparency is shown with a percent suffix, for example " : 40 %". The other seek bar
		// labels show a bare number, apart from outline width, which uses " px".
		alarmTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmTransparency.preferenceSeekBarGetValue(true)) + " %");

		Button alarmTransparencyButtonMinus = (Button)activity.findViewById(R.id.alarmTransparencyButtonMinus);
		alarmTransparencyButtonMinus.setOnClickListener(clickListener);
	    
		Button alarmTransparencyButtonPlus = (Button)activity.findViewById(R.id.alarmTransparencyButtonPlus);
		alarmTransparencyButtonPlus.setOnClickListener(clickListener);

		// Saved for the outline-shadow enabled state below and for the combined shadow flag passed
		// to enableParams at the end.
		boolean alarmOutlinesEnableBolValue = WidgetPreferences.alarmOutlinesEnable.preferenceBooleanGetValue(true);
		ToggleButton alarmEnableOutlines = (ToggleButton)activity.findViewById(R.id.alarmEnableOutlines);
		alarmEnableOutlines.setChecked(alarmOutlinesEnableBolValue);
		alarmEnableOutlines.setOnCheckedChangeListener(checkedChangeListener);
	
		SeekBar alarmOutlinesWidth = (SeekBar)activity.findViewById(R.id.alarmOutlinesWidth);
		alarmOutlinesWidth.setMax(WidgetPreferences.alarmOutlinesWidth.preferenceSeekBarGetRange());
		alarmOutlinesWidth.setProgress(WidgetPreferences.alarmOutlinesWidth.preferenceSeekBarGetProgress());
		alarmOutlinesWidth.setOnSeekBarChangeListener(seekBarListener);

		TextView alarmOutlinesWidthUnitsText = (TextView)activity.findViewById(R.id.alarmOutlinesWidthUnitsText);
		alarmOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
				
		Button alarmOutlinesButtonMinus = (Button)activity.findViewById(R.id.alarmOutlinesButtonMinus);
		alarmOutlinesButtonMinus.setOnClickListener(clickListener);
	    
		Button alarmOutlinesButtonPlus = (Button)activity.findViewById(R.id.alarmOutlinesButtonPlus);
		alarmOutlinesButtonPlus.setOnClickListener(clickListener);
		
		boolean alarmShadowEnableBolValue = WidgetPreferences.alarmShadowEnable.preferenceBooleanGetValue(true);
		// The toggle's view id is alarmShadow, while its preference is alarmShadowEnable.
		// onCheckedChangedRedirect uses the same pairing.
		ToggleButton alarmShadowEnable = (ToggleButton)activity.findViewById(R.id.alarmShadow);
		alarmShadowEnable.setChecked(alarmShadowEnableBolValue);
		alarmShadowEnable.setOnCheckedChangeListener(checkedChangeListener);

		boolean alarmShadowOutlinesBolValue = WidgetPreferences.alarmShadowOutlinesEnable.preferenceBooleanGetValue(true);
		ToggleButton alarmOutlinesShadow = (ToggleButton)activity.findViewById(R.id.alarmOutlinesShadow);
		alarmOutlinesShadow.setChecked(alarmShadowOutlinesBolValue);
		alarmOutlinesShadow.setOnCheckedChangeListener(checkedChangeListener);
		// Gives the outline-shadow toggle and its label an early enabled state from the outlines
		// flag alone. The enableParams call at the end sets them again, this time folding in the
		// master flag.
		alarmOutlinesShadow.setEnabled(alarmOutlinesEnableBolValue);
		
		TextView alarmOutlinesShadowText = (TextView)activity.findViewById(R.id.alarmOutlinesShadowText);			
		alarmOutlinesShadowText.setEnabled(alarmOutlinesEnableBolValue);
		
		Button alarmShadowColor = (Button)activity.findViewById(R.id.alarmShadowColor);
		alarmShadowColor.setOnClickListener(clickListener);

		// The radius, X offset and Y offset controls use short view ids but are backed by the
		// alarmShadow* preferences. The same pairs are used in onClickRedirect and
		// onProgressChangedRedirect.
		SeekBar alarmRadius = (SeekBar)activity.findViewById(R.id.alarmRadius);
		alarmRadius.setMax(WidgetPreferences.alarmShadowRadius.preferenceSeekBarGetRange());
		alarmRadius.setProgress(WidgetPreferences.alarmShadowRadius.preferenceSeekBarGetProgress());
		alarmRadius.setOnSeekBarChangeListener(seekBarListener);

		TextView alarmRadiusUnitsText = (TextView)activity.findViewById(R.id.alarmRadiusUnitsText);
		alarmRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmShadowRadius.preferenceSeekBarGetValue(true)));				

		Button alarmRadiusButtonMinus = (Button)activity.findViewById(R.id.alarmRadiusButtonMinus);
		alarmRadiusButtonMinus.setOnClickListener(clickListener);
	    
		Button alarmRadiusButtonPlus = (Button)activity.findViewById(R.id.alarmRadiusButtonPlus);
		alarmRadiusButtonPlus.setOnClickListener(clickListener);
		
		SeekBar alarmXOffset = (SeekBar)activity.findViewById(R.id.alarmXOffset);
		alarmXOffset.setMax(WidgetPreferences.alarmShadowXOffset.preferenceSeekBarGetRange());
		alarmXOffset.setProgress(WidgetPreferences.alarmShadowXOffset.preferenceSeekBarGetProgress());
		alarmXOffset.setOnSeekBarChangeListener(seekBarListener);

		TextView alarmXOffsetUnitsText = (TextView)activity.findViewById(R.id.alarmXOffsetUnitsText);
		alarmXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmShadowXOffset.preferenceSeekBarGetValue(true)));				

		Button alarmXOffsetButtonMinus = (Button)activity.findViewById(R.id.alarmXOffsetButtonMinus);
		alarmXOffsetButtonMinus.setOnClickListener(clickListener);
	    
		Button alarmXOffsetButtonPlus = (Button)activity.findViewById(R.id.alarmXOffsetButtonPlus);
		alarmXOffsetButtonPlus.setOnClickListener(clickListener);

		SeekBar alarmYOffset = (SeekBar)activity.findViewById(R.id.alarmYOffset);
		alarmYOffset.setMax(WidgetPreferences.alarmShadowYOffset.preferenceSeekBarGetRange());
		alarmYOffset.setProgress(WidgetPreferences.alarmShadowYOffset.preferenceSeekBarGetProgress());
		alarmYOffset.setOnSeekBarChangeListener(seekBarListener);

		TextView alarmYOffsetUnitsText = (TextView)activity.findViewById(R.id.alarmYOffsetUnitsText);
		alarmYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmShadowYOffset.preferenceSeekBarGetValue(true)));				

		Button alarmYOffsetButtonMinus = (Button)activity.findViewById(R.id.alarmYOffsetButtonMinus);
		alarmYOffsetButtonMinus.setOnClickListener(clickListener);
	    
		Button alarmYOffsetButtonPlus = (Button)activity.findViewById(R.id.alarmYOffsetButtonPlus);
		alarmYOffsetButtonPlus.setOnClickListener(clickListener);
		
		boolean alarmShadowEnableCustomColorBolValue = WidgetPreferences.alarmShadowEnableCustomColor.preferenceBooleanGetValue(true);
		// The custom-color checkbox decides, together with the shadow flag, whether the shadow
		// color button is enabled.
		CheckBox alarmOutlinesShadowEnableCustomColor = (CheckBox)activity.findViewById(R.id.alarmOutlinesShadowEnableCustomColor);
		alarmOutlinesShadowEnableCustomColor.setChecked(alarmShadowEnableCustomColorBolValue);
		alarmOutlinesShadowEnableCustomColor.setOnCheckedChangeListener(checkedChangeListener);
		
		// The shadow flag is true when shadow is on, or when outline-shadow and outlines are both
		// on. For example, shadow off, outline-shadow on and outlines on gives false || (true &&
		// true) = true, so the radius and offset controls are enabled; with outlines also off it
		// gives false.
		enableParams(activity, alarmShadowEnableBolValue || (alarmShadowOutlinesBolValue && alarmOutlinesEnableBolValue), alarmOutlinesEnableBolValue, alarmShadowEnableCustomColorBolValue, alarmEnable);
	}	

	/**
	 * Handles the five toggles in this panel. Each case first stores the new value, then
	 * recomputes all four enable flags. The flag that just changed is taken from isChecked, and
	 * the other three are read back from WidgetPreferences.
	 */
	public static void onCheckedChangedRedirect(Activity activity, CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()) {		
			case R.id.alarmEnable :
				// Only the master flag changes. The other three are re-read, so the panel returns
				// to the detail states it had before the alarm was switched off.
				WidgetPreferences.alarmEnable.preferenceBooleanNewValue(isChecked);
				enableParams(activity, WidgetPreferences.alarmShadowEnable.preferenceBooleanGetValue(true) || (WidgetPreferences.alarmShadowOutlinesEnable.preferenceBooleanGetValue(true) && WidgetPreferences.alarmOutlinesEnable.preferenceBooleanGetValue(true)), WidgetPreferences.alarmOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.alarmShadowEnableCustomColor.preferenceBooleanGetValue(true), isChecked);
				break;
			
			case R.id.alarmEnableOutlines :
				WidgetPreferences.alarmOutlinesEnable.preferenceBooleanNewValue(isChecked);
				// Outlines feed two flags at once: enableOutlines directly, and the combined
				// shadow flag. With shadow off and outline-shadow on, unchecking outlines gives
				// false || (true && false) = false, which disables radius, offsets and shadow
				// color as well.
				enableParams(activity, WidgetPreferences.alarmShadowEnable.preferenceBooleanGetValue(true) || (WidgetPreferences.alarmShadowOutlinesEnable.preferenceBooleanGetValue(true) && isChecked), isChecked, WidgetPreferences.alarmShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.alarmEnable.preferenceBooleanGetValue(true));
				break;
				
			case R.id.alarmShadow :	
				WidgetPreferences.alarmShadowEnable.preferenceBooleanNewValue(isChecked);
				// With shadow on, the combined flag is true whatever the outline settings are.
				enableParams(activity, isChecked || (WidgetPreferences.alarmShadowOutlinesEnable.preferenceBooleanGetValue(true) && WidgetPreferences.alarmOutlinesEnable.preferenceBooleanGetValue(true)), WidgetPreferences.alarmOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.alarmShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.alarmEnable.preferenceBooleanGetValue(true));
				break;
				
			case R.id.alarmOutlinesShadow :
				WidgetPreferences.alarmShadowOutlinesEnable.preferenceBooleanNewValue(isChecked);
				// Outline-shadow only matters when outlines are on. When outlines are off,
				// enumLayout has already disabled this toggle, so it can only be changed while
				// outlines are on.
				enableParams(activity, WidgetPreferences.alarmShadowEnable.preferenceBooleanGetValue(true) || (isChecked && WidgetPreferences.alarmOutlinesEnable.preferenceBooleanGetValue(true)), WidgetPreferences.alarmOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.alarmShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.alarmEnable.preferenceBooleanGetValue(true));
				break;
			
			case R.id.alarmOutlinesShadowEnableCustomColor :
				WidgetPreferences.alarmShadowEnableCustomColor.preferenceBooleanNewValue(isChecked);
				// Only the shadow color button reads customColorEnabled, so this case changes the
				// enabled state of that one control.
				enableParams(activity, WidgetPreferences.alarmShadowEnable.preferenceBooleanGetValue(true) || (WidgetPreferences.alarmShadowOutlinesEnable.preferenceBooleanGetValue(true) && WidgetPreferences.alarmOutlinesEnable.preferenceBooleanGetValue(true)), WidgetPreferences.alarmOutlinesEnable.preferenceBooleanGetValue(true), isChecked, WidgetPreferences.alarmEnable.preferenceBooleanGetValue(true));
				break;
				
			// Events from compound buttons outside this panel are ignored.
			default :
				break;
		}
	}

	/**
	 * Handles the step buttons and the dialog buttons. Each pair of step buttons shares a case,
	 * and the id is checked again inside it to choose decrease or increase.
	 */
	public static void onClickRedirect(Activity activity, View v) {		
		switch(v.getId()) {		
			case R.id.alarmXPositionButtonMinus :
			case R.id.alarmXPositionButtonPlus :
				// The preference is changed first, so it stays the source of truth. The seek bar
				// and label are then updated from it, not the other way round.
				if(v.getId() == R.id.alarmXPositionButtonMinus) WidgetPreferences.alarmXPos.preferenceSeekBarDecrease();
				else WidgetPreferences.alarmXPos.preferenceSeekBarIncrease();
				
				SeekBar alarmXPositionSb = (SeekBar)activity.findViewById(R.id.alarmXPosition);
				// If the progress actually changes, setProgress fires the seek bar listener
				// attached in initPanel. onProgressChangedRedirect then stores the same progress
				// again and rewrites the label.
				alarmXPositionSb.setProgress(WidgetPreferences.alarmXPos.preferenceSeekBarGetProgress());
				
				TextView alarmXPositionUnitsText = (TextView)activity.findViewById(R.id.alarmXPositionUnitsText); 
				// The label is refreshed here as well, so it is correct even when the seek bar
				// reports no change.
				alarmXPositionUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmXPos.preferenceSeekBarGetValue(true)));
				break;

			case R.id.alarmYPositionButtonMinus :
			case R.id.alarmYPositionButtonPlus :
				if(v.getId() == R.id.alarmYPositionButtonMinus) WidgetPreferences.alarmYPos.preferenceSeekBarDecrease();
				else WidgetPreferences.alarmYPos.preferenceSeekBarIncrease();
				
				SeekBar alarmYPositionSb = (SeekBar)activity.findViewById(R.id.alarmYPosition);
				alarmYPositionSb.setProgress(WidgetPreferences.alarmYPos.preferenceSeekBarGetProgress());
				
				TextView alarmYPositionUnitsText = (TextView)activity.findViewById(R.id.alarmYPositionUnitsText); 
				alarmYPositionUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmYPos.preferenceSeekBarGetValue(true)));
				break;

			case R.id.alarmSizeButtonMinus :
			case R.id.alarmSizeButtonPlus :
				if(v.getId() == R.id.alarmSizeButtonMinus) WidgetPreferences.alarmSize.preferenceSeekBarDecrease();
				else WidgetPreferences.alarmSize.preferenceSeekBarIncrease();
				
				SeekBar alarmSizeSb = (SeekBar)activity.findViewById(R.id.alarmSize);
				alarmSizeSb.setProgress(WidgetPreferences.alarmSize.preferenceSeekBarGetProgress());
				
				TextView alarmSizeUnitsText = (TextView)activity.findViewById(R.id.alarmSizeUnitsText); 
				alarmSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmSize.preferenceSeekBarGetValue(true)));
				break;
				
			case R.id.alarmRotationButtonMinus :
			case R.id.alarmRotationButtonPlus :
				if(v.getId() == R.id.alarmRotationButtonMinus) WidgetPreferences.alarmRotation.preferenceSeekBarDecrease();
				else WidgetPreferences.alarmRotation.preferenceSeekBarIncrease();
				
				SeekBar alarmRotationSb = (SeekBar)activity.findViewById(R.id.alarmRotation);
				alarmRotationSb.setProgress(WidgetPreferences.alarmRotation.preferenceSeekBarGetProgress());
				
				TextView alarmRotationUnitsText = (TextView)activity.findViewById(R.id.alarmRotationUnitsText); 
				alarmRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmRotation.preferenceSeekBarGetValue(true)));
				break;
				
			// Opens the font dialog. Only the activity is passed in, and nothing in this method
			// handles the chosen font.
			case R.id.alarmFont :
				WidgetPreferences.alarmFont.preferenceFontStartDialog(activity);
				break;

			case R.id.alarmColor :
				// Opens the color dialog for the text color; outline and shadow color use the same
				// call on their own preferences.
				WidgetPreferences.alarmColor.preferenceColorStartDialog(activity);
				break;
				
			case R.id.alarmTransparencyButtonMinus :
			case R.id.alarmTransparencyButtonPlus :
				if(v.getId() == R.id.alarmTransparencyButtonMinus) WidgetPreferences.alarmTransparency.preferenceSeekBarDecrease();
				else WidgetPreferences.alarmTransparency.preferenceSeekBarIncrease();
				
				SeekBar alarmTransparencySb = (SeekBar)activity.findViewById(R.id.alarmTransparency);
				alarmTransparencySb.setProgress(WidgetPreferences.alarmTransparency.preferenceSeekBarGetProgress());
				
				TextView alarmTransparencyUnitsText = (TextView)activity.findViewById(R.id.alarmTransparencyUnitsText); 
				// The transparency label must use the same " %" suffix as in initPanel and
				// onProgressChangedRedirect, or the text changes depending on which path updated
				// it last.
				alarmTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmTransparency.preferenceSeekBarGetValue(true)) + " %");
				break;
							
			case R.id.alarmOutlinesColor :
				WidgetPreferences.alarmOutlinesColor.preferenceColorStartDialog(activity);
				break;
				
			case R.id.alarmOutlinesButtonMinus :
			case R.id.alarmOutlinesButtonPlus :
				if(v.getId() == R.id.alarmOutlinesButtonMinus) WidgetPreferences.alarmOutlinesWidth.preferenceSeekBarDecrease();
				else WidgetPreferences.alarmOutlinesWidth.preferenceSeekBarIncrease();
				
				SeekBar alarmOutlinesWidthSb = (SeekBar)activity.findViewById(R.id.alarmOutlinesWidth);
				alarmOutlinesWidthSb.setProgress(WidgetPreferences.alarmOutlinesWidth.preferenceSeekBarGetProgress());
				
				TextView alarmOutlinesWidthUnitsText = (TextView)activity.findViewById(R.id.alarmOutlinesWidthUnitsText); 
				// The outline width label keeps the " px" suffix here, matching the other two
				// places that write it.
				alarmOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
				break;
					
			case R.id.alarmShadowColor :
				// The shadow color button edits alarmShadowCustomColor. Its enabled state also
				// requires the custom-color checkbox to be checked.
				WidgetPreferences.alarmShadowCustomColor.preferenceColorStartDialog(activity);
				break;

			case R.id.alarmRadiusButtonMinus :
			case R.id.alarmRadiusButtonPlus :
				if(v.getId() == R.id.alarmRadiusButtonMinus) WidgetPreferences.alarmShadowRadius.preferenceSeekBarDecrease();
				else WidgetPreferences.alarmShadowRadius.preferenceSeekBarIncrease();
				
				SeekBar alarmRadiusSb = (SeekBar)activity.findViewById(R.id.alarmRadius);
				alarmRadiusSb.setProgress(WidgetPreferences.alarmShadowRadius.preferenceSeekBarGetProgress());
				
				TextView alarmRadiusUnitsText = (TextView)activity.findViewById(R.id.alarmRadiusUnitsText); 
				alarmRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmShadowRadius.preferenceSeekBarGetValue(true)));
				break;
				
			case R.id.alarmXOffsetButtonMinus :
			case R.id.alarmXOffsetButtonPlus :
				if(v.getId() == R.id.alarmXOffsetButtonMinus) WidgetPreferences.alarmShadowXOffset.preferenceSeekBarDecrease();
				else WidgetPreferences.alarmShadowXOffset.preferenceSeekBarIncrease();
				
				SeekBar alarmXOffsetSb = (SeekBar)activity.findViewById(R.id.alarmXOffset);
				alarmXOffsetSb.setProgress(WidgetPreferences.alarmShadowXOffset.preferenceSeekBarGetProgress());
				
				TextView alarmXOffsetUnitsText = (TextView)activity.findViewById(R.id.alarmXOffsetUnitsText); 
				alarmXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmShadowXOffset.preferenceSeekBarGetValue(true)));
				break;
				
			case R.id.alarmYOffsetButtonMinus :
			case R.id.alarmYOffsetButtonPlus :
				if(v.getId() == R.id.alarmYOffsetButtonMinus) WidgetPreferences.alarmShadowYOffset.preferenceSeekBarDecrease();
				else WidgetPreferences.alarmShadowYOffset.preferenceSeekBarIncrease();
				
				SeekBar alarmYOffsetSb = (SeekBar)activity.findViewById(R.id.alarmYOffset);
				alarmYOffsetSb.setProgress(WidgetPreferences.alarmShadowYOffset.preferenceSeekBarGetProgress());
				
				TextView alarmYOffsetUnitsText = (TextView)activity.findViewById(R.id.alarmYOffsetUnitsText); 
				alarmYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmShadowYOffset.preferenceSeekBarGetValue(true)));
				break;
				
			// Clicks from views not listed above are ignored.
			default :
				break;
		}			
	}	

	/**
	 * Nothing is done when a drag ends, because onProgressChangedRedirect already stores every
	 * intermediate progress.
	 */
	public static void onStopTrackingTouchRedirect(Activity activity, SeekBar seekBar) {
	}

	/**
	 * Nothing is done when a drag starts; values are handled only in onProgressChangedRedirect.
	 */
	public static void onStartTrackingTouchRedirect(Activity activity, SeekBar seekBar) {
	}

	/**
	 * Stores the progress for user drags and for programmatic setProgress calls alike, because
	 * fromUser is not checked. For example, a plus-button press that moves progress from 10 to 11
	 * ends with 11 stored and the label refreshed, once from each path.
	 */
	public static void onProgressChangedRedirect(Activity activity, SeekBar seekBar, int progress, boolean fromUser) {			
		switch(seekBar.getId()) {		
			case R.id.alarmXPosition :
				// The raw progress is stored, and the label is then rebuilt from the preference's
				// derived value, so it shows exactly what initPanel would show on the next load.
				WidgetPreferences.alarmXPos.preferenceSeekBarNewValue(progress);			
				TextView alarmXPosUnitsText = (TextView)activity.findViewById(R.id.alarmXPositionUnitsText); 
				alarmXPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmXPos.preferenceSeekBarGetValue(true)));
				break;

			case R.id.alarmYPosition :
				WidgetPreferences.alarmYPos.preferenceSeekBarNewValue(progress);			
				TextView alarmYPosUnitsText = (TextView)activity.findViewById(R.id.alarmYPositionUnitsText); 
				alarmYPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmYPos.preferenceSeekBarGetValue(true)));
				break;

			case R.id.alarmSize :
				WidgetPreferences.alarmSize.preferenceSeekBarNewValue(progress);			
				TextView alarmSizeUnitsText = (TextView)activity.findViewById(R.id.alarmSizeUnitsText); 
				alarmSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmSize.preferenceSeekBarGetValue(true)));
				break;

			case R.id.alarmRotation :
				WidgetPreferences.alarmRotation.preferenceSeekBarNewValue(progress);			
				TextView alarmRotationUnitsText = (TextView)activity.findViewById(R.id.alarmRotationUnitsText); 
				alarmRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmRotation.preferenceSeekBarGetValue(true)));
				break;

			case R.id.alarmTransparency :
				WidgetPreferences.alarmTransparency.preferenceSeekBarNewValue(progress);			
				TextView alarmTransparencyUnitsText = (TextView)activity.findViewById(R.id.alarmTransparencyUnitsText); 
				// Same " %" suffix as the other transparency label writers.
				alarmTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmTransparency.preferenceSeekBarGetValue(true)) + " %");
				break;
				
			case R.id.alarmOutlinesWidth :
				WidgetPreferences.alarmOutlinesWidth.preferenceSeekBarNewValue(progress);			
				TextView alarmOutlinesWidthUnitsText = (TextView)activity.findViewById(R.id.alarmOutlinesWidthUnitsText); 
				// Same " px" suffix as the other outline width label writers.
				alarmOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
				break;
				
			case R.id.alarmRadius :
				WidgetPreferences.alarmShadowRadius.preferenceSeekBarNewValue(progress);			
				TextView alarmRadiusUnitsText = (TextView)activity.findViewById(R.id.alarmRadiusUnitsText); 
				alarmRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmShadowRadius.preferenceSeekBarGetValue(true)));
				break;

			case R.id.alarmXOffset :
				WidgetPreferences.alarmShadowXOffset.preferenceSeekBarNewValue(progress);			
				TextView alarmXOffsetUnitsText = (TextView)activity.findViewById(R.id.alarmXOffsetUnitsText); 
				alarmXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmShadowXOffset.preferenceSeekBarGetValue(true)));
				break;

			case R.id.alarmYOffset :
				WidgetPreferences.alarmShadowYOffset.preferenceSeekBarNewValue(progress);			
				TextView alarmYOffsetUnitsText = (TextView)activity.findViewById(R.id.alarmYOffsetUnitsText); 
				alarmYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.alarmShadowYOffset.preferenceSeekBarGetValue(true)));
				break;
				
			// Seek bars from other panels fall through without any change.
			default :
				break;
		}
	}

	/**
	 * This panel takes no action when the font changes; no control here shows the font.
	 */
	public static void onFontPreferenceChangedRedirect(Activity activity, String fontName, String fontFileName, boolean useFromFile) {
	}

	/**
	 * This panel takes no action when a color changes; no control here shows the chosen color.
	 */
	public static void onColorPreferenceChangedRedirect(Activity activity, int newColor)  {

	}

	/**
	 * Only the format spinner is handled. Its position index is stored directly as the integer
	 * preference, which initPanel passes back to setSelection.
	 */
	public static void onItemSelectedRedirect(Activity activity, AdapterView<?> parent, View view, int position, long id) {						
		switch(parent.getId()) {
			case R.id.alarmFormat :
				// The position is stored without checking it against a range. The spinner itself
				// only reports positions of its own items.
				WidgetPreferences.alarmFormat.preferenceIntegerNewValue(position);
				break;

			default :
				break;
		}
	}

	/**
	 * Passes the touch to DetailsFragmentCommonHelper together with the X/Y position preferences
	 * and the ids of their seek bars and labels. When the master alarm flag is off, it returns
	 * null without handling the event, so callers must handle a null Point.
	 */
	public static Point onTouchEvent(Activity activity, Point startPoint, MotionEvent event) {
		return WidgetPreferences.alarmEnable.preferenceBooleanGetValue(true) ? DetailsFragmentCommonHelper.onTouchEvent(activity, startPoint, event, WidgetPreferences.alarmXPos, WidgetPreferences.alarmYPos, 
			R.id.alarmXPosition, R.id.alarmXPositionUnitsText, R.id.alarmYPosition, R.id.alarmYPositionUnitsText) : null;		
	}
}
