/*
 * Drives the date settings panel: it loads stored date preferences into switches, spinners, seek
 * bars and buttons, and writes user changes back to WidgetPreferences. initPanel must run first:
 * it fills the widgets, attaches the caller's listeners and builds the static locale lists that
 * onItemSelectedRedirect later indexes. The caller forwards each event to a redirect method, which
 * stores the new value and then refreshes the matching label or seek bar. When a switch that gates
 * other controls changes, enableParams walks the panel's layout tree and sets each child's enabled
 * state from five flags.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sk.quarofen.DigiAlarmClock.R;

public class DetailsFragmentPanel3Helper {

	/**
	 * Display names for the locale spinner, in the same order as locListCode. Index 0 is the
	 * localized default entry, and index i+1 holds available locale i.
	 */
	static private List<String> locListDisp;
	/**
	 * Locale codes parallel to locListDisp, so a spinner position maps straight to a code. Both
	 * lists are static and replaced on every initDateLocaleSpinner call. They stay null until that
	 * call, and onItemSelectedRedirect reads this one.
	 */
	static private List<String> locListCode;
	
	/**
	 * Recursively visits every child of ll, descending into nested LinearLayouts, and enables or
	 * disables each leaf view by its id. Every control needs enableDate. The default-format
	 * spinner needs custom format off, and the custom-format button needs it on. Outline controls
	 * need enableOutlines, shadow controls need enableShadow, and the shadow color button also
	 * needs customColorEnabled. Leaves of other container types are treated as single views and
	 * their own children are not visited.
	 */
	private static void enumLayout(LinearLayout ll, boolean enableCustomDateFormat, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enableDate) {
		int childcount = ll.getChildCount();
		
		for (int i = 0; i < childcount; i++) {
			View v = ll.getChildAt(i);
			if (v instanceof LinearLayout)
				enumLayout((LinearLayout)v, enableCustomDateFormat, enableShadow, enableOutlines, customColorEnabled, enableDate);
			else
				switch (v.getId()) {
					// The master date switch and its label are never changed here, so the user can
					// still turn the date back on after everything else has been disabled.
					case R.id.dateEnable:
					case R.id.dateEnableText:
						break;
					case R.id.dateFormat:
					case R.id.dateFormatText:
						// The stock format spinner and the custom format button are exclusive.
						// With the custom flag true and the date on, the spinner is disabled and
						// the custom button enabled. With the flag false, the reverse holds.
						v.setEnabled((!enableCustomDateFormat) && enableDate);
						break;
					case R.id.dateCustomFormat:
						v.setEnabled(enableCustomDateFormat && enableDate);
						break;
					// The outline color, width controls and the outline-shadow toggle depend only
					// on outlines and the date switch. Adding a new outline control to the layout
					// means adding its id here, or it falls to the default case and ignores the
					// outline switch.
					case R.id.dateOutlinesColor:
					case R.id.dateOutlinesWidth:
					case R.id.dateOutlinesButtonMinus:
					case R.id.dateOutlinesButtonPlus:
					case R.id.dateOutlinesWidthText:
					case R.id.dateOutlinesWidthUnitsText:
					case R.id.dateOutlinesShadowText:
					case R.id.dateOutlinesShadow:
						v.setEnabled(enableOutlines && enableDate);
						break;
					// Offset and radius controls, plus the custom shadow color checkbox, follow
					// the combined shadow flag. Callers compute that flag as shadow-on OR
					// (outline-shadow-on AND outlines-on).
					case R.id.dateXOffset:
					case R.id.dateXOffsetButtonMinus:
					case R.id.dateXOffsetButtonPlus:
					case R.id.dateXOffsetText:
					case R.id.dateXOffsetUnitsText:
					case R.id.dateYOffset:
					case R.id.dateYOffsetButtonMinus:
					case R.id.dateYOffsetButtonPlus:
					case R.id.dateYOffsetText:
					case R.id.dateYOffsetUnitsText:
					case R.id.dateRadius:
					case R.id.dateRadiusButtonMinus:
					case R.id.dateRadiusButtonPlus:
					case R.id.dateRadiusText:
					case R.id.dateRadiusUnitsText:
					case R.id.dateOutlinesShadowEnableCustomColor:
						v.setEnabled(enableShadow && enableDate);
						break;
					case R.id.dateShadowColor:
						// The shadow color button needs three flags. With shadow active, custom
						// color checked and the date on it is enabled; clearing any one of them
						// disables it.
						v.setEnabled(enableShadow && customColorEnabled && enableDate);
						break;
					default:				
						// Any id not listed, including ids of plain labels and the position, size,
						// rotation, font, color and transparency controls, follows only the master
						// date switch.
						v.setEnabled(enableDate);	
				}
		}
	}
	
	/**
	 * Looks up the panel's root layout by R.id.layout3_main and applies enumLayout to the whole
	 * tree. Every flag change goes through here, so the full set of enabled states is recomputed
	 * each time rather than patched.
	 */
	private static void enableParams(Activity activity, boolean enableCustomDateFormat, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enableDate) {
		LinearLayout lay3 = (LinearLayout)activity.findViewById(R.id.layout3_main);
		enumLayout(lay3, enableCustomDateFormat, enableShadow, enableOutlines, customColorEnabled, enableDate);
	}
	
	/**
	 * Rebuilds the format spinner's items from DateFormatHelper.initDateFormats using the
	 * currently stored locale. The stored locale must therefore be written before this runs. The
	 * stored format index is then reselected, so the preference holds a list position, not a
	 * pattern.
	 */
	protected static void initDateFormatSpinner(Activity activity, Spinner dateFormatSp) {
		List<String> dfList = DateFormatHelper.initDateFormats(activity, WidgetPreferences.dateLocale.preferenceStringGetValue(true));
		// A new adapter is created on every call, replacing the previous list rather than changing
		// it in place.
		ArrayAdapter<String> dateFormatAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, dfList);
		dateFormatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		dateFormatSp.setAdapter(dateFormatAdapter);
		// The selection is applied after setAdapter because a spinner with no adapter has no items
		// to select.
		dateFormatSp.setSelection(WidgetPreferences.dateFormat.preferenceIntegerGetValue(true));
	}

	/**
	 * Fills the locale spinner with a default entry followed by every locale from
	 * Locale.getAvailableLocales, and preselects the stored one. The match compares the stored
	 * string with Locale.toString. If nothing matches, including when the stored value is the
	 * default entry's code or null, selection stays at position 0. If several entries match, the
	 * last one wins.
	 */
	protected static void initDateLocaleSpinner(Activity activity, Spinner dateLocaleSp) {
		Locale[] avloc = Locale.getAvailableLocales();
		int i;
		int selectedItem = 0;
		
		locListDisp = new ArrayList<String>();
		locListCode = new ArrayList<String>();
		
		// The default entry is added first so that it sits at index 0 in both lists and every real
		// locale is shifted by one.
		locListDisp.add(activity.getString(R.string.txt_default));
		locListCode.add("default");
		
		String selectedLocale = WidgetPreferences.dateLocale.preferenceStringGetValue(true);
		
		for (i = 0; i < avloc.length; i++) {
			locListDisp.add(avloc[i].getDisplayName());
			// The +1 accounts for the default entry. For example, if the stored code equals
			// avloc[3].toString(), selectedItem becomes 4, and locListCode.get(4) is that same
			// code.
			if ((selectedLocale != null) && (selectedLocale.equals(avloc[i].toString())))
				selectedItem = i+1;
			// The code is added on each pass alongside the display name, which keeps the two lists
			// the same length with matching indexes.
			locListCode.add(avloc[i].toString());
		}

		ArrayAdapter<String> dateLocaleAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, locListDisp);
		dateLocaleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		dateLocaleSp.setAdapter(dateLocaleAdapter);
		dateLocaleSp.setSelection(selectedItem);
	}
	
	/**
	 * Loads each date setting into its widget and wires the caller's listeners. Checkable widgets
	 * and seek bars get their stored value before their listener is attached, so restoring state
	 * does not echo back as a user change and rewrite the preference. The method ends with one
	 * enableParams pass that sets every control's enabled state from the same stored flags.
	 */
	public static void initPanel(Activity activity, View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedChangeListener, SeekBar.OnSeekBarChangeListener seekBarListener, AdapterView.OnItemSelectedListener itemSelectedListener) {
		boolean dateEnable = WidgetPreferences.dateEnable.preferenceBooleanGetValue(true);
		Switch dateEnableBtn = (Switch)activity.findViewById(R.id.dateEnable);
		dateEnableBtn.setChecked(dateEnable);
		// setChecked runs before the listener is attached, so the restored state does not trigger
		// onCheckedChangedRedirect.
		dateEnableBtn.setOnCheckedChangeListener(checkedChangeListener);
		
		Spinner dateFormatSp = (Spinner)activity.findViewById(R.id.dateFormat);
		Spinner dateLocaleSp = (Spinner)activity.findViewById(R.id.dateLocale);

		// The locale lists are built before any listener is attached. onItemSelectedRedirect
		// indexes locListCode and would fail on a null list. The format spinner is not filled
		// here; its items come from initDateFormatSpinner, which onItemSelectedRedirect calls when
		// the locale spinner reports a selection.
		initDateLocaleSpinner(activity, dateLocaleSp);
		dateFormatSp.setOnItemSelectedListener(itemSelectedListener);
		dateLocaleSp.setOnItemSelectedListener(itemSelectedListener);

		boolean dateEnableCustomFormatValue = WidgetPreferences.dateEnableCustomFormat.preferenceBooleanGetValue(true);
		CheckBox dateEnableCustomFormat = (CheckBox) activity.findViewById(R.id.dateEnableCustomFormat);		
		dateEnableCustomFormat.setChecked(dateEnableCustomFormatValue);
		dateEnableCustomFormat.setOnCheckedChangeListener(checkedChangeListener);

		Button dateCustomFormat = (Button) activity.findViewById(R.id.dateCustomFormat);		
		dateCustomFormat.setOnClickListener(clickListener);

		SeekBar dateXPos = (SeekBar) activity.findViewById(R.id.dateXPosition);
		// The maximum is set before the progress because SeekBar clamps progress to its current
		// maximum. A stored progress above the default maximum would otherwise be cut down.
		dateXPos.setMax(WidgetPreferences.dateXPos.preferenceSeekBarGetRange());
		dateXPos.setProgress(WidgetPreferences.dateXPos.preferenceSeekBarGetProgress());
		dateXPos.setOnSeekBarChangeListener(seekBarListener);

		TextView dateXPosUnitsText = (TextView) activity.findViewById(R.id.dateXPositionUnitsText);		
		// The label shows preferenceSeekBarGetValue, which may differ from the bar's progress, so
		// labels are always filled from the preference rather than from the bar.
		dateXPosUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateXPos.preferenceSeekBarGetValue(true)));

		Button dateXPositionButtonMinus = (Button) activity.findViewById(R.id.dateXPositionButtonMinus);		
		dateXPositionButtonMinus.setOnClickListener(clickListener);

		Button dateXPositionButtonPlus = (Button) activity.findViewById(R.id.dateXPositionButtonPlus);		
		dateXPositionButtonPlus.setOnClickListener(clickListener);

		// Vertical position
		SeekBar dateYPos = (SeekBar) activity.findViewById(R.id.dateYPosition);
		dateYPos.setMax(WidgetPreferences.dateYPos.preferenceSeekBarGetRange());
		dateYPos.setProgress(WidgetPreferences.dateYPos.preferenceSeekBarGetProgress());
		dateYPos.setOnSeekBarChangeListener(seekBarListener);

		TextView dateYPosUnitsText = (TextView) activity.findViewById(R.id.dateYPositionUnitsText);		
		dateYPosUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateYPos.preferenceSeekBarGetValue(true)));

		Button dateYPositionButtonMinus = (Button) activity.findViewById(R.id.dateYPositionButtonMinus);		
		dateYPositionButtonMinus.setOnClickListener(clickListener);

		Button dateYPositionButtonPlus = (Button) activity.findViewById(R.id.dateYPositionButtonPlus);		
		dateYPositionButtonPlus.setOnClickListener(clickListener);

		// Font size
		SeekBar dateSize = (SeekBar) activity.findViewById(R.id.dateSize);
		dateSize.setMax(WidgetPreferences.dateSize.preferenceSeekBarGetRange());
		dateSize.setProgress(WidgetPreferences.dateSize.preferenceSeekBarGetProgress());
		dateSize.setOnSeekBarChangeListener(seekBarListener);

		TextView dateSizeUnitsText = (TextView) activity.findViewById(R.id.dateSizeUnitsText);		
		dateSizeUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateSize.preferenceSeekBarGetValue(true)));

		Button dateSizeButtonMinus = (Button) activity.findViewById(R.id.dateSizeButtonMinus);		
		dateSizeButtonMinus.setOnClickListener(clickListener);

		Button dateSizeButtonPlus = (Button) activity.findViewById(R.id.dateSizeButtonPlus);		
		dateSizeButtonPlus.setOnClickListener(clickListener);

		// Rotation
		SeekBar dateRotation = (SeekBar) activity.findViewById(R.id.dateRotation);
		dateRotation.setMax(WidgetPreferences.dateRotation.preferenceSeekBarGetRange());
		dateRotation.setProgress(WidgetPreferences.dateRotation.preferenceSeekBarGetProgress());
		dateRotation.setOnSeekBarChangeListener(seekBarListener);

		TextView dateRotationUnitsText = (TextView) activity.findViewById(R.id.dateRotationUnitsText);		
		dateRotationUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateRotation.preferenceSeekBarGetValue(true)));

		Button dateRotationButtonMinus = (Button) activity.findViewById(R.id.dateRotationButtonMinus);		
		dateRotationButtonMinus.setOnClickListener(clickListener);

		Button dateRotationButtonPlus = (Button) activity.findViewById(R.id.dateRotationButtonPlus);		
		dateRotationButtonPlus.setOnClickListener(clickListener);

		// Font
		Button dateFont = (Button) activity.findViewById(R.id.dateFont);
		dateFont.setOnClickListener(clickListener);

		// Color
		Button dateColor = (Button) activity.findViewById(R.id.dateColor);
		dateColor.setOnClickListener(clickListener);

		// Outlines Color
		Button dateOutlinesColor = (Button) activity.findViewById(R.id.dateOutlinesColor);
		dateOutlinesColor.setOnClickListener(clickListener);

		// Transparency
		SeekBar dateTransparency = (SeekBar) activity.findViewById(R.id.dateTransparency);
		dateTransparency.setMax(WidgetPreferences.dateTransparency.preferenceSeekBarGetRange());
		dateTransparency.setProgress(WidgetPreferences.dateTransparency.preferenceSeekBarGetProgress());
		dateTransparency.setOnSeekBarChangeListener(seekBarListener);

		TextView dateTransparencyUnitsText = (TextView) activity.findViewById(R.id.dateTransparencyUnitsText);		
		// Transparency is labeled with a percent sign. The same format is used again in
		// onClickRedirect and onProgressChangedRedirect, so all three must change together.
		dateTransparencyUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateTransparency.preferenceSeekBarGetValue(true))+" %");

		Button dateTransparencyButtonMinus = (Button) activity.findViewById(R.id.dateTransparencyButtonMinus);		
		dateTransparencyButtonMinus.setOnClickListener(clickListener);

		Button dateTransparencyButtonPlus = (Button) activity.findViewById(R.id.dateTransparencyButtonPlus);		
		dateTransparencyButtonPlus.setOnClickListener(clickListener);

		boolean dateOutlinesEnableBolValue = WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true);
		ToggleButton dateEnableOutlines = (ToggleButton) activity.findViewById(R.id.dateEnableOutlines);
		dateEnableOutlines.setChecked(dateOutlinesEnableBolValue);
		dateEnableOutlines.setOnCheckedChangeListener(checkedChangeListener);

		// Outlines Width
		SeekBar dateOutlinesWidth = (SeekBar) activity.findViewById(R.id.dateOutlinesWidth);
		dateOutlinesWidth.setMax(WidgetPreferences.dateOutlinesWidth.preferenceSeekBarGetRange());
		dateOutlinesWidth.setProgress(WidgetPreferences.dateOutlinesWidth.preferenceSeekBarGetProgress());
		dateOutlinesWidth.setOnSeekBarChangeListener(seekBarListener);

		TextView dateOutlinesWidthUnitsText = (TextView) activity.findViewById(R.id.dateOutlinesWidthUnitsText);		
		// Outline width carries a px suffix here and in both redirect handlers that refresh this
		// label.
		dateOutlinesWidthUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");

		Button dateOutlinesButtonMinus = (Button) activity.findViewById(R.id.dateOutlinesButtonMinus);		
		dateOutlinesButtonMinus.setOnClickListener(clickListener);

		Button dateOutlinesButtonPlus = (Button) activity.findViewById(R.id.dateOutlinesButtonPlus);		
		dateOutlinesButtonPlus.setOnClickListener(clickListener);

		boolean dateShadowEnableBolValue = WidgetPreferences.dateShadowEnable.preferenceBooleanGetValue(true);
		ToggleButton dateShadowEnable = (ToggleButton) activity.findViewById(R.id.dateShadow);		
		dateShadowEnable.setChecked(dateShadowEnableBolValue);
		dateShadowEnable.setOnCheckedChangeListener(checkedChangeListener);

		boolean dateShadowOutlinesBolValue = WidgetPreferences.dateShadowOutlinesEnable.preferenceBooleanGetValue(true);
		ToggleButton dateOutlinesShadow = (ToggleButton) activity.findViewById(R.id.dateOutlinesShadow);		
		dateOutlinesShadow.setChecked(dateShadowOutlinesBolValue);
		dateOutlinesShadow.setOnCheckedChangeListener(checkedChangeListener);
		// The outline-shadow toggle and its label are first enabled from the outline flag alone.
		// The enableParams pass at the end sets them again from outlines AND the date switch.
		dateOutlinesShadow.setEnabled(dateOutlinesEnableBolValue);

		TextView dateOutlinesShadowText = (TextView) activity.findViewById(R.id.dateOutlinesShadowText);		
		dateOutlinesShadowText.setEnabled(dateOutlinesEnableBolValue);

		// Shadow Color
		Button dateShadowColor = (Button) activity.findViewById(R.id.dateShadowColor);
		dateShadowColor.setOnClickListener(clickListener);
		

		// Shadow Radius
		SeekBar dateRadius = (SeekBar) activity.findViewById(R.id.dateRadius);
		dateRadius.setMax(WidgetPreferences.dateShadowRadius.preferenceSeekBarGetRange());
		dateRadius.setProgress(WidgetPreferences.dateShadowRadius.preferenceSeekBarGetProgress());
		dateRadius.setOnSeekBarChangeListener(seekBarListener);

		TextView dateRadiusUnitsText = (TextView) activity.findViewById(R.id.dateRadiusUnitsText);		
		dateRadiusUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateShadowRadius.preferenceSeekBarGetValue(true)));

		Button dateRadiusButtonMinus = (Button) activity.findViewById(R.id.dateRadiusButtonMinus);		
		dateRadiusButtonMinus.setOnClickListener(clickListener);

		Button dateRadiusButtonPlus = (Button) activity.findViewById(R.id.dateRadiusButtonPlus);		
		dateRadiusButtonPlus.setOnClickListener(clickListener);

		// Shadow x offset
		SeekBar dateXOffset = (SeekBar) activity.findViewById(R.id.dateXOffset);
		dateXOffset.setMax(WidgetPreferences.dateShadowXOffset.preferenceSeekBarGetRange());
		dateXOffset.setProgress(WidgetPreferences.dateShadowXOffset.preferenceSeekBarGetProgress());
		dateXOffset.setOnSeekBarChangeListener(seekBarListener);

		TextView dateXOffsetUnitsText = (TextView) activity.findViewById(R.id.dateXOffsetUnitsText);		
		dateXOffsetUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateShadowXOffset.preferenceSeekBarGetValue(true)));

		Button dateXOffsetButtonMinus = (Button) activity.findViewById(R.id.dateXOffsetButtonMinus);		
		dateXOffsetButtonMinus.setOnClickListener(clickListener);

		Button dateXOffsetButtonPlus = (Button) activity.findViewById(R.id.dateXOffsetButtonPlus);		
		dateXOffsetButtonPlus.setOnClickListener(clickListener);

		// Shadow y offset
		SeekBar dateYOffset = (SeekBar) activity.findViewById(R.id.dateYOffset);
		dateYOffset.setMax(WidgetPreferences.dateShadowYOffset.preferenceSeekBarGetRange());
		dateYOffset.setProgress(WidgetPreferences.dateShadowYOffset.preferenceSeekBarGetProgress());
		dateYOffset.setOnSeekBarChangeListener(seekBarListener);

		TextView dateYOffsetUnitsText = (TextView) activity.findViewById(R.id.dateYOffsetUnitsText);		
		dateYOffsetUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateShadowYOffset.preferenceSeekBarGetValue(true)));

		Button dateYOffsetButtonMinus = (Button) activity.findViewById(R.id.dateYOffsetButtonMinus);		
		dateYOffsetButtonMinus.setOnClickListener(clickListener);

		Button dateYOffsetButtonPlus = (Button) activity.findViewById(R.id.dateYOffsetButtonPlus);		
		dateYOffsetButtonPlus.setOnClickListener(clickListener);

		boolean dateShadowEnableCustomColorBolValue = WidgetPreferences.dateShadowEnableCustomColor.preferenceBooleanGetValue(true);
		CheckBox dateOutlinesShadowEnableCustomColor = (CheckBox) activity.findViewById(R.id.dateOutlinesShadowEnableCustomColor);		
		dateOutlinesShadowEnableCustomColor.setChecked(dateShadowEnableCustomColorBolValue);
		dateOutlinesShadowEnableCustomColor.setOnCheckedChangeListener(checkedChangeListener);

		// The shadow flag combines the plain shadow switch with the outline shadow, which counts
		// only while outlines are on. For example, shadow off, outline shadow on and outlines off
		// gives false, so offset and radius controls are disabled.
		enableParams(activity, dateEnableCustomFormatValue, dateShadowEnableBolValue || (dateShadowOutlinesBolValue && dateOutlinesEnableBolValue), dateOutlinesEnableBolValue, dateShadowEnableCustomColorBolValue, dateEnable);		
	}

	/**
	 * Handles a change on one of the six gating checkables. Each case saves the new state first,
	 * then calls enableParams with all five flags. The flag that just changed comes from isChecked
	 * and the rest are re-read from preferences. Ids not listed here are ignored.
	 */
	public static void onCheckedChangedRedirect(Activity activity, CompoundButton buttonView, boolean isChecked) {

		boolean enableCustomDateFormat;
		boolean enableOutlines;
		boolean enableShadow;
		boolean enableShadowColorPick;
		boolean dateEnable;
		
		switch (buttonView.getId()) {
		case R.id.dateEnable:
			{
				WidgetPreferences.dateEnable.preferenceBooleanNewValue(isChecked);
				
				// The shadow flag is rebuilt from stored values because toggling the date changes
				// none of them. Only the date argument comes from isChecked.
				boolean sEnable = WidgetPreferences.dateShadowEnable.preferenceBooleanGetValue(true) || ((WidgetPreferences.dateShadowOutlinesEnable.preferenceBooleanGetValue(true)) && (WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true)));
				enableParams(activity, WidgetPreferences.dateEnableCustomFormat.preferenceBooleanGetValue(true), sEnable, WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.dateShadowEnableCustomColor.preferenceBooleanGetValue(true), isChecked);
			}
		break;

		case R.id.dateEnableCustomFormat:
		{
			WidgetPreferences.dateEnableCustomFormat.preferenceBooleanNewValue(isChecked);
			
			enableCustomDateFormat = isChecked;
			enableOutlines = WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true);
			enableShadowColorPick = WidgetPreferences.dateShadowEnableCustomColor.preferenceBooleanGetValue(true);
			dateEnable = WidgetPreferences.dateEnable.preferenceBooleanGetValue(true);
			
			enableShadow = (WidgetPreferences.dateShadowEnable.preferenceBooleanGetValue(true)) || 
							((WidgetPreferences.dateShadowOutlinesEnable.preferenceBooleanGetValue(true)) &&
							(WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true)));
			enableParams(activity, enableCustomDateFormat, enableShadow, enableOutlines, enableShadowColorPick, dateEnable);
		}
		break;

		case R.id.dateEnableOutlines:
			{
				WidgetPreferences.dateOutlinesEnable.preferenceBooleanNewValue(isChecked);
				
				// The new outline state is used directly. Turning outlines off can disable the
				// shadow controls when the plain shadow switch is off and only the outline shadow
				// was keeping them active.
				boolean sEnable = WidgetPreferences.dateShadowEnable.preferenceBooleanGetValue(true) || ((WidgetPreferences.dateShadowOutlinesEnable.preferenceBooleanGetValue(true)) && isChecked);
				enableParams(activity, WidgetPreferences.dateEnableCustomFormat.preferenceBooleanGetValue(true), sEnable, isChecked, WidgetPreferences.dateShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.dateEnable.preferenceBooleanGetValue(true));
			}
		break;

		case R.id.dateShadow:
			{
				WidgetPreferences.dateShadowEnable.preferenceBooleanNewValue(isChecked);
								
				// Turning the plain shadow on always enables the shadow controls. Turning it off
				// leaves them on only while both the outline shadow and outlines are set.
				boolean sEnable = isChecked || ((WidgetPreferences.dateShadowOutlinesEnable.preferenceBooleanGetValue(true)) && (WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true)));
				enableParams(activity, WidgetPreferences.dateEnableCustomFormat.preferenceBooleanGetValue(true), sEnable, WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.dateShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.dateEnable.preferenceBooleanGetValue(true));
			}
		break;

		case R.id.dateOutlinesShadow:
			{
				WidgetPreferences.dateShadowOutlinesEnable.preferenceBooleanNewValue(isChecked);

				// The outline shadow counts toward the shadow flag only when outlines are on. For
				// example, outlines off plus this toggle on still gives false if the plain shadow
				// is off.
				boolean sEnable = (WidgetPreferences.dateShadowEnable.preferenceBooleanGetValue(true)) || (isChecked && (WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true)));
				enableParams(activity, WidgetPreferences.dateEnableCustomFormat.preferenceBooleanGetValue(true), sEnable, WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.dateShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.dateEnable.preferenceBooleanGetValue(true));
			}
		break;

		case R.id.dateOutlinesShadowEnableCustomColor:
		{
			WidgetPreferences.dateShadowEnableCustomColor.preferenceBooleanNewValue(isChecked);

			enableCustomDateFormat = WidgetPreferences.dateEnableCustomFormat.preferenceBooleanGetValue(true);
			enableOutlines = WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true);
			// Only the shadow color button reads this flag, through the combined check in
			// enumLayout.
			enableShadowColorPick = isChecked;
			dateEnable = WidgetPreferences.dateEnable.preferenceBooleanGetValue(true);
			
			enableShadow = (WidgetPreferences.dateShadowEnable.preferenceBooleanGetValue(true)) || 
							((WidgetPreferences.dateShadowOutlinesEnable.preferenceBooleanGetValue(true)) &&
							(WidgetPreferences.dateOutlinesEnable.preferenceBooleanGetValue(true)));
			enableParams(activity, enableCustomDateFormat, enableShadow, enableOutlines, enableShadowColorPick, dateEnable);
		}
		break;

		}
	}

	/**
	 * Handles button clicks. Dialog buttons start the matching preference dialog. Each pair of
	 * minus and plus buttons steps the preference through preferenceSeekBarDecrease or
	 * preferenceSeekBarIncrease, then copies the resulting progress to the seek bar and the
	 * resulting value to the label. The preference is changed first so that the bar and label show
	 * the value after the step.
	 */
	public static void onClickRedirect(Activity activity, View v) {
		switch (v.getId()) {
		case R.id.dateCustomFormat:
			WidgetPreferences.dateCustomFormat.preferenceCustomFormatStartDialog(activity);
			break;
		case R.id.dateXPositionButtonMinus:
		case R.id.dateXPositionButtonPlus:
		{	
			// Both ids of the pair share one case. The id is checked again inside it to choose the
			// direction, and the refresh code below is common to both.
			if (v.getId() == R.id.dateXPositionButtonMinus)
				WidgetPreferences.dateXPos.preferenceSeekBarDecrease();					
			else
				WidgetPreferences.dateXPos.preferenceSeekBarIncrease();					
			SeekBar dateXPositionSb = (SeekBar) activity.findViewById(R.id.dateXPosition);
			// The seek bar is set from the preference's own progress after the step, not by adding
			// to the bar's progress. Any bound the preference applies therefore carries over to
			// the bar.
			dateXPositionSb.setProgress(WidgetPreferences.dateXPos.preferenceSeekBarGetProgress());
			TextView dateXPositionUnitsText = (TextView) activity.findViewById(R.id.dateXPositionUnitsText);
			// The label is written here directly, so it is correct even if setting the progress
			// produced no change event.
			dateXPositionUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateXPos.preferenceSeekBarGetValue(true)));
		}
		break;
		case R.id.dateYPositionButtonMinus:
		case R.id.dateYPositionButtonPlus:
		{	
			if (v.getId() == R.id.dateYPositionButtonMinus)
				WidgetPreferences.dateYPos.preferenceSeekBarDecrease();					
			else
				WidgetPreferences.dateYPos.preferenceSeekBarIncrease();
			SeekBar dateYPositionSb = (SeekBar) activity.findViewById(R.id.dateYPosition);
			dateYPositionSb.setProgress(WidgetPreferences.dateYPos.preferenceSeekBarGetProgress());
			TextView dateYPositionUnitsText = (TextView) activity.findViewById(R.id.dateYPositionUnitsText);
			dateYPositionUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateYPos.preferenceSeekBarGetValue(true)));
		}
		break;
		case R.id.dateSizeButtonMinus:
		case R.id.dateSizeButtonPlus:
		{	
			if (v.getId() == R.id.dateSizeButtonMinus)
				WidgetPreferences.dateSize.preferenceSeekBarDecrease();					
			else
				WidgetPreferences.dateSize.preferenceSeekBarIncrease();
			SeekBar dateSizeSb = (SeekBar) activity.findViewById(R.id.dateSize);
			dateSizeSb.setProgress(WidgetPreferences.dateSize.preferenceSeekBarGetProgress());
			TextView dateSizeUnitsText = (TextView) activity.findViewById(R.id.dateSizeUnitsText);
			dateSizeUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateSize.preferenceSeekBarGetValue(true)));
		}
		break;
		case R.id.dateRotationButtonMinus:
		case R.id.dateRotationButtonPlus:
		{	
			if (v.getId() == R.id.dateRotationButtonMinus)
				WidgetPreferences.dateRotation.preferenceSeekBarDecrease();					
			else
				WidgetPreferences.dateRotation.preferenceSeekBarIncrease();					
			SeekBar dateRotationSb = (SeekBar) activity.findViewById(R.id.dateRotation);
			dateRotationSb.setProgress(WidgetPreferences.dateRotation.preferenceSeekBarGetProgress());
			TextView dateRotationUnitsText = (TextView) activity.findViewById(R.id.dateRotationUnitsText);
			dateRotationUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateRotation.preferenceSeekBarGetValue(true)));
		}
		break;
		case R.id.dateFont:
			WidgetPreferences.dateFont.preferenceFontStartDialog(activity);
			break;
		case R.id.dateColor:
			WidgetPreferences.dateColor.preferenceColorStartDialog(activity);
			break;
		case R.id.dateTransparencyButtonMinus:
		case R.id.dateTransparencyButtonPlus:
		{	
			if (v.getId() == R.id.dateTransparencyButtonMinus)
				WidgetPreferences.dateTransparency.preferenceSeekBarDecrease();					
			else
				WidgetPreferences.dateTransparency.preferenceSeekBarIncrease();					
			SeekBar dateTransparencySb = (SeekBar) activity.findViewById(R.id.dateTransparency);
			dateTransparencySb.setProgress(WidgetPreferences.dateTransparency.preferenceSeekBarGetProgress());
			TextView dateTransparencyUnitsText = (TextView) activity.findViewById(R.id.dateTransparencyUnitsText);
			dateTransparencyUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateTransparency.preferenceSeekBarGetValue(true))+" %");
		}
		break;
		case R.id.dateOutlinesColor:
			WidgetPreferences.dateOutlinesColor.preferenceColorStartDialog(activity);
			break;
		case R.id.dateOutlinesButtonMinus:
		case R.id.dateOutlinesButtonPlus:
		{				
			if (v.getId() == R.id.dateOutlinesButtonMinus)
				WidgetPreferences.dateOutlinesWidth.preferenceSeekBarDecrease();
			else
				WidgetPreferences.dateOutlinesWidth.preferenceSeekBarIncrease();					
			SeekBar dateOutlinesWidthSb = (SeekBar) activity.findViewById(R.id.dateOutlinesWidth);
			dateOutlinesWidthSb.setProgress(WidgetPreferences.dateOutlinesWidth.preferenceSeekBarGetProgress());
			TextView dateOutlinesWidthUnitsText = (TextView) activity.findViewById(R.id.dateOutlinesWidthUnitsText);
			dateOutlinesWidthUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
		}
		break;
		case R.id.dateShadowColor:
			// The shadow color button opens the dialog for dateShadowCustomColor; the view id and
			// preference name differ.
			WidgetPreferences.dateShadowCustomColor.preferenceColorStartDialog(activity);
			break;
		case R.id.dateRadiusButtonMinus:
		case R.id.dateRadiusButtonPlus:
		{	
			if (v.getId() == R.id.dateRadiusButtonMinus)
				WidgetPreferences.dateShadowRadius.preferenceSeekBarDecrease();					
			else
				WidgetPreferences.dateShadowRadius.preferenceSeekBarIncrease();					
			SeekBar dateRadiusSb = (SeekBar) activity.findViewById(R.id.dateRadius);
			dateRadiusSb.setProgress(WidgetPreferences.dateShadowRadius.preferenceSeekBarGetProgress());
			TextView dateRadiusUnitsText = (TextView) activity.findViewById(R.id.dateRadiusUnitsText);
			dateRadiusUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateShadowRadius.preferenceSeekBarGetValue(true)));
		}
		break;
		case R.id.dateXOffsetButtonMinus:
		case R.id.dateXOffsetButtonPlus:
		{	
			if (v.getId() == R.id.dateXOffsetButtonMinus)
				WidgetPreferences.dateShadowXOffset.preferenceSeekBarDecrease();					
			else
				WidgetPreferences.dateShadowXOffset.preferenceSeekBarIncrease();					
			SeekBar dateXOffsetSb = (SeekBar) activity.findViewById(R.id.dateXOffset);
			dateXOffsetSb.setProgress(WidgetPreferences.dateShadowXOffset.preferenceSeekBarGetProgress());
			TextView dateXOffsetUnitsText = (TextView) activity.findViewById(R.id.dateXOffsetUnitsText);
			dateXOffsetUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateShadowXOffset.preferenceSeekBarGetValue(true)));
		}
		break;
		case R.id.dateYOffsetButtonMinus:
		case R.id.dateYOffsetButtonPlus:
		{	
			if (v.getId() == R.id.dateYOffsetButtonMinus)
				WidgetPreferences.dateShadowYOffset.preferenceSeekBarDecrease();					
			else
				WidgetPreferences.dateShadowYOffset.preferenceSeekBarIncrease();					
			SeekBar dateYOffsetSb = (SeekBar) activity.findViewById(R.id.dateYOffset);
			dateYOffsetSb.setProgress(WidgetPreferences.dateShadowYOffset.preferenceSeekBarGetProgress());
			TextView dateYOffsetUnitsText = (TextView) activity.findViewById(R.id.dateYOffsetUnitsText);
			dateYOffsetUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateShadowYOffset.preferenceSeekBarGetValue(true)));
		}
		break;
		}
	}

	public static void onStopTrackingTouchRedirect(Activity activity, SeekBar seekBar) {
	}

	public static void onStartTrackingTouchRedirect(Activity activity, SeekBar seekBar) {
	}

	/**
	 * Stores a seek bar's new progress in the matching preference, then rewrites its label from
	 * the stored value. fromUser is not checked, so progress set from code, as in onClickRedirect,
	 * is stored the same way. Bars with unlisted ids are ignored.
	 */
	public static void onProgressChangedRedirect(Activity activity, SeekBar seekBar, int progress, boolean fromUser) {
		
			switch (seekBar.getId()) {
			case R.id.dateXPosition:
			{
				WidgetPreferences.dateXPos.preferenceSeekBarNewValue(progress);
				TextView dateXPosUnitsText = (TextView) activity.findViewById(R.id.dateXPositionUnitsText);		
				// The label is read back from the preference after the store, not built from
				// progress. It therefore shows the converted value, in the same format initPanel
				// uses.
				dateXPosUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateXPos.preferenceSeekBarGetValue(true)));
			}
			break;
			case R.id.dateYPosition:
			{
				WidgetPreferences.dateYPos.preferenceSeekBarNewValue(progress);
				TextView dateYPosUnitsText = (TextView) activity.findViewById(R.id.dateYPositionUnitsText);		
				dateYPosUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateYPos.preferenceSeekBarGetValue(true)));
			}
			break;
			case R.id.dateSize:
			{
				WidgetPreferences.dateSize.preferenceSeekBarNewValue(progress);
				TextView dateSizeUnitsText = (TextView) activity.findViewById(R.id.dateSizeUnitsText);		
				dateSizeUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateSize.preferenceSeekBarGetValue(true)));
			}
			break;
			case R.id.dateRotation:
			{
				WidgetPreferences.dateRotation.preferenceSeekBarNewValue(progress);
				TextView dateRotationUnitsText = (TextView) activity.findViewById(R.id.dateRotationUnitsText);		
				dateRotationUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateRotation.preferenceSeekBarGetValue(true)));
			}
			break;
			case R.id.dateTransparency:
			{
				WidgetPreferences.dateTransparency.preferenceSeekBarNewValue(progress);
				TextView dateTransparencyUnitsText = (TextView) activity.findViewById(R.id.dateTransparencyUnitsText);		
				// The percent suffix matches the transparency label format in initPanel and
				// onClickRedirect.
				dateTransparencyUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateTransparency.preferenceSeekBarGetValue(true))+" %");
			}
			break;
			case R.id.dateOutlinesWidth:
			{
				WidgetPreferences.dateOutlinesWidth.preferenceSeekBarNewValue(progress);
				TextView dateOutlinesWidthUnitsText = (TextView) activity.findViewById(R.id.dateOutlinesWidthUnitsText);		
				dateOutlinesWidthUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
			}
			break;
			case R.id.dateRadius:
			{
				// The radius bar's id is R.id.dateRadius, but its preference is dateShadowRadius.
				// The shadow offsets are paired the same way.
				WidgetPreferences.dateShadowRadius.preferenceSeekBarNewValue(progress);
				TextView dateRadiusUnitsText = (TextView) activity.findViewById(R.id.dateRadiusUnitsText);		
				dateRadiusUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateShadowRadius.preferenceSeekBarGetValue(true)));
			}
			break;
			case R.id.dateXOffset:
			{
				WidgetPreferences.dateShadowXOffset.preferenceSeekBarNewValue(progress);
				TextView dateXOffsetUnitsText = (TextView) activity.findViewById(R.id.dateXOffsetUnitsText);		
				dateXOffsetUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateShadowXOffset.preferenceSeekBarGetValue(true)));
			}
			break;
			case R.id.dateYOffset:
			{
				WidgetPreferences.dateShadowYOffset.preferenceSeekBarNewValue(progress);
				TextView dateYOffsetUnitsText = (TextView) activity.findViewById(R.id.dateYOffsetUnitsText);		
				dateYOffsetUnitsText.setText(" : "+Integer.toString(WidgetPreferences.dateShadowYOffset.preferenceSeekBarGetValue(true)));
			}
			break;
			}
	}

	public static void onFontPreferenceChangedRedirect(
			Activity activity, String fontName, String fontFileName, boolean useFromFile) {
	}

	public static void onColorPreferenceChangedRedirect(Activity activity,
			int newColor) {
	}

	/**
	 * position is the selected adapter position. For the locale spinner it indexes locListCode, so it
	 * relies on the lists built by initDateLocaleSpinner.
	 */
	public static void onItemSelectedRedirect(Activity activity, AdapterView<?>  parent, View view, int position, long id) {
		// Only the format and locale spinners are handled; any other parent id does nothing.
		switch (parent.getId()) {
			case R.id.dateFormat:
			{
				// The list position itself is stored, and initDateFormatSpinner later restores the
				// selection from this index.
				WidgetPreferences.dateFormat.preferenceIntegerNewValue(position);
			}
			break;
			case R.id.dateLocale:
			{
				// The locale must be stored before the format spinner is rebuilt, because
				// initDateFormatSpinner reads the locale from preferences. Position 0 stores the
				// default entry's code.
				WidgetPreferences.dateLocale.preferenceStringNewValue(CheckLocale.checkLocalePrefToFixDataBug(locListCode.get(position)));
				// Date format samples depend on the selected locale
				Spinner dateFormatSp = (Spinner)activity.findViewById(R.id.dateFormat);
				// Rebuilding the format spinner reselects the stored format index. The same
				// position now refers to the list built for the new locale.
				initDateFormatSpinner(activity, dateFormatSp);
			}
			break;
		}
	}

	/**
	 * Lets the date be moved by touch only while the date is enabled. It passes the X and Y
	 * position preferences and their seek bar and label ids to
	 * DetailsFragmentCommonHelper.onTouchEvent and returns its Point. When the date is disabled it
	 * returns null and touches leave the position unchanged.
	 */
	public static Point onTouchEvent(Activity activity, Point startPoint, MotionEvent event) {
		if (WidgetPreferences.dateEnable.preferenceBooleanGetValue(true))
			return DetailsFragmentCommonHelper.onTouchEvent(activity, startPoint, event, WidgetPreferences.dateXPos, WidgetPreferences.dateYPos, R.id.dateXPosition, R.id.dateXPositionUnitsText, R.id.dateYPosition, R.id.dateYPositionUnitsText);
		else
			return null;
	}
}
