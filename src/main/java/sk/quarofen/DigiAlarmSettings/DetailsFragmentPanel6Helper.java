/*
 * Drives the battery settings panel rooted at layout6_main. initPanel loads each stored
 * WidgetPreferences value into its switch, spinner, seek bar, toggle or checkbox, fills the value
 * labels, and then attaches the caller's listeners. The redirect methods take events keyed by view
 * id, write the new value back to WidgetPreferences, and refresh the matching seek bar and label.
 * Whenever one of the five on/off flags changes, enableParams walks the layout tree and enables or
 * disables each control group. The group depends on the master switch, the outline flag, the
 * combined shadow flag and the custom shadow color flag. All state lives in WidgetPreferences, and
 * views are looked up again with activity.findViewById on every call.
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
 * Holds no fields and only static methods, so the panel's views and WidgetPreferences are the only
 * state. Every view lookup is cast without a null check, so these methods need the panel's layout
 * to be part of the activity's current content view.
 */
public class DetailsFragmentPanel6Helper
{
	/**
	 * Enumerates Panel layout and enables or disables elements based on whether shadow, outlines, custom color and the element itself are enabled or not.
	 * @param ll LinearLayout which is contained in a main layout.
	 */
	private static void enumLayout(LinearLayout ll, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enableBatt) {
        // Walks the children in index order and recurses depth first, so every nested LinearLayout
        // at any depth is handled in the same pass.
        int childcount = ll.getChildCount();
        for (int i=0; i < childcount; i++){
      	  View v = ll.getChildAt(i);
      	  
      	  // Only LinearLayout children are descended into. Any other container, such as a
      	  // FrameLayout, counts as a leaf and gets setEnabled on itself, which does not reach its
      	  // own children.
      	  if (v instanceof LinearLayout)
      	  {
      		enumLayout((LinearLayout)v, enableShadow, enableOutlines, customColorEnabled, enableBatt);
      	  }
      	  else
      	  {
      		switch(v.getId())
      		{
				// The master switch and its label are never changed here, so the user can always
				// switch the whole element back on.
				case R.id.battEnableText:
				case R.id.battEnable:
					break;
				// Outline controls need both flags. With outlines on and the element off, 1 && 0
				// gives disabled; only 1 && 1 enables them.
				case R.id.battOutlinesWidthText:
				case R.id.battOutlinesWidth:
				case R.id.battOutlinesWidthUnitsText:
				case R.id.battOutlinesButtonPlus:
				case R.id.battOutlinesButtonMinus:
				case R.id.battOutlinesColor:
				case R.id.battOutlinesShadowText:
				case R.id.battOutlinesShadow:
					v.setEnabled((enableOutlines) && (enableBatt));
					break;					
				// Shadow controls follow the combined shadow flag computed by the callers, not the
				// plain shadow toggle. They can therefore be enabled by an outline shadow while
				// the main shadow is off.
				case R.id.battOutlinesShadowEnableCustomColor:
				case R.id.battYOffsetText:
				case R.id.battYOffset:
				case R.id.battYOffsetUnitsText:
				case R.id.battYOffsetButtonPlus:
				case R.id.battYOffsetButtonMinus:
				case R.id.battXOffsetText:
				case R.id.battXOffset:
				case R.id.battXOffsetUnitsText:
				case R.id.battXOffsetButtonPlus:
				case R.id.battXOffsetButtonMinus:
				case R.id.battRadiusText:
				case R.id.battRadius:
				case R.id.battRadiusUnitsText:
				case R.id.battRadiusButtonPlus:
				case R.id.battRadiusButtonMinus:
					v.setEnabled((enableShadow) && (enableBatt));
					break;
                // The shadow color button needs three flags. With shadow on but custom color off,
                // 1 && 0 && 1 disables it, so it only opens when a custom color is actually in
                // use.
                case R.id.battShadowColor:
                    v.setEnabled((enableShadow) && (customColorEnabled) && (enableBatt));
                    break;
				// Covers every id not listed above, including the battEnableOutlines and
				// battShadow toggles that gate the other groups. These toggles stay usable
				// whenever the element is on, so a group they disabled can be turned back on.
				default:
					v.setEnabled((enableBatt));
					break;					
      		}
      	  }      	 
        }
	}
	
	/**
	 * Enables or disables all parameters based on whether outlines/shadow are enabled or not.
	 * @param activity Activity context.
	 * @param enableShadow true if the shadow is enabled.
	 * @param enableOutlines true if the outlines are enabled.
	 * @param customColorEnabled true if customcolor is enabled.
	 * @param enableBatt true if entire element is enabled.
	 */
	private static void enableParams(Activity activity, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enableBatt) {
		// If layout6_main is missing from the current view tree, this is null, and enumLayout
		// fails on getChildCount.
		LinearLayout lay6 = (LinearLayout)activity.findViewById(R.id.layout6_main);
		
		enumLayout(lay6, enableShadow, enableOutlines,customColorEnabled, enableBatt);
	}
	
	
	/**
	 * Do all panel and widget initialization.
	 * @param activity Activity inside which the panel is initialized.
	 * @param clickListener Listener for button clicks.
	 * @param checkedChangeListener Listener for button checked changes.
	 * @param seekBarListener Listener for seekbar events.
	 * @param itemSelectedListener Listener for spinner events.
	 */
	public static void initPanel(Activity activity, View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedChangeListener, SeekBar.OnSeekBarChangeListener seekBarListener, AdapterView.OnItemSelectedListener itemSelectedListener) {
		// Battery enable
		boolean battEnable = WidgetPreferences.battEnable.preferenceBooleanGetValue(true);
		// setChecked runs before the listener is attached, so loading the stored state does not
		// call back into onCheckedChangedRedirect or write the preference again.
		Switch battEnableBtn = (Switch) activity.findViewById(R.id.battEnable);			
		battEnableBtn.setChecked(battEnable);
		battEnableBtn.setOnCheckedChangeListener(checkedChangeListener);		

		// Type
		Spinner battType = (Spinner) activity.findViewById(R.id.battType);			
		// The stored integer is used directly as the spinner index. It is the same position that
		// onItemSelectedRedirect saves, so it must stay within the adapter's item count.
		battType.setSelection(WidgetPreferences.battType.preferenceIntegerGetValue(true));
		battType.setOnItemSelectedListener(itemSelectedListener);
		
		// xPosition
		SeekBar battXPos = (SeekBar)activity.findViewById(R.id.battXPosition);			
		// setMax must come before setProgress because SeekBar clamps progress to its current max.
		// With the order reversed, a stored progress of 150 on a range of 200 would be cut to the
		// default max of 100.
		battXPos.setMax(WidgetPreferences.battXPos.preferenceSeekBarGetRange());
		battXPos.setProgress(WidgetPreferences.battXPos.preferenceSeekBarGetProgress());
		// The listener is attached only after the progress is set, so initialising the bar does
		// not trigger onProgressChangedRedirect.
		battXPos.setOnSeekBarChangeListener(seekBarListener);
		TextView battXPosUnitsText = (TextView)activity.findViewById(R.id.battXPositionUnitsText);
		// The label shows preferenceSeekBarGetValue(true), which can differ from the raw bar
		// progress. The same " : " format is repeated in onClickRedirect and
		// onProgressChangedRedirect, so all three places must change together.
		battXPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battXPos.preferenceSeekBarGetValue(true)));
		// Minus and plus buttons share one click listener; onClickRedirect tells them apart by
		// view id.
		Button battXPositionButtonMinus = (Button)activity.findViewById(R.id.battXPositionButtonMinus);
		battXPositionButtonMinus.setOnClickListener(clickListener);
		Button battXPositionButtonPlus = (Button)activity.findViewById(R.id.battXPositionButtonPlus);
		battXPositionButtonPlus.setOnClickListener(clickListener);
		
		// yPosition
		SeekBar battYPos = (SeekBar)activity.findViewById(R.id.battYPosition);			
		battYPos.setMax(WidgetPreferences.battYPos.preferenceSeekBarGetRange());
		battYPos.setProgress(WidgetPreferences.battYPos.preferenceSeekBarGetProgress());
		battYPos.setOnSeekBarChangeListener(seekBarListener);
		TextView battYPosUnitsText = (TextView)activity.findViewById(R.id.battYPositionUnitsText);
		battYPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battYPos.preferenceSeekBarGetValue(true)));
		Button battYPositionButtonMinus = (Button)activity.findViewById(R.id.battYPositionButtonMinus);
		battYPositionButtonMinus.setOnClickListener(clickListener);
		Button battYPositionButtonPlus = (Button)activity.findViewById(R.id.battYPositionButtonPlus);
		battYPositionButtonPlus.setOnClickListener(clickListener);
		
		// Size
		SeekBar battSize = (SeekBar)activity.findViewById(R.id.battSize);			
		battSize.setMax(WidgetPreferences.battSize.preferenceSeekBarGetRange());
		battSize.setProgress(WidgetPreferences.battSize.preferenceSeekBarGetProgress());
		battSize.setOnSeekBarChangeListener(seekBarListener);
		TextView battSizeUnitsText = (TextView)activity.findViewById(R.id.battSizeUnitsText);
		battSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battSize.preferenceSeekBarGetValue(true)));
		Button battSizeButtonMinus = (Button)activity.findViewById(R.id.battSizeButtonMinus);
		battSizeButtonMinus.setOnClickListener(clickListener);
		Button battSizeButtonPlus = (Button)activity.findViewById(R.id.battSizeButtonPlus);			
		battSizeButtonPlus.setOnClickListener(clickListener);			
					
		// Rotation
		SeekBar battRotation = (SeekBar)activity.findViewById(R.id.battRotation);			
		battRotation.setMax(WidgetPreferences.battRotation.preferenceSeekBarGetRange());
		battRotation.setProgress(WidgetPreferences.battRotation.preferenceSeekBarGetProgress());
		battRotation.setOnSeekBarChangeListener(seekBarListener);
		TextView battRotationUnitsText = (TextView)activity.findViewById(R.id.battRotationUnitsText);
		battRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battRotation.preferenceSeekBarGetValue(true)));
		Button battRotationButtonMinus = (Button)activity.findViewById(R.id.battRotationButtonMinus);
		battRotationButtonMinus.setOnClickListener(clickListener);
		Button battRotationButtonPlus = (Button)activity.findViewById(R.id.battRotationButtonPlus);			
		battRotationButtonPlus.setOnClickListener(clickListener);			
		
		// Font
		Button battFont = (Button)activity.findViewById(R.id.battFont);			
		battFont.setOnClickListener(clickListener);			

		// Color
		Button battColor = (Button)activity.findViewById(R.id.battColor);			
		battColor.setOnClickListener(clickListener);		

        // Outlines Color
        Button battOutlinesColor = (Button)activity.findViewById(R.id.battOutlinesColor);
        battOutlinesColor.setOnClickListener(clickListener);

		// Transparency
		SeekBar battTransparency = (SeekBar)activity.findViewById(R.id.battTransparency);			
		battTransparency.setMax(WidgetPreferences.battTransparency.preferenceSeekBarGetRange());
		battTransparency.setProgress(WidgetPreferences.battTransparency.preferenceSeekBarGetProgress());
		battTransparency.setOnSeekBarChangeListener(seekBarListener);
		TextView battTransparencyUnitsText = (TextView)activity.findViewById(R.id.battTransparencyUnitsText);
		// The transparency label alone appends " %", and the same suffix is used again in both
		// redirect methods.
		battTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battTransparency.preferenceSeekBarGetValue(true)) + " %");
		Button battTransparencyButtonMinus = (Button)activity.findViewById(R.id.battTransparencyButtonMinus);
		battTransparencyButtonMinus.setOnClickListener(clickListener);
		Button battTransparencyButtonPlus = (Button)activity.findViewById(R.id.battTransparencyButtonPlus);
		battTransparencyButtonPlus.setOnClickListener(clickListener);			
						
		// Outlines
		boolean battOutlinesEnableBolValue = WidgetPreferences.battOutlinesEnable.preferenceBooleanGetValue(true);
		ToggleButton battEnableOutlines = (ToggleButton)activity.findViewById(R.id.battEnableOutlines);
		battEnableOutlines.setChecked(battOutlinesEnableBolValue);
		battEnableOutlines.setOnCheckedChangeListener(checkedChangeListener);
		
		// Outlines width
		SeekBar battOutlinesWidth = (SeekBar)activity.findViewById(R.id.battOutlinesWidth);			
		battOutlinesWidth.setMax(WidgetPreferences.battOutlinesWidth.preferenceSeekBarGetRange());
		battOutlinesWidth.setProgress(WidgetPreferences.battOutlinesWidth.preferenceSeekBarGetProgress());
		battOutlinesWidth.setOnSeekBarChangeListener(seekBarListener);
		TextView battOutlinesWidthUnitsText = (TextView)activity.findViewById(R.id.battOutlinesWidthUnitsText);
		// The outline width label alone appends " px".
		battOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
		Button battOutlinesButtonMinus = (Button)activity.findViewById(R.id.battOutlinesButtonMinus);
		battOutlinesButtonMinus.setOnClickListener(clickListener);
		Button battOutlinesButtonPlus = (Button)activity.findViewById(R.id.battOutlinesButtonPlus);			
		battOutlinesButtonPlus.setOnClickListener(clickListener);		
		
        // Shadow
        boolean battShadowEnableBolValue = WidgetPreferences.battShadowEnable.preferenceBooleanGetValue(true);
        ToggleButton battShadowEnable = (ToggleButton)activity.findViewById(R.id.battShadow);
        battShadowEnable.setChecked(battShadowEnableBolValue);
        battShadowEnable.setOnCheckedChangeListener(checkedChangeListener);
		
        // Shadow for outlines
        boolean battShadowOutlinesBolValue = WidgetPreferences.battShadowOutlinesEnable.preferenceBooleanGetValue(true);
        // Read with the same preference that onCheckedChangedRedirect writes for
        // R.id.battOutlinesShadow.
        ToggleButton battOutlinesShadow = (ToggleButton)activity.findViewById(R.id.battOutlinesShadow);
        battOutlinesShadow.setChecked(battShadowOutlinesBolValue);
        battOutlinesShadow.setOnCheckedChangeListener(checkedChangeListener);
        // Sets the enabled state from the outline flag only. The enableParams call at the end of
        // initPanel sets it again to outlines && element, and that later call decides the final
        // state.
        battOutlinesShadow.setEnabled(battOutlinesEnableBolValue);
        
        // Shadow color
        Button battShadowColor = (Button)activity.findViewById(R.id.battShadowColor);
		// Opens the battShadowCustomColor dialog through onClickRedirect; enumLayout enables it
		// only when shadow, custom color and element are all on.
		battShadowColor.setOnClickListener(clickListener);
        
        // Shadow radius
		SeekBar battRadius = (SeekBar)activity.findViewById(R.id.battRadius);			
		// The radius bar's id is battRadius, but its preference is battShadowRadius, and the
		// offset bars below likewise map to battShadowXOffset and battShadowYOffset.
		battRadius.setMax(WidgetPreferences.battShadowRadius.preferenceSeekBarGetRange());
		battRadius.setProgress(WidgetPreferences.battShadowRadius.preferenceSeekBarGetProgress());
		battRadius.setOnSeekBarChangeListener(seekBarListener);
		TextView battRadiusUnitsText = (TextView)activity.findViewById(R.id.battRadiusUnitsText);
		battRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battShadowRadius.preferenceSeekBarGetValue(true)));
		Button battRadiusButtonMinus = (Button)activity.findViewById(R.id.battRadiusButtonMinus);
		battRadiusButtonMinus.setOnClickListener(clickListener);
		Button battRadiusButtonPlus = (Button)activity.findViewById(R.id.battRadiusButtonPlus);			
		battRadiusButtonPlus.setOnClickListener(clickListener);
		
		// Shadow offset
		SeekBar battXOffset = (SeekBar)activity.findViewById(R.id.battXOffset);			
		battXOffset.setMax(WidgetPreferences.battShadowXOffset.preferenceSeekBarGetRange());
		battXOffset.setProgress(WidgetPreferences.battShadowXOffset.preferenceSeekBarGetProgress());
		battXOffset.setOnSeekBarChangeListener(seekBarListener);
		TextView battXOffsetUnitsText = (TextView)activity.findViewById(R.id.battXOffsetUnitsText);
		battXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battShadowXOffset.preferenceSeekBarGetValue(true)));
		Button battXOffsetButtonMinus = (Button)activity.findViewById(R.id.battXOffsetButtonMinus);
		battXOffsetButtonMinus.setOnClickListener(clickListener);
		Button battXOffsetButtonPlus = (Button)activity.findViewById(R.id.battXOffsetButtonPlus);			
		battXOffsetButtonPlus.setOnClickListener(clickListener);
		
		// Shadow offset
		SeekBar battYOffset = (SeekBar)activity.findViewById(R.id.battYOffset);			
		// Vertical counterpart of the block above, bound to battShadowYOffset.
		battYOffset.setMax(WidgetPreferences.battShadowYOffset.preferenceSeekBarGetRange());
		battYOffset.setProgress(WidgetPreferences.battShadowYOffset.preferenceSeekBarGetProgress());
		battYOffset.setOnSeekBarChangeListener(seekBarListener);
		TextView battYOffsetUnitsText = (TextView)activity.findViewById(R.id.battYOffsetUnitsText);
		battYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battShadowYOffset.preferenceSeekBarGetValue(true)));
		Button battYOffsetButtonMinus = (Button)activity.findViewById(R.id.battYOffsetButtonMinus);
		battYOffsetButtonMinus.setOnClickListener(clickListener);
		Button battYOffsetButtonPlus = (Button)activity.findViewById(R.id.battYOffsetButtonPlus);			
		battYOffsetButtonPlus.setOnClickListener(clickListener);

        // The checkbox id names outline shadow, but its value is stored in
        // battShadowEnableCustomColor, which also drives the shadow color button.
        boolean battShadowEnableCustomColorBolValue = WidgetPreferences.battShadowEnableCustomColor.preferenceBooleanGetValue(true);
        CheckBox battOutlinesShadowEnableCustomColor = (CheckBox)activity.findViewById(R.id.battOutlinesShadowEnableCustomColor);
        battOutlinesShadowEnableCustomColor.setChecked(battShadowEnableCustomColorBolValue);
        // The final enable pass follows. Its shadow flag is shadow || (outline shadow &&
        // outlines); for example, shadow off, outline shadow on and outlines on gives 0 || (1 &&
        // 1), which enables the shadow controls.
        battOutlinesShadowEnableCustomColor.setOnCheckedChangeListener(checkedChangeListener);

		// Disable if needed		
		enableParams(activity, battShadowEnableBolValue || (battShadowOutlinesBolValue && battOutlinesEnableBolValue), battOutlinesEnableBolValue, battShadowEnableCustomColorBolValue, battEnable);
	}
	
    /**
     * For each of the five flag widgets, saves the new flag and recomputes the combined shadow
     * flag. It then reruns enableParams with the other flags read back from WidgetPreferences. The
     * flag that just changed is taken from isChecked rather than read back.
     */
    public static void onCheckedChangedRedirect(Activity activity, CompoundButton buttonView, boolean isChecked) {
        boolean isShadow = false;
	    
        // Ids other than these five fall through, so nothing is saved and the enable state is left
        // as it was.
        switch (buttonView.getId())
        {
            // isChecked becomes the enableBatt argument. Switching the element off disables every
            // control except the master switch and its label, whatever the other flags are.
            case R.id.battEnable:
                WidgetPreferences.battEnable.preferenceBooleanNewValue(isChecked);
                
                // Same rule as in initPanel. For example, shadow off, outline shadow on and
                // outlines off gives 0 || (1 && 0), so the shadow controls are disabled.
                isShadow = WidgetPreferences.battShadowEnable.preferenceBooleanGetValue(true) 
                	|| ((WidgetPreferences.battShadowOutlinesEnable.preferenceBooleanGetValue(true)) && (WidgetPreferences.battOutlinesEnable.preferenceBooleanGetValue(true)));
                enableParams(activity, isShadow, WidgetPreferences.battOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.battShadowEnableCustomColor.preferenceBooleanGetValue(true), isChecked);
                break;
            // The new outline flag is used twice, as the outlines argument and inside the shadow
            // formula. Turning outlines off therefore also drops the shadow enable that came from
            // the outline shadow.
            case R.id.battEnableOutlines:
                WidgetPreferences.battOutlinesEnable.preferenceBooleanNewValue(isChecked);
                
                // With the main shadow off and the outline shadow on, this flips the shadow
                // controls in step with the outline toggle.
                isShadow = WidgetPreferences.battShadowEnable.preferenceBooleanGetValue(true)
                	|| ((WidgetPreferences.battShadowOutlinesEnable.preferenceBooleanGetValue(true)) && (isChecked));
                enableParams(activity, isShadow, isChecked, WidgetPreferences.battShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.battEnable.preferenceBooleanGetValue(true));
                break;
            // Turning the main shadow on enables the shadow controls no matter what the outline
            // shadow flags hold.
            case R.id.battShadow:
                WidgetPreferences.battShadowEnable.preferenceBooleanNewValue(isChecked);
                
                isShadow = isChecked 
                	|| ((WidgetPreferences.battShadowOutlinesEnable.preferenceBooleanGetValue(true)) && (WidgetPreferences.battOutlinesEnable.preferenceBooleanGetValue(true)));
                
                enableParams(activity, isShadow, WidgetPreferences.battOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.battShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.battEnable.preferenceBooleanGetValue(true));
                break;
            // Counts only while outlines are on. With outlines off, checking this leaves the
            // combined flag equal to the main shadow flag.
            case R.id.battOutlinesShadow:
                WidgetPreferences.battShadowOutlinesEnable.preferenceBooleanNewValue(isChecked);
                
                isShadow = WidgetPreferences.battShadowEnable.preferenceBooleanGetValue(true) 
                	|| ((isChecked) && (WidgetPreferences.battOutlinesEnable.preferenceBooleanGetValue(true)));
                
                enableParams(activity, isShadow, WidgetPreferences.battOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.battShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.battEnable.preferenceBooleanGetValue(true));
                break;

            // Of all the controls, only the shadow color button depends on this flag, through the
            // custom color argument.
            case R.id.battOutlinesShadowEnableCustomColor:
                WidgetPreferences.battShadowEnableCustomColor.preferenceBooleanNewValue(isChecked);

                isShadow = WidgetPreferences.battShadowEnable.preferenceBooleanGetValue(true)
                        || ((WidgetPreferences.battShadowOutlinesEnable.preferenceBooleanGetValue(true)) && (WidgetPreferences.battOutlinesEnable.preferenceBooleanGetValue(true)));

                enableParams(activity, isShadow, WidgetPreferences.battOutlinesEnable.preferenceBooleanGetValue(true), isChecked, WidgetPreferences.battEnable.preferenceBooleanGetValue(true));
                break;
        }
    }

    /**
     * Handles the plus/minus buttons and the dialog buttons. Each pair changes the stored seek bar
     * preference one step, then copies the stored progress to the bar and the stored value to the
     * label. Ids not listed are ignored.
     */
    public static void onClickRedirect(Activity activity, View v) {
		switch (v.getId())
		{
            case R.id.battXPositionButtonMinus:
            case R.id.battXPositionButtonPlus:
                {
                    // The preference is changed first, and the bar and label are then read back
                    // from it, so they always show what was stored.
                    if (v.getId() == R.id.battXPositionButtonMinus)
                    {
                        WidgetPreferences.battXPos.preferenceSeekBarDecrease();
                    }				
                    else
                    {
                        WidgetPreferences.battXPos.preferenceSeekBarIncrease();
                    }
                    // The seek bar listener is already attached, so this setProgress can call it
                    // with fromUser false when the progress really changes. Because the preference
                    // was updated just before, a listener that writes the progress back stores the
                    // same number.
                    SeekBar battXPositionSb = (SeekBar)activity.findViewById(R.id.battXPosition);			
                    battXPositionSb.setProgress(WidgetPreferences.battXPos.preferenceSeekBarGetProgress());
                    TextView battXPositionUnitsText = (TextView)activity.findViewById(R.id.battXPositionUnitsText);
                    battXPositionUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battXPos.preferenceSeekBarGetValue(true)));
                }
                break;
            case R.id.battYPositionButtonMinus:
            case R.id.battYPositionButtonPlus:
                {
                    if (v.getId() == R.id.battYPositionButtonMinus)
                    {
                        WidgetPreferences.battYPos.preferenceSeekBarDecrease();
                    }				
                    else
                    {
                        WidgetPreferences.battYPos.preferenceSeekBarIncrease();
                    }
                    SeekBar battYPositionSb = (SeekBar)activity.findViewById(R.id.battYPosition);			
                    battYPositionSb.setProgress(WidgetPreferences.battYPos.preferenceSeekBarGetProgress());
                    TextView battYPositionUnitsText = (TextView)activity.findViewById(R.id.battYPositionUnitsText);
                    battYPositionUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battYPos.preferenceSeekBarGetValue(true)));
                }
                break;
            case R.id.battSizeButtonMinus:
            case R.id.battSizeButtonPlus:
                {
                    if (v.getId() == R.id.battSizeButtonMinus)
                    {
                        WidgetPreferences.battSize.preferenceSeekBarDecrease();
                    }				
                    else
                    {
                        WidgetPreferences.battSize.preferenceSeekBarIncrease();
                    }
                    SeekBar battSizeSb = (SeekBar)activity.findViewById(R.id.battSize);			
                    battSizeSb.setProgress(WidgetPreferences.battSize.preferenceSeekBarGetProgress());
                    TextView battSizeUnitsText = (TextView)activity.findViewById(R.id.battSizeUnitsText);
                    battSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battSize.preferenceSeekBarGetValue(true)));
                }
                break;
            case R.id.battRotationButtonMinus:
            case R.id.battRotationButtonPlus:
                {
                    if (v.getId() == R.id.battRotationButtonMinus)
                    {
                        WidgetPreferences.battRotation.preferenceSeekBarDecrease();
                    }				
                    else
                    {
                        WidgetPreferences.battRotation.preferenceSeekBarIncrease();
                    }
                    SeekBar battRotationSb = (SeekBar)activity.findViewById(R.id.battRotation);			
                    battRotationSb.setProgress(WidgetPreferences.battRotation.preferenceSeekBarGetProgress());
                    TextView battRotationUnitsText = (TextView)activity.findViewById(R.id.battRotationUnitsText);
                    battRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battRotation.preferenceSeekBarGetValue(true)));
                }				
                break;
            // Only starts the font dialog; onFontPreferenceChangedRedirect refreshes nothing on
            // this panel.
            case R.id.battFont:
                    WidgetPreferences.battFont.preferenceFontStartDialog(activity);
                break;
            // Only starts the color dialog for battColor; no view on this panel is updated here.
            case R.id.battColor:
                    WidgetPreferences.battColor.preferenceColorStartDialog(activity);				
                break;
            // Same step pattern as the position buttons, with the " %" label suffix used in
            // initPanel.
            case R.id.battTransparencyButtonMinus:
            case R.id.battTransparencyButtonPlus:
                {
                    if (v.getId() == R.id.battTransparencyButtonMinus)
                    {
                        WidgetPreferences.battTransparency.preferenceSeekBarDecrease();
                    }				
                    else
                    {
                        WidgetPreferences.battTransparency.preferenceSeekBarIncrease();
                    }
                    SeekBar battTransparencySb = (SeekBar)activity.findViewById(R.id.battTransparency);			
                    battTransparencySb.setProgress(WidgetPreferences.battTransparency.preferenceSeekBarGetProgress());
                    TextView battTransparencyUnitsText = (TextView)activity.findViewById(R.id.battTransparencyUnitsText);
                    battTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battTransparency.preferenceSeekBarGetValue(true)) + " %");
                }				
                break;
            // The outline color dialog opens only while enumLayout keeps this button enabled,
            // which requires outlines and the element to be on.
            case R.id.battOutlinesColor:
                    WidgetPreferences.battOutlinesColor.preferenceColorStartDialog(activity);		
                break;
            // Steps battOutlinesWidth; the label keeps the " px" suffix that initPanel uses.
            case R.id.battOutlinesButtonMinus:
            case R.id.battOutlinesButtonPlus:
                {
                    if (v.getId() == R.id.battOutlinesButtonMinus)
                    {
                        WidgetPreferences.battOutlinesWidth.preferenceSeekBarDecrease();
                    }				
                    else
                    {
                        WidgetPreferences.battOutlinesWidth.preferenceSeekBarIncrease();
                    }
                    SeekBar battOutlinesWidthSb = (SeekBar)activity.findViewById(R.id.battOutlinesWidth);			
                    battOutlinesWidthSb.setProgress(WidgetPreferences.battOutlinesWidth.preferenceSeekBarGetProgress());
                    TextView battOutlinesWidthUnitsText = (TextView)activity.findViewById(R.id.battOutlinesWidthUnitsText);
                    battOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
                }				
                break;
            // The shadow color button edits battShadowCustomColor, a different preference from the
            // battShadowEnableCustomColor flag.
            case R.id.battShadowColor:
                    WidgetPreferences.battShadowCustomColor.preferenceColorStartDialog(activity);		
                break;
            // The radius buttons step battShadowRadius, matching the battRadius bar set up in
            // initPanel.
            case R.id.battRadiusButtonMinus:
            case R.id.battRadiusButtonPlus:
                {
                    if (v.getId() == R.id.battRadiusButtonMinus)
                    {
                        WidgetPreferences.battShadowRadius.preferenceSeekBarDecrease();
                    }				
                    else
                    {
                        WidgetPreferences.battShadowRadius.preferenceSeekBarIncrease();
                    }
                    SeekBar battRadiusSb = (SeekBar)activity.findViewById(R.id.battRadius);			
                    battRadiusSb.setProgress(WidgetPreferences.battShadowRadius.preferenceSeekBarGetProgress());
                    TextView battRadiusUnitsText = (TextView)activity.findViewById(R.id.battRadiusUnitsText);
                    battRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battShadowRadius.preferenceSeekBarGetValue(true)));
                }
                break;
            // The offset buttons step battShadowXOffset and battShadowYOffset, matching the offset
            // bars.
            case R.id.battXOffsetButtonMinus:
            case R.id.battXOffsetButtonPlus:
                {
                    if (v.getId() == R.id.battXOffsetButtonMinus)
                    {
                        WidgetPreferences.battShadowXOffset.preferenceSeekBarDecrease();
                    }				
                    else
                    {
                        WidgetPreferences.battShadowXOffset.preferenceSeekBarIncrease();
                    }
                    SeekBar battXOffsetSb = (SeekBar)activity.findViewById(R.id.battXOffset);			
                    battXOffsetSb.setProgress(WidgetPreferences.battShadowXOffset.preferenceSeekBarGetProgress());
                    TextView battXOffsetUnitsText = (TextView)activity.findViewById(R.id.battXOffsetUnitsText);
                    battXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battShadowXOffset.preferenceSeekBarGetValue(true)));
                }
                break;
            case R.id.battYOffsetButtonMinus:
            case R.id.battYOffsetButtonPlus:
                {
                    if (v.getId() == R.id.battYOffsetButtonMinus)
                    {
                        WidgetPreferences.battShadowYOffset.preferenceSeekBarDecrease();
                    }				
                    else
                    {
                        WidgetPreferences.battShadowYOffset.preferenceSeekBarIncrease();
                    }
                    SeekBar battYOffsetSb = (SeekBar)activity.findViewById(R.id.battYOffset);			
                    battYOffsetSb.setProgress(WidgetPreferences.battShadowYOffset.preferenceSeekBarGetProgress());
                    TextView battYOffsetUnitsText = (TextView)activity.findViewById(R.id.battYOffsetUnitsText);
                    battYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battShadowYOffset.preferenceSeekBarGetValue(true)));
                }
                break;
		}
    }
	
	/**
	 * Nothing is done when a drag ends or starts; values are stored step by step in
	 * onProgressChangedRedirect.
	 */
	public static void onStopTrackingTouchRedirect(Activity activity, SeekBar seekBar) {
    }

    public static void onStartTrackingTouchRedirect(Activity activity, SeekBar seekBar) {
    }

    /**
     * Ignores fromUser, so every progress change is stored, including those caused by setProgress
     * in onClickRedirect. The label is rebuilt from the stored value, not from progress.
     */
    public static void onProgressChangedRedirect(Activity activity, SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId())
        {
        // For example, dragging the X position bar to 40 stores progress 40, and the label then
        // shows " : " plus whatever preferenceSeekBarGetValue(true) derives from it.
        case R.id.battXPosition:
            WidgetPreferences.battXPos.preferenceSeekBarNewValue(progress);
            TextView battXPosUnitsText = (TextView)activity.findViewById(R.id.battXPositionUnitsText);
            battXPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battXPos.preferenceSeekBarGetValue(true)));
            break;
        case R.id.battYPosition:
            WidgetPreferences.battYPos.preferenceSeekBarNewValue(progress);
            TextView battYPosUnitsText = (TextView)activity.findViewById(R.id.battYPositionUnitsText);
            battYPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battYPos.preferenceSeekBarGetValue(true)));
            break;
        case R.id.battSize:
            WidgetPreferences.battSize.preferenceSeekBarNewValue(progress);
            TextView battSizeUnitsText = (TextView)activity.findViewById(R.id.battSizeUnitsText);
            battSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battSize.preferenceSeekBarGetValue(true)));
            break;
        case R.id.battRotation:
            WidgetPreferences.battRotation.preferenceSeekBarNewValue(progress);
            TextView battRotationUnitsText = (TextView)activity.findViewById(R.id.battRotationUnitsText);
            battRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battRotation.preferenceSeekBarGetValue(true)));
            break;
        // Keeps the " %" suffix, so the label looks the same as after initPanel or a button step.
        case R.id.battTransparency:
            WidgetPreferences.battTransparency.preferenceSeekBarNewValue(progress);
            TextView battTransparencyUnitsText = (TextView)activity.findViewById(R.id.battTransparencyUnitsText);
            battTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battTransparency.preferenceSeekBarGetValue(true)) + " %");
            break;
        case R.id.battOutlinesWidth:
            WidgetPreferences.battOutlinesWidth.preferenceSeekBarNewValue(progress);
            TextView battOutlinesWidthUnitsText = (TextView)activity.findViewById(R.id.battOutlinesWidthUnitsText);
            battOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
            break;
        // The battRadius bar writes battShadowRadius, and the offset bars below write their shadow
        // offset preferences.
        case R.id.battRadius:
            WidgetPreferences.battShadowRadius.preferenceSeekBarNewValue(progress);
            TextView battRadiusUnitsText = (TextView)activity.findViewById(R.id.battRadiusUnitsText);
            battRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battShadowRadius.preferenceSeekBarGetValue(true)));
            break;
        case R.id.battXOffset:
            WidgetPreferences.battShadowXOffset.preferenceSeekBarNewValue(progress);
            TextView battXOffsetUnitsText = (TextView)activity.findViewById(R.id.battXOffsetUnitsText);
            battXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battShadowXOffset.preferenceSeekBarGetValue(true)));
            break;
        case R.id.battYOffset:
            WidgetPreferences.battShadowYOffset.preferenceSeekBarNewValue(progress);
            TextView battYOffsetUnitsText = (TextView)activity.findViewById(R.id.battYOffsetUnitsText);
            battYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.battShadowYOffset.preferenceSeekBarGetValue(true)));
            break;
        }
    }

    /**
     * Nothing on this panel shows the chosen font or color, so these callbacks do nothing.
     */
    public static void onFontPreferenceChangedRedirect(Activity activity, String fontName, String fontFileName, boolean useFromFile) {

    }

    public static void onColorPreferenceChangedRedirect(Activity activity, int newColor) {

    }

    /**
     * Only the type spinner is handled; the saved position is the index initPanel later passes to
     * setSelection.
     */
    public static void onItemSelectedRedirect(Activity activity, AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId())
        {
            case R.id.battType:
                WidgetPreferences.battType.preferenceIntegerNewValue(position);
                break;
        }
    }

	/**
	 * While the element is switched off, this returns null and does not touch the position
	 * preferences. Otherwise it hands the touch to DetailsFragmentCommonHelper with the X/Y
	 * position preferences and the ids of their bars and labels, and returns that helper's point.
	 */
	public static Point onTouchEvent(Activity activity, Point startPoint, MotionEvent event) {		
		return (WidgetPreferences.battEnable.preferenceBooleanGetValue(true) 
				? DetailsFragmentCommonHelper.onTouchEvent(activity, startPoint, event, 
					WidgetPreferences.battXPos, WidgetPreferences.battYPos, 
					R.id.battXPosition, R.id.battXPositionUnitsText, 
					R.id.battYPosition, R.id.battYPositionUnitsText)
				: null);
	}
}
