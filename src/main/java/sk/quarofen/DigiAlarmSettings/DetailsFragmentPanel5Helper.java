/*
 * Binds the am/pm indicator's settings panel to the values in WidgetPreferences and keeps its
 * controls in step with them. initPanel runs first: it loads each stored value into its switch,
 * toggle, checkbox or seek bar, writes the value labels and attaches the caller's listeners. Each
 * redirect method handles one kind of event from those controls. It writes the new value to
 * WidgetPreferences and refreshes the matching seek bar or label. Every checked-state change
 * recomputes four flags and hands them to enableParams, which walks the panel layout and enables
 * or greys out each control by its id. onTouchEvent lets a drag move the indicator through the
 * common helper while the am/pm switch is on.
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import sk.quarofen.DigiAlarmClock.R;

/**
 * Holds only static methods and no fields. All state lives in WidgetPreferences and in the
 * activity's views, so each call reads current preference values instead of caching them.
 */
public class DetailsFragmentPanel5Helper {

	/**
	 * Recursively walks ll and sets the enabled state of every view that is not a LinearLayout,
	 * choosing the rule by id. When am/pm is off, everything is greyed out except the switch and
	 * its text. The outline group also needs outlines on, the shadow group needs the combined
	 * shadow flag, and the shadow colour button needs that flag plus the custom-colour flag.
	 * Example: enableAmpm true, enableShadow false, customColorEnabled true gives ampmShadowColor
	 * disabled, ampmRadius disabled and ampmSize, in the default branch, enabled.
	 */
	private static void enumLayout(LinearLayout ll, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enableAmpm) {
		
		// The count is read once. The loop only changes enabled states and never adds or removes
		// children, so the count stays valid for the whole walk.
		final int childcount = ll.getChildCount();
		
		for(int i = 0 ; i < childcount ; ++i) {
			
			final View v = ll.getChildAt(i);
			
			// Only LinearLayout containers are descended into. A container of any other type is
			// treated as a single control, and setEnabled is applied to that container itself.
			if(v instanceof LinearLayout)
				enumLayout((LinearLayout)v, enableShadow, enableOutlines, customColorEnabled, enableAmpm);
			else {
				// Ids not listed below, including the outline and shadow toggle buttons, fall to
				// the default branch and follow enableAmpm alone. That keeps those toggles usable
				// while their dependent controls are greyed out.
				switch (v.getId()) {
					// These two are never touched, so the master switch stays usable after
					// everything else is disabled. Without this case the default branch would grey
					// it out, and am/pm could not be turned back on from this panel.
					case R.id.ampmEnable:
					case R.id.ampmEnableText:
						break;
					// These controls depend on the outline flag, including the toggle that adds a
					// shadow to the outlines.
					case R.id.ampmOutlinesColor:
					case R.id.ampmOutlinesButtonMinus:
					case R.id.ampmOutlinesWidth:
					case R.id.ampmOutlinesWidthText:
					case R.id.ampmOutlinesWidthUnitsText:
					case R.id.ampmOutlinesButtonPlus:
					case R.id.ampmOutlinesShadow:
					case R.id.ampmOutlinesShadowText:
						v.setEnabled(enableOutlines && enableAmpm);
						break;
					// The shadow parameters follow the combined shadow flag that callers compute,
					// not the shadow toggle alone. They stay usable when only the outline shadow
					// is active.
					case R.id.ampmRadiusButtonMinus:
					case R.id.ampmRadius:
					case R.id.ampmRadiusText:
					case R.id.ampmRadiusUnitsText:
					case R.id.ampmRadiusButtonPlus:
					case R.id.ampmXOffsetButtonMinus:
					case R.id.ampmXOffset:
					case R.id.ampmXOffsetText:
					case R.id.ampmXOffsetUnitsText:
					case R.id.ampmXOffsetButtonPlus:
					case R.id.ampmYOffsetButtonMinus:
					case R.id.ampmYOffset:
					case R.id.ampmYOffsetText:
					case R.id.ampmYOffsetUnitsText:
					case R.id.ampmYOffsetButtonPlus:
					case R.id.ampmOutlinesShadowEnableCustomColor:
						v.setEnabled(enableShadow && enableAmpm);
						break;
					// This is a three-way AND. With shadow on, am/pm on and custom colour
					// unchecked, the colour button is disabled while the checkbox that controls
					// it, in the previous group, stays enabled.
					case R.id.ampmShadowColor:
						v.setEnabled(enableShadow && customColorEnabled && enableAmpm);
						break;
					default:
						v.setEnabled(enableAmpm);
						break;
				}
			}
		}
	}

	
	/**
	 * Looks up the panel root by R.id.layout5_main and applies enumLayout to it. The root must be
	 * a LinearLayout in the activity's current view hierarchy. If it is absent, findViewById
	 * returns null and enumLayout fails with a NullPointerException on getChildCount.
	 */
	private static void enableParams(Activity activity, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enableAmpm) {
		
		final LinearLayout lay5 = (LinearLayout)activity.findViewById(R.id.layout5_main);
		enumLayout(lay5, enableShadow, enableOutlines, customColorEnabled, enableAmpm);
	}
	

	/**
	 * Must run once the panel views exist and before any redirect method relies on them. Each seek
	 * bar follows the same order: setMax from the preference range, setProgress from the stored
	 * progress, attach the listener, then write the label and wire the minus and plus buttons to
	 * clickListener.
	 */
	public static void initPanel(Activity activity, View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedChangeListener,
			SeekBar.OnSeekBarChangeListener seekBarListener, AdapterView.OnItemSelectedListener itemSelectedListener) {
		
		boolean ampmEnable = WidgetPreferences.ampmEnable.preferenceBooleanGetValue(true);
		final Switch ampmEnableBtn = ((Switch)activity.findViewById(R.id.ampmEnable));
		// setChecked comes before setOnCheckedChangeListener, so loading the stored state does not
		// fire the listener. Firing it would write the same value back and run enableParams before
		// the other controls are loaded.
		ampmEnableBtn.setChecked(ampmEnable);
		ampmEnableBtn.setOnCheckedChangeListener(checkedChangeListener);

		final SeekBar ampmXPos = (SeekBar)activity.findViewById(R.id.ampmXPosition);
		// setMax precedes setProgress because SeekBar clamps progress to its current max. With the
		// default max of 100, a stored progress of 150 on a range of 200 would be cut to 100 if
		// the calls were swapped.
		ampmXPos.setMax(WidgetPreferences.ampmXPos.preferenceSeekBarGetRange());
		ampmXPos.setProgress(WidgetPreferences.ampmXPos.preferenceSeekBarGetProgress());
		// The listener is attached after setProgress, so the initial load is not reported as a
		// user change.
		ampmXPos.setOnSeekBarChangeListener(seekBarListener);
		final TextView ampmXPosUnitsText = (TextView)activity.findViewById(R.id.ampmXPositionUnitsText);
		// The label shows preferenceSeekBarGetValue(true), not the raw progress. The " : " prefix
		// and the unit suffix must match the text built in onClickRedirect and
		// onProgressChangedRedirect. The suffix is none here, " %" for transparency and " px" for
		// outline width. That way the label looks the same whichever path wrote it last.
		ampmXPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmXPos.preferenceSeekBarGetValue(true)));
		final Button ampmXPositionButtonMinus = (Button)activity.findViewById(R.id.ampmXPositionButtonMinus);
		ampmXPositionButtonMinus.setOnClickListener(clickListener);
		final Button ampmXPositionButtonPlus = (Button)activity.findViewById(R.id.ampmXPositionButtonPlus);
		ampmXPositionButtonPlus.setOnClickListener(clickListener);
		
		final SeekBar ampmYPos = (SeekBar)activity.findViewById(R.id.ampmYPosition);
		ampmYPos.setMax(WidgetPreferences.ampmYPos.preferenceSeekBarGetRange());
		ampmYPos.setProgress(WidgetPreferences.ampmYPos.preferenceSeekBarGetProgress());
		ampmYPos.setOnSeekBarChangeListener(seekBarListener);
		final TextView ampmYPosUnitsText = (TextView)activity.findViewById(R.id.ampmYPositionUnitsText);
		ampmYPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmYPos.preferenceSeekBarGetValue(true)));
		final Button ampmYPositionButtonMinus = (Button)activity.findViewById(R.id.ampmYPositionButtonMinus);
		ampmYPositionButtonMinus.setOnClickListener(clickListener);
		final Button ampmYPositionButtonPlus = (Button)activity.findViewById(R.id.ampmYPositionButtonPlus);
		ampmYPositionButtonPlus.setOnClickListener(clickListener);

		final SeekBar ampmSize = (SeekBar)activity.findViewById(R.id.ampmSize);
		ampmSize.setMax(WidgetPreferences.ampmSize.preferenceSeekBarGetRange());
		ampmSize.setProgress(WidgetPreferences.ampmSize.preferenceSeekBarGetProgress());
		ampmSize.setOnSeekBarChangeListener(seekBarListener);
		final TextView ampmSizeUnitsText = (TextView)activity.findViewById(R.id.ampmSizeUnitsText);
		ampmSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmSize.preferenceSeekBarGetValue(true)));
		final Button ampmSizeButtonMinus = (Button)activity.findViewById(R.id.ampmSizeButtonMinus);
		ampmSizeButtonMinus.setOnClickListener(clickListener);
		final Button ampmSizeButtonPlus = (Button)activity.findViewById(R.id.ampmSizeButtonPlus);
		ampmSizeButtonPlus.setOnClickListener(clickListener);

		final SeekBar ampmRotation = (SeekBar)activity.findViewById(R.id.ampmRotation);
		ampmRotation.setMax(WidgetPreferences.ampmRotation.preferenceSeekBarGetRange());
		ampmRotation.setProgress(WidgetPreferences.ampmRotation.preferenceSeekBarGetProgress());
		ampmRotation.setOnSeekBarChangeListener(seekBarListener);
		final TextView ampmRotationUnitsText = (TextView)activity.findViewById(R.id.ampmRotationUnitsText);
		ampmRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmRotation.preferenceSeekBarGetValue(true)));
		final Button ampmRotationButtonMinus = (Button)activity.findViewById(R.id.ampmRotationButtonMinus);
		ampmRotationButtonMinus.setOnClickListener(clickListener);
		final Button ampmRotationButtonPlus = (Button)activity.findViewById(R.id.ampmRotationButtonPlus);
		ampmRotationButtonPlus.setOnClickListener(clickListener);

		// The font and colour buttons show no stored value here. onClickRedirect only opens the
		// matching dialog for them.
		final Button ampmFont = (Button)activity.findViewById(R.id.ampmFont);
		ampmFont.setOnClickListener(clickListener);
		final Button ampmColor = (Button)activity.findViewById(R.id.ampmColor);
		ampmColor.setOnClickListener(clickListener);

		final Button ampmOutlinesColor = (Button)activity.findViewById(R.id.ampmOutlinesColor);
		ampmOutlinesColor.setOnClickListener(clickListener);
		
		final SeekBar ampmTransparency = (SeekBar)activity.findViewById(R.id.ampmTransparency);
		ampmTransparency.setMax(WidgetPreferences.ampmTransparency.preferenceSeekBarGetRange());
		ampmTransparency.setProgress(WidgetPreferences.ampmTransparency.preferenceSeekBarGetProgress());
		ampmTransparency.setOnSeekBarChangeListener(seekBarListener);
		final TextView ampmTransparencyUnitsText = (TextView)activity.findViewById(R.id.ampmTransparencyUnitsText);
		// Transparency is the only label in the panel with a " %" suffix. The other two writers of
		// this label repeat it.
		ampmTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmTransparency.preferenceSeekBarGetValue(true)) + " %");
		final Button ampmTransparencyButtonMinus = (Button)activity.findViewById(R.id.ampmTransparencyButtonMinus);
		ampmTransparencyButtonMinus.setOnClickListener(clickListener);
		final Button ampmTransparencyButtonPlus = (Button)activity.findViewById(R.id.ampmTransparencyButtonPlus);
		ampmTransparencyButtonPlus.setOnClickListener(clickListener);

		// The outline flag is read once and used three times: it sets the toggle, gates the
		// outline-shadow toggle below, and feeds both the combined shadow flag and the outline
		// flag in the final enableParams call.
		boolean ampmOutlinesEnableBolValue = WidgetPreferences.ampmOutlinesEnable.preferenceBooleanGetValue(true);
		final ToggleButton ampmEnableOutlines = (ToggleButton)activity.findViewById(R.id.ampmEnableOutlines);
		ampmEnableOutlines.setChecked(ampmOutlinesEnableBolValue);
		ampmEnableOutlines.setOnCheckedChangeListener(checkedChangeListener);

		final SeekBar ampmOutlinesWidth = (SeekBar)activity.findViewById(R.id.ampmOutlinesWidth);
		ampmOutlinesWidth.setMax(WidgetPreferences.ampmOutlinesWidth.preferenceSeekBarGetRange());
		ampmOutlinesWidth.setProgress(WidgetPreferences.ampmOutlinesWidth.preferenceSeekBarGetProgress());
		ampmOutlinesWidth.setOnSeekBarChangeListener(seekBarListener);
		final TextView ampmOutlinesWidthUnitsText = (TextView)activity.findViewById(R.id.ampmOutlinesWidthUnitsText);
		ampmOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
		final Button ampmOutlinesButtonMinus = (Button)activity.findViewById(R.id.ampmOutlinesButtonMinus);
		ampmOutlinesButtonMinus.setOnClickListener(clickListener);
		final Button ampmOutlinesButtonPlus = (Button)activity.findViewById(R.id.ampmOutlinesButtonPlus);
		ampmOutlinesButtonPlus.setOnClickListener(clickListener);

		// The shadow toggle itself falls into enumLayout's default branch, so it stays usable
		// whenever am/pm is on, even when the shadow controls are greyed out.
		boolean ampmShadowEnableBolValue = WidgetPreferences.ampmShadowEnable.preferenceBooleanGetValue(true);
		final ToggleButton ampmShadowEnable = (ToggleButton)activity.findViewById(R.id.ampmShadow);
		ampmShadowEnable.setChecked(ampmShadowEnableBolValue);
		ampmShadowEnable.setOnCheckedChangeListener(checkedChangeListener);

		// The outline-shadow flag counts towards the combined shadow flag only while outlines are
		// also enabled.
		boolean ampmShadowOutlinesBolValue = WidgetPreferences.ampmShadowOutlinesEnable.preferenceBooleanGetValue(true);
		final ToggleButton ampmOutlinesShadow = (ToggleButton)activity.findViewById(R.id.ampmOutlinesShadow);
		ampmOutlinesShadow.setChecked(ampmShadowOutlinesBolValue);
		ampmOutlinesShadow.setOnCheckedChangeListener(checkedChangeListener);
		// This is only an early state. If the toggle lies inside layout5_main, the enableParams
		// call at the end sets it again to outlines AND am/pm, and that is the state the user
		// sees.
		ampmOutlinesShadow.setEnabled(ampmOutlinesEnableBolValue);
		
		final Button ampmShadowColor = (Button)activity.findViewById(R.id.ampmShadowColor);
		ampmShadowColor.setOnClickListener(clickListener);
		
		// The ampmRadius, ampmXOffset and ampmYOffset views read the shadow preferences
		// ampmShadowRadius, ampmShadowXOffset and ampmShadowYOffset. The view ids and the
		// preference names differ.
		final SeekBar ampmRadius = (SeekBar)activity.findViewById(R.id.ampmRadius);
		ampmRadius.setMax(WidgetPreferences.ampmShadowRadius.preferenceSeekBarGetRange());
		ampmRadius.setProgress(WidgetPreferences.ampmShadowRadius.preferenceSeekBarGetProgress());
		ampmRadius.setOnSeekBarChangeListener(seekBarListener);
		final TextView ampmRadiusUnitsText = (TextView)activity.findViewById(R.id.ampmRadiusUnitsText);
		ampmRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmShadowRadius.preferenceSeekBarGetValue(true)));
		final Button ampmRadiusButtonMinus = (Button)activity.findViewById(R.id.ampmRadiusButtonMinus);
		ampmRadiusButtonMinus.setOnClickListener(clickListener);
		final Button ampmRadiusButtonPlus = (Button)activity.findViewById(R.id.ampmRadiusButtonPlus);
		ampmRadiusButtonPlus.setOnClickListener(clickListener);
		
		final SeekBar ampmXOffset = (SeekBar)activity.findViewById(R.id.ampmXOffset);
		ampmXOffset.setMax(WidgetPreferences.ampmShadowXOffset.preferenceSeekBarGetRange());
		ampmXOffset.setProgress(WidgetPreferences.ampmShadowXOffset.preferenceSeekBarGetProgress());
		ampmXOffset.setOnSeekBarChangeListener(seekBarListener);
		final TextView ampmXOffsetUnitsText = (TextView)activity.findViewById(R.id.ampmXOffsetUnitsText);
		ampmXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmShadowXOffset.preferenceSeekBarGetValue(true)));
		final Button ampmXOffsetButtonMinus = (Button)activity.findViewById(R.id.ampmXOffsetButtonMinus);
		ampmXOffsetButtonMinus.setOnClickListener(clickListener);
		final Button ampmXOffsetButtonPlus = (Button)activity.findViewById(R.id.ampmXOffsetButtonPlus);
		ampmXOffsetButtonPlus.setOnClickListener(clickListener);
		
		final SeekBar ampmYOffset = (SeekBar)activity.findViewById(R.id.ampmYOffset);
		ampmYOffset.setMax(WidgetPreferences.ampmShadowYOffset.preferenceSeekBarGetRange());
		ampmYOffset.setProgress(WidgetPreferences.ampmShadowYOffset.preferenceSeekBarGetProgress());
		ampmYOffset.setOnSeekBarChangeListener(seekBarListener);
		final TextView ampmYOffsetUnitsText = (TextView)activity.findViewById(R.id.ampmYOffsetUnitsText);
		ampmYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmShadowYOffset.preferenceSeekBarGetValue(true)));
		final Button ampmYOffsetButtonMinus = (Button)activity.findViewById(R.id.ampmYOffsetButtonMinus);
		ampmYOffsetButtonMinus.setOnClickListener(clickListener);
		final Button ampmYOffsetButtonPlus = (Button)activity.findViewById(R.id.ampmYOffsetButtonPlus);
		ampmYOffsetButtonPlus.setOnClickListener(clickListener);
		
		// This checkbox only gates the shadow colour button through enumLayout. It takes no part
		// in the combined shadow flag.
		final boolean ampmShadowEnableCustomColorBolValue = WidgetPreferences.ampmShadowEnableCustomColor.preferenceBooleanGetValue(true);
		CheckBox ampmOutlinesShadowEnableCustomColor = (CheckBox)activity.findViewById(R.id.ampmOutlinesShadowEnableCustomColor);
		ampmOutlinesShadowEnableCustomColor.setChecked(ampmShadowEnableCustomColorBolValue);
		ampmOutlinesShadowEnableCustomColor.setOnCheckedChangeListener(checkedChangeListener);
		
		// This runs last so every control's enabled state reflects the loaded preferences. Shadow
		// flag example: shadow off, outline shadow on and outlines on gives true. Outlines off
		// then gives false, greying radius and offsets even though the outline-shadow toggle stays
		// checked.
		enableParams(activity, ampmShadowEnableBolValue || (ampmShadowOutlinesBolValue && ampmOutlinesEnableBolValue) , ampmOutlinesEnableBolValue, ampmShadowEnableCustomColorBolValue, ampmEnable);
		
	}
	
	/**
	 * Handles the five checkable controls. It stores isChecked, then recomputes all four
	 * enableParams flags. The changed control's term uses isChecked directly, while the other
	 * terms are re-read from WidgetPreferences. Any other id matches no case and has no effect.
	 */
	public static void onCheckedChangedRedirect(Activity activity, CompoundButton buttonView, boolean isChecked) {
		
		switch (buttonView.getId()) {
			case R.id.ampmEnable:
				
				WidgetPreferences.ampmEnable.preferenceBooleanNewValue(isChecked);
				
				// The same shadow formula appears in every case below and in initPanel. A change
				// to the rule must be made in all six places, or the panel's states will depend on
				// which control was touched last.
				boolean isShadow = WidgetPreferences.ampmShadowEnable.preferenceBooleanGetValue(true) ||
						(WidgetPreferences.ampmShadowOutlinesEnable.preferenceBooleanGetValue(true) && WidgetPreferences.ampmOutlinesEnable.preferenceBooleanGetValue(true));
				
				enableParams(activity, isShadow, WidgetPreferences.ampmOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.ampmShadowEnableCustomColor.preferenceBooleanGetValue(true), isChecked);
				break;
			case R.id.ampmEnableOutlines:
				
				WidgetPreferences.ampmOutlinesEnable.preferenceBooleanNewValue(isChecked);
				// The outlines toggle changes two flags: the outline flag and, through the
				// outline-shadow term, the shadow flag. Example: shadow off and outline shadow on,
				// then outlines turned off, greys out both the outline group and the shadow group.
				enableParams(activity, (WidgetPreferences.ampmShadowEnable.preferenceBooleanGetValue(true) || (WidgetPreferences.ampmShadowOutlinesEnable.preferenceBooleanGetValue(true) && isChecked)) , isChecked, WidgetPreferences.ampmShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.ampmEnable.preferenceBooleanGetValue(true));
				break;
			case R.id.ampmShadow:
				
				WidgetPreferences.ampmShadowEnable.preferenceBooleanNewValue(isChecked);
				// Turning the shadow toggle off leaves the shadow group enabled if outline shadow
				// and outlines are both still on.
				enableParams(activity, (isChecked || (WidgetPreferences.ampmShadowOutlinesEnable.preferenceBooleanGetValue(true) && WidgetPreferences.ampmOutlinesEnable.preferenceBooleanGetValue(true))) , WidgetPreferences.ampmOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.ampmShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.ampmEnable.preferenceBooleanGetValue(true));
				break;
			case R.id.ampmOutlinesShadow:
				
				WidgetPreferences.ampmShadowOutlinesEnable.preferenceBooleanNewValue(isChecked);
				// The outline-shadow toggle affects the shadow flag only while outlines are on.
				// With outlines off, this change stores the value but leaves every enabled state
				// as it was.
				enableParams(activity, (WidgetPreferences.ampmShadowEnable.preferenceBooleanGetValue(true) || (isChecked && WidgetPreferences.ampmOutlinesEnable.preferenceBooleanGetValue(true))) , WidgetPreferences.ampmOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.ampmShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.ampmEnable.preferenceBooleanGetValue(true));
				break;
			case R.id.ampmOutlinesShadowEnableCustomColor:
				
				WidgetPreferences.ampmShadowEnableCustomColor.preferenceBooleanNewValue(isChecked);
				// Only the shadow colour button can change state here. The shadow, outline and
				// am/pm flags are passed through unchanged.
				enableParams(activity, (WidgetPreferences.ampmShadowEnable.preferenceBooleanGetValue(true) || (WidgetPreferences.ampmShadowOutlinesEnable.preferenceBooleanGetValue(true) && WidgetPreferences.ampmOutlinesEnable.preferenceBooleanGetValue(true))) , WidgetPreferences.ampmOutlinesEnable.preferenceBooleanGetValue(true), isChecked, WidgetPreferences.ampmEnable.preferenceBooleanGetValue(true));
				break;
		}
	}
	
	/**
	 * Handles the minus/plus pairs and the dialog buttons. For a pair, it steps the preference
	 * first, then pushes the new progress into the seek bar and rewrites the label from the stored
	 * value. Ids not listed fall to the default branch and are ignored.
	 */
	public static void onClickRedirect(Activity activity, View v) {
		
		switch (v.getId()) {
			case R.id.ampmXPositionButtonMinus:
			case R.id.ampmXPositionButtonPlus:
				// Both buttons of a pair share one case, and this id test picks the direction. The
				// same pattern repeats for each pair below.
				if(v.getId() == R.id.ampmXPositionButtonMinus) { WidgetPreferences.ampmXPos.preferenceSeekBarDecrease(); }
				else { WidgetPreferences.ampmXPos.preferenceSeekBarIncrease(); }
				// By the SeekBar contract, setProgress notifies the bar's listener, with fromUser
				// false, only when the progress actually changes.
				final SeekBar ampmXPositionSb = (SeekBar)activity.findViewById(R.id.ampmXPosition);
				ampmXPositionSb.setProgress(WidgetPreferences.ampmXPos.preferenceSeekBarGetProgress());
				final TextView ampmXPositionUnitsText = (TextView)activity.findViewById(R.id.ampmXPositionUnitsText);
				// The label is rewritten here as well as by the seek-bar listener. This keeps it
				// current even when setProgress leaves the progress unchanged and so notifies
				// nobody.
				ampmXPositionUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmXPos.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmYPositionButtonMinus:
			case R.id.ampmYPositionButtonPlus:
				if(v.getId() == R.id.ampmYPositionButtonMinus) { WidgetPreferences.ampmYPos.preferenceSeekBarDecrease(); }
				else { WidgetPreferences.ampmYPos.preferenceSeekBarIncrease(); }
				final SeekBar ampmYPositionSb = (SeekBar)activity.findViewById(R.id.ampmYPosition);
				ampmYPositionSb.setProgress(WidgetPreferences.ampmYPos.preferenceSeekBarGetProgress());
				final TextView ampmYPositionUnitsText = (TextView)activity.findViewById(R.id.ampmYPositionUnitsText);
				ampmYPositionUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmYPos.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmSizeButtonMinus:
			case R.id.ampmSizeButtonPlus:
				if(v.getId() == R.id.ampmSizeButtonMinus) { WidgetPreferences.ampmSize.preferenceSeekBarDecrease(); }
				else { WidgetPreferences.ampmSize.preferenceSeekBarIncrease(); }
				final SeekBar ampmSizeSb = (SeekBar)activity.findViewById(R.id.ampmSize);
				ampmSizeSb.setProgress(WidgetPreferences.ampmSize.preferenceSeekBarGetProgress());
				final TextView ampmSizeUnitsText = (TextView)activity.findViewById(R.id.ampmSizeUnitsText);
				ampmSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmSize.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmRotationButtonMinus:
			case R.id.ampmRotationButtonPlus:
				if(v.getId() == R.id.ampmRotationButtonMinus) { WidgetPreferences.ampmRotation.preferenceSeekBarDecrease(); }
				else { WidgetPreferences.ampmRotation.preferenceSeekBarIncrease(); }
				final SeekBar ampmRotationSb = (SeekBar)activity.findViewById(R.id.ampmRotation);
				ampmRotationSb.setProgress(WidgetPreferences.ampmRotation.preferenceSeekBarGetProgress());
				final TextView ampmRotationUnitsText = (TextView)activity.findViewById(R.id.ampmRotationUnitsText);
				ampmRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmRotation.preferenceSeekBarGetValue(true)));
				break;
			// The dialog buttons only start a dialog. The chosen font or colour is not handled in
			// this method.
			case R.id.ampmFont:
				WidgetPreferences.ampmFont.preferenceFontStartDialog(activity);
				break;
			case R.id.ampmColor:
				WidgetPreferences.ampmColor.preferenceColorStartDialog(activity);
				break;
			case R.id.ampmTransparencyButtonMinus:
			case R.id.ampmTransparencyButtonPlus:
				if(v.getId() == R.id.ampmTransparencyButtonMinus) { WidgetPreferences.ampmTransparency.preferenceSeekBarDecrease(); }
				else { WidgetPreferences.ampmTransparency.preferenceSeekBarIncrease(); }
				final SeekBar ampmTransparencySb = (SeekBar)activity.findViewById(R.id.ampmTransparency);
				ampmTransparencySb.setProgress(WidgetPreferences.ampmTransparency.preferenceSeekBarGetProgress());
				final TextView ampmTransparencyUnitsText = (TextView)activity.findViewById(R.id.ampmTransparencyUnitsText);
				ampmTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmTransparency.preferenceSeekBarGetValue(true)) + " %");
				break;
			case R.id.ampmOutlinesColor:
				WidgetPreferences.ampmOutlinesColor.preferenceColorStartDialog(activity);
				break;
			case R.id.ampmOutlinesButtonMinus:
			case R.id.ampmOutlinesButtonPlus:
				if(v.getId() == R.id.ampmOutlinesButtonMinus) { WidgetPreferences.ampmOutlinesWidth.preferenceSeekBarDecrease(); }
				else { WidgetPreferences.ampmOutlinesWidth.preferenceSeekBarIncrease(); }
				final SeekBar ampmOutlinesWidthSb = (SeekBar)activity.findViewById(R.id.ampmOutlinesWidth);
				ampmOutlinesWidthSb.setProgress(WidgetPreferences.ampmOutlinesWidth.preferenceSeekBarGetProgress());
				final TextView ampmOutlinesWidthUnitsText = (TextView)activity.findViewById(R.id.ampmOutlinesWidthUnitsText);
				ampmOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
				break;
			// The ampmShadowColor button opens the dialog for ampmShadowCustomColor. The id and
			// the preference name differ.
			case R.id.ampmShadowColor:
				WidgetPreferences.ampmShadowCustomColor.preferenceColorStartDialog(activity);
				break;
			case R.id.ampmRadiusButtonMinus:
			case R.id.ampmRadiusButtonPlus:
				if(v.getId() == R.id.ampmRadiusButtonMinus) { WidgetPreferences.ampmShadowRadius.preferenceSeekBarDecrease(); }
				else { WidgetPreferences.ampmShadowRadius.preferenceSeekBarIncrease(); }
				final SeekBar ampmRadiusSb = (SeekBar)activity.findViewById(R.id.ampmRadius);
				ampmRadiusSb.setProgress(WidgetPreferences.ampmShadowRadius.preferenceSeekBarGetProgress());
				final TextView ampmRadiusUnitsText = (TextView)activity.findViewById(R.id.ampmRadiusUnitsText);
				ampmRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmShadowRadius.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmXOffsetButtonMinus:
			case R.id.ampmXOffsetButtonPlus:
				if(v.getId() == R.id.ampmXOffsetButtonMinus) { WidgetPreferences.ampmShadowXOffset.preferenceSeekBarDecrease(); }
				else { WidgetPreferences.ampmShadowXOffset.preferenceSeekBarIncrease(); }
				final SeekBar ampmXOffsetSb = (SeekBar)activity.findViewById(R.id.ampmXOffset);
				ampmXOffsetSb.setProgress(WidgetPreferences.ampmShadowXOffset.preferenceSeekBarGetProgress());
				final TextView ampmXOffsetUnitsText = (TextView)activity.findViewById(R.id.ampmXOffsetUnitsText);
				ampmXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmShadowXOffset.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmYOffsetButtonMinus:
			case R.id.ampmYOffsetButtonPlus:
				if(v.getId() == R.id.ampmYOffsetButtonMinus) { WidgetPreferences.ampmShadowYOffset.preferenceSeekBarDecrease(); }
				else { WidgetPreferences.ampmShadowYOffset.preferenceSeekBarIncrease(); }
				final SeekBar ampmYOffsetSb = (SeekBar)activity.findViewById(R.id.ampmYOffset);
				ampmYOffsetSb.setProgress(WidgetPreferences.ampmShadowYOffset.preferenceSeekBarGetProgress());
				final TextView ampmYOffsetUnitsText = (TextView)activity.findViewById(R.id.ampmYOffsetUnitsText);
				ampmYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmShadowYOffset.preferenceSeekBarGetValue(true)));
				break;
			default:
				break;
		}
	}
	
	/**
	 * No action is taken when tracking stops or starts. Values are stored on each progress change
	 * by onProgressChangedRedirect.
	 */
	public static void onStopTrackingTouchRedirect(Activity activity, SeekBar seekBar) {
	}
	
	public static void onStartTrackingTouchRedirect(Activity activity, SeekBar seekBar) {
	}
	
	/**
	 * Stores the progress on every change, whether it came from the user or from setProgress;
	 * fromUser is never consulted. It then rewrites the label from the stored value, not from
	 * progress. Ids other than the nine seek bars match no case and are ignored.
	 */
	public static void onProgressChangedRedirect(Activity activity, SeekBar seekBar, int progress, boolean fromUser) {
		
		switch (seekBar.getId()) {
			case R.id.ampmXPosition:
				WidgetPreferences.ampmXPos.preferenceSeekBarNewValue(progress);
				final TextView ampmXPosUnitsText = (TextView)activity.findViewById(R.id.ampmXPositionUnitsText);
				ampmXPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmXPos.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmYPosition:
				WidgetPreferences.ampmYPos.preferenceSeekBarNewValue(progress);
				final TextView ampmYPosUnitsText = (TextView)activity.findViewById(R.id.ampmYPositionUnitsText);
				ampmYPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmYPos.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmSize:
				WidgetPreferences.ampmSize.preferenceSeekBarNewValue(progress);
				final TextView ampmSizeUnitsText = (TextView)activity.findViewById(R.id.ampmSizeUnitsText);
				ampmSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmSize.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmRotation:
				WidgetPreferences.ampmRotation.preferenceSeekBarNewValue(progress);
				final TextView ampmRotationUnitsText = (TextView)activity.findViewById(R.id.ampmRotationUnitsText);
				ampmRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmRotation.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmTransparency:
				WidgetPreferences.ampmTransparency.preferenceSeekBarNewValue(progress);
				final TextView ampmTransparencyUnitsText = (TextView)activity.findViewById(R.id.ampmTransparencyUnitsText);
				ampmTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmTransparency.preferenceSeekBarGetValue(true)) + " %");
				break;
			// The outline width label keeps the " px" suffix used in initPanel and
			// onClickRedirect.
			case R.id.ampmOutlinesWidth:
				WidgetPreferences.ampmOutlinesWidth.preferenceSeekBarNewValue(progress);
				final TextView ampmOutlinesWidthUnitsText = (TextView)activity.findViewById(R.id.ampmOutlinesWidthUnitsText);
				ampmOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
				break;
			case R.id.ampmRadius:
				WidgetPreferences.ampmShadowRadius.preferenceSeekBarNewValue(progress);
				final TextView ampmRadiusUnitsText = (TextView)activity.findViewById(R.id.ampmRadiusUnitsText);
				ampmRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmShadowRadius.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmXOffset:
				WidgetPreferences.ampmShadowXOffset.preferenceSeekBarNewValue(progress);
				final TextView ampmXOffsetUnitsText = (TextView)activity.findViewById(R.id.ampmXOffsetUnitsText);
				ampmXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmShadowXOffset.preferenceSeekBarGetValue(true)));
				break;
			case R.id.ampmYOffset:
				WidgetPreferences.ampmShadowYOffset.preferenceSeekBarNewValue(progress);
				final TextView ampmYOffsetUnitsText = (TextView)activity.findViewById(R.id.ampmYOffsetUnitsText);
				ampmYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.ampmShadowYOffset.preferenceSeekBarGetValue(true)));
				break;
		}
	}

	/**
	 * Takes no action. initPanel shows no font text on this panel that would need refreshing.
	 */
	public static void onFontPreferenceChangedRedirect(Activity activity, String fontName, String fontFileName, boolean useFromFile) {
	}

	/**
	 * Takes no action. No colour value is displayed on this panel, so there is nothing to refresh.
	 */
	public static void onColorPreferenceChangedRedirect(Activity activity, int newColor) {
	}

	/**
	 * initPanel attaches itemSelectedListener to no view, so this panel has no selection to
	 * handle.
	 */
	public static void onItemSelectedRedirect(Activity activity, AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * While am/pm is on, drag handling goes to DetailsFragmentCommonHelper.onTouchEvent. It
	 * receives the x and y position preferences plus the ids of their seek bars and labels, so a
	 * drag targets the same preferences and views as the position buttons, and its Point is
	 * returned. While am/pm is off, it returns null without calling the helper, so the indicator
	 * cannot be dragged then.
	 */
	public static Point onTouchEvent(Activity activity, Point startPoint, MotionEvent event) {
		
		// The switch state is read from WidgetPreferences on each touch, not from the Switch view,
		// so it reflects the most recently stored value.
		if(WidgetPreferences.ampmEnable.preferenceBooleanGetValue(true))
			return DetailsFragmentCommonHelper.onTouchEvent(activity, startPoint, event,
					WidgetPreferences.ampmXPos, WidgetPreferences.ampmYPos,
					R.id.ampmXPosition, R.id.ampmXPositionUnitsText, R.id.ampmYPosition, R.id.ampmYPositionUnitsText);
		else
			return null;
	}
}
