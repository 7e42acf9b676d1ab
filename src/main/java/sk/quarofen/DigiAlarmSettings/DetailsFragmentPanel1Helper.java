/*
 * Connects the time-display settings panel to the WidgetPreferences entries and keeps the two in
 * step. initPanel copies each stored value into its control and attaches the host's listeners. It
 * then calls enableParams, which greys out controls that currently have no effect. The host
 * forwards its callbacks to the redirect methods, which write the new value back, refresh the " :
 * value" labels and, for toggles, recompute which controls are enabled. All shared state lives in
 * WidgetPreferences and the activity's view tree, so initPanel must run after the layout
 * containing these ids is inflated, or findViewById returns null and the first dereference throws.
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
 * Holds only static methods and no fields, so every call reads its state afresh from
 * WidgetPreferences and the activity passed in.
 */
public class DetailsFragmentPanel1Helper {
    /**
     * Recursively walks a layout tree and sets each leaf view's enabled state from four flags.
     * enableTime is the time switch state. With it false, everything
     * except the master switch and its label is disabled.
     */
    private static void enumLayout(LinearLayout ll, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enableTime) {

        // The child count is read once before the loop; the walk only calls setEnabled and never
        // adds or removes children, so the count stays valid.
        final int childcount = ll.getChildCount();

        for (int i =0; i < childcount; i++) {
            View v = ll.getChildAt(i);

            // Only nested LinearLayouts are descended into. Any other container type is treated as
            // a leaf and gets setEnabled itself, which in Android does not pass the state on to
            // that container's children.
            if (v instanceof LinearLayout) {
                enumLayout ((LinearLayout)v, enableShadow, enableOutlines, customColorEnabled, enableTime);
            } else {

                // A view with no id reports View.NO_ID, matches no listed case and falls to
                // default, so it follows enableTime like the other unlisted controls.
                switch (v.getId())
                {
                    // The master switch and its label are deliberately left untouched. If they
                    // were disabled along with the rest when enableTime is false, the user could
                    // never turn the time display back on.
                    case R.id.timeEnable:
                    case R.id.timeEnableText:
                        break;

                    // These are the outline controls: colour, width and the outline-shadow toggle.
                    // They are usable only while outlines and the time display are both on.
                    // Because timeOutlinesShadow is listed here, this rule overrides the plain
                    // setEnabled that initPanel gives it earlier.
                    case R.id.timeOutlinesColor:
                    case R.id.timeOutlinesButtonMinus:
                    case R.id.timeOutlinesWidth:
                    case R.id.timeOutlinesWidthText:
                    case R.id.timeOutlinesWidthUnitsText:
                    case R.id.timeOutlinesButtonPlus:
                    case R.id.timeOutlinesShadow:
                    case R.id.timeOutlinesShadowText:

                        // For example, with time on and outlines off, the width SeekBar and its
                        // +/- buttons are disabled, but the outlines toggle stays enabled through
                        // the default case so outlines can be switched back on.
                        v.setEnabled(enableOutlines && enableTime);
                        break;

                    // These are the shadow geometry controls and the custom-colour checkbox. They
                    // follow enableShadow, which callers pass as the effective shadow flag: the
                    // shadow toggle, or outline-shadow together with outlines.
                    case R.id.timeRadiusButtonMinus:
                    case R.id.timeRadius:
                    case R.id.timeRadiusText:
                    case R.id.timeRadiusUnitsText:
                    case R.id.timeRadiusButtonPlus:
                    case R.id.timeXOffsetButtonMinus:
                    case R.id.timeXOffset:
                    case R.id.timeXOffsetText:
                    case R.id.timeXOffsetUnitsText:
                    case R.id.timeXOffsetButtonPlus:
                    case R.id.timeYOffsetButtonMinus:
                    case R.id.timeYOffset:
                    case R.id.timeYOffsetText:
                    case R.id.timeYOffsetUnitsText:
                    case R.id.timeYOffsetButtonPlus:
                    case R.id.timeOutlinesShadowEnableCustomColor:
                        // For example, with the shadow toggle off, outline-shadow on and outlines
                        // on, enableShadow is true, so the radius and offset controls stay
                        // enabled. Turning outlines off then disables them as well.
                        v.setEnabled(enableShadow && enableTime);
                        break;

                    case R.id.timeShadowColor:
                        // The colour button needs all three flags. With the shadow on but the
                        // custom-colour box unchecked, the checkbox itself is enabled through the
                        // group above while this button stays disabled.
                        v.setEnabled(enableShadow && customColorEnabled && enableTime);
                        break;


                    // Every id not listed, including the outlines and shadow toggles, the
                    // position, size, rotation and transparency controls and the labels, depends
                    // only on the master switch.
                    default:
                        v.setEnabled(enableTime);
                    break;
                }
            }
        }
    }

    /**
     * Single entry point for recomputing enablement. Both initPanel and onCheckedChangedRedirect
     * call it with the full set of flags, so the whole panel is re-evaluated on every change
     * rather than only the controls that changed.
     */
    private static void enableParams(Activity activity, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enableTime) {
        // The cast requires layout1_main to be a LinearLayout. If the id is missing from the
        // current view tree, the null result fails at getChildCount in enumLayout.
        LinearLayout lay1 = (LinearLayout)activity.findViewById(R.id.layout1_main);
        enumLayout(lay1, enableShadow, enableOutlines, customColorEnabled, enableTime);

    }


    // Init panel
    public static void initPanel(Activity activity, View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedChangeListener, SeekBar.OnSeekBarChangeListener seekBarListener, AdapterView.OnItemSelectedListener itemSelectedListener) {

        // TIME

        boolean timeEnable = WidgetPreferences.timeEnable.preferenceBooleanGetValue(true);
        // The checked state is set before the listener is attached. Loading the stored value
        // therefore fires no onCheckedChanged, which would otherwise write the same preference
        // back and run enableParams a second time.
        Switch  timeEnableBtn = (Switch)activity.findViewById(R.id.timeEnable);
        timeEnableBtn.setChecked(timeEnable);
        timeEnableBtn.setOnCheckedChangeListener(checkedChangeListener);

        // This is the pattern for each SeekBar: max from the preference's range, progress from its
        // stored progress, then the listener. Setting the max first matters because setProgress
        // clamps to the current max (100 by default), so a stored progress above 100 would be cut
        // short if the order were swapped.
        SeekBar timeXPos  = (SeekBar)  activity.findViewById(R.id.timeXPosition);
        timeXPos.setMax(WidgetPreferences.timeXPos.preferenceSeekBarGetRange());
        timeXPos.setProgress(WidgetPreferences.timeXPos.preferenceSeekBarGetProgress());
        // Attaching the listener after setProgress keeps the initial load from calling
        // onProgressChangedRedirect and re-saving the value.
        timeXPos.setOnSeekBarChangeListener(seekBarListener);
        TextView timeXPosUnitsText = (TextView) activity.findViewById(R.id.timeXPositionUnitsText);
        // The label shows preferenceSeekBarGetValue(true), not the raw progress, so it reflects
        // whatever mapping the preference applies between progress and value.
        timeXPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeXPos.preferenceSeekBarGetValue(true)));
        // The minus and plus buttons share one click listener; onClickRedirect tells them apart by
        // view id.
        Button timeXPositionButtonMinus = (Button) activity.findViewById(R.id.timeXPositionButtonMinus);
        timeXPositionButtonMinus.setOnClickListener(clickListener);
        Button timeXPositionButtonPlus  = (Button) activity.findViewById(R.id.timeXPositionButtonPlus);
        timeXPositionButtonPlus.setOnClickListener(clickListener);

        SeekBar timeYPos  = (SeekBar)  activity.findViewById(R.id.timeYPosition);
        timeYPos.setMax(WidgetPreferences.timeYPos.preferenceSeekBarGetRange());
        timeYPos.setProgress(WidgetPreferences.timeYPos.preferenceSeekBarGetProgress());
        timeYPos.setOnSeekBarChangeListener(seekBarListener);
        TextView timeYPosUnitsText = (TextView) activity.findViewById(R.id.timeYPositionUnitsText);
        timeYPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeYPos.preferenceSeekBarGetValue(true)));
        Button timeYPositionButtonMinus = (Button) activity.findViewById(R.id.timeYPositionButtonMinus);
        timeYPositionButtonMinus.setOnClickListener(clickListener);
        Button timeYPositionButtonPlus  = (Button) activity.findViewById(R.id.timeYPositionButtonPlus);
        timeYPositionButtonPlus.setOnClickListener(clickListener);

        SeekBar timeSize  = (SeekBar)  activity.findViewById(R.id.timeSize);
        timeSize.setMax(WidgetPreferences.timeSize.preferenceSeekBarGetRange());
        timeSize.setProgress(WidgetPreferences.timeSize.preferenceSeekBarGetProgress());
        timeSize.setOnSeekBarChangeListener(seekBarListener);
        TextView timeSizeUnitsText = (TextView) activity.findViewById(R.id.timeSizeUnitsText);
        timeSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeSize.preferenceSeekBarGetValue(true)));
        Button timeSizeButtonMinus = (Button) activity.findViewById(R.id.timeSizeButtonMinus);
        timeSizeButtonMinus.setOnClickListener(clickListener);
        Button timeSizeButtonPlus = (Button) activity.findViewById(R.id.timeSizeButtonPlus);
        timeSizeButtonPlus.setOnClickListener(clickListener);

        SeekBar timeRotation  = (SeekBar)  activity.findViewById(R.id.timeRotation);
        timeRotation.setMax(WidgetPreferences.timeRotation.preferenceSeekBarGetRange());
        timeRotation.setProgress(WidgetPreferences.timeRotation.preferenceSeekBarGetProgress());
        timeRotation.setOnSeekBarChangeListener(seekBarListener);
        TextView timeRotationUnitsText = (TextView) activity.findViewById(R.id.timeRotationUnitsText);
        timeRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeRotation.preferenceSeekBarGetValue(true)));
        Button timeRotationButtonMinus = (Button) activity.findViewById(R.id.timeRotationButtonMinus);
        timeRotationButtonMinus.setOnClickListener(clickListener);
        Button timeRotationButtonPlus  = (Button) activity.findViewById(R.id.timeRotationButtonPlus);
        timeRotationButtonPlus.setOnClickListener(clickListener);

        // The 24-hour and two-digit checkboxes have no place in the enablement rules. Their
        // changes are only stored, in onCheckedChangedRedirect.
        boolean time24HourValue = WidgetPreferences.time24H.preferenceBooleanGetValue(true);
        CheckBox time24Hour = (CheckBox) activity.findViewById(R.id.checkBox24Hour);
        time24Hour.setChecked(time24HourValue);
        time24Hour.setOnCheckedChangeListener(checkedChangeListener);

        boolean time2DigitsValue = WidgetPreferences.time2Digits.preferenceBooleanGetValue(true);
        CheckBox time2Dig = (CheckBox) activity.findViewById(R.id.checkBoxHourAsTwoDigits);
        time2Dig.setChecked(time2DigitsValue);
        time2Dig.setOnCheckedChangeListener(checkedChangeListener);

        // The font and colour buttons show no current value here. They only open their preference
        // dialogs through onClickRedirect.
        Button timeFont = (Button) activity.findViewById(R.id.timeFont);
        timeFont.setOnClickListener(clickListener);

        Button timeColor = (Button) activity.findViewById(R.id.timeColor);
        timeColor.setOnClickListener(clickListener);


        // The outline colour button belongs to the outlines group in enumLayout, so it is greyed
        // out whenever outlines are off.
        Button timeOutlinesColor = (Button) activity.findViewById(R.id.timeOutlinesColor);
        timeOutlinesColor.setOnClickListener(clickListener);


        SeekBar timeTransparency  = (SeekBar)  activity.findViewById(R.id.timeTransparency);
        timeTransparency.setMax(WidgetPreferences.timeTransparency.preferenceSeekBarGetRange());
        timeTransparency.setProgress(WidgetPreferences.timeTransparency.preferenceSeekBarGetProgress());
        timeTransparency.setOnSeekBarChangeListener(seekBarListener);
        TextView timeTransparencyUnitsText = (TextView) activity.findViewById(R.id.timeTransparencyUnitsText);
        // Transparency gets a " %" suffix and outline width a " px" suffix (below).
        // onClickRedirect and onProgressChangedRedirect repeat the same suffixes, so the label
        // reads the same whichever path last updated it.
        timeTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeTransparency.preferenceSeekBarGetValue(true)) + " %");
        Button timeTransparencyButtonMinus = (Button) activity.findViewById(R.id.timeTransparencyButtonMinus);
        timeTransparencyButtonMinus.setOnClickListener(clickListener);
        Button timeTransparencyButtonPlus  = (Button) activity.findViewById(R.id.timeTransparencyButtonPlus);
        timeTransparencyButtonPlus.setOnClickListener(clickListener);


        // The outlines flag is kept in a local because it feeds three places: the outline-shadow
        // toggle's enabled state, the effective shadow flag and the outlines group in
        // enableParams.
        boolean timeOutlinesEnableBolValue = WidgetPreferences.timeOutlinesEnable.preferenceBooleanGetValue(true);
        ToggleButton timeEnableOutlines = (ToggleButton) activity.findViewById(R.id.timeEnableOutlines);
        timeEnableOutlines.setChecked(timeOutlinesEnableBolValue);
        timeEnableOutlines.setOnCheckedChangeListener(checkedChangeListener);


        SeekBar timeOutlinesWidth  = (SeekBar)  activity.findViewById(R.id.timeOutlinesWidth);
        timeOutlinesWidth.setMax(WidgetPreferences.timeOutlinesWidth.preferenceSeekBarGetRange());
        timeOutlinesWidth.setProgress(WidgetPreferences.timeOutlinesWidth.preferenceSeekBarGetProgress());
        timeOutlinesWidth.setOnSeekBarChangeListener(seekBarListener);
        TextView timeOutlinesWidthUnitsText = (TextView) activity.findViewById(R.id.timeOutlinesWidthUnitsText);
        timeOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
        Button timeOutlinesButtonMinus = (Button) activity.findViewById(R.id.timeOutlinesButtonMinus);
        timeOutlinesButtonMinus.setOnClickListener(clickListener);
        Button timeOutlinesButtonPlus  = (Button) activity.findViewById(R.id.timeOutlinesButtonPlus);
        timeOutlinesButtonPlus.setOnClickListener(clickListener);


        // The shadow toggle's stored value is the first operand of the effective shadow flag
        // computed at the end of this method.
        boolean timeShadowEnableBolValue = WidgetPreferences.timeShadowEnable.preferenceBooleanGetValue(true);
        ToggleButton timeShadowEnable = (ToggleButton) activity.findViewById(R.id.timeShadow);
        timeShadowEnable.setChecked(timeShadowEnableBolValue);
        timeShadowEnable.setOnCheckedChangeListener(checkedChangeListener);


        // Outline-shadow alone does not enable the shadow controls; it counts toward the effective
        // shadow flag only while outlines are also on.
        boolean timeShadowOutlinesBolValue = WidgetPreferences.timeShadowOutlinesEnable.preferenceBooleanGetValue(true);
        ToggleButton timeOutlinesShadow = (ToggleButton) activity.findViewById(R.id.timeOutlinesShadow);
        timeOutlinesShadow.setChecked(timeShadowOutlinesBolValue);
        timeOutlinesShadow.setOnCheckedChangeListener(checkedChangeListener);
        // This enables the toggle from the outlines flag alone. enableParams at the end of the
        // method applies the outlines-and-time rule to this same id.
        timeOutlinesShadow.setEnabled(timeOutlinesEnableBolValue);

        Button timeShadowColor = (Button) activity.findViewById(R.id.timeShadowColor);
        timeShadowColor.setOnClickListener(clickListener);


        // The radius and both offset controls are named timeRadius/timeXOffset/timeYOffset, but
        // they are backed by the timeShadowRadius, timeShadowXOffset and timeShadowYOffset
        // preferences. This pairing must match in onClickRedirect and onProgressChangedRedirect.
        SeekBar timeRadius = (SeekBar)  activity.findViewById(R.id.timeRadius);
        timeRadius.setMax(WidgetPreferences.timeShadowRadius.preferenceSeekBarGetRange());
        timeRadius.setProgress(WidgetPreferences.timeShadowRadius.preferenceSeekBarGetProgress());
        timeRadius.setOnSeekBarChangeListener(seekBarListener);
        TextView timeRadiusUnitsText = (TextView) activity.findViewById(R.id.timeRadiusUnitsText);
        timeRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeShadowRadius.preferenceSeekBarGetValue(true)));
        Button timeRadiusButtonMinus = (Button) activity.findViewById(R.id.timeRadiusButtonMinus);
        timeRadiusButtonMinus.setOnClickListener(clickListener);
        Button timeRadiusButtonPlus  = (Button) activity.findViewById(R.id.timeRadiusButtonPlus);
        timeRadiusButtonPlus.setOnClickListener(clickListener);


        SeekBar timeXOffset = (SeekBar)  activity.findViewById(R.id.timeXOffset);
        timeXOffset.setMax(WidgetPreferences.timeShadowXOffset.preferenceSeekBarGetRange());
        timeXOffset.setProgress(WidgetPreferences.timeShadowXOffset.preferenceSeekBarGetProgress());
        timeXOffset.setOnSeekBarChangeListener(seekBarListener);
        TextView timeXOffsetUnitsText = (TextView) activity.findViewById(R.id.timeXOffsetUnitsText);
        timeXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeShadowXOffset.preferenceSeekBarGetValue(true)));
        Button timeXOffsetButtonMinus = (Button) activity.findViewById(R.id.timeXOffsetButtonMinus);
        timeXOffsetButtonMinus.setOnClickListener(clickListener);
        Button timeXOffsetButtonPlus  = (Button) activity.findViewById(R.id.timeXOffsetButtonPlus);
        timeXOffsetButtonPlus.setOnClickListener(clickListener);


        SeekBar timeYOffset = (SeekBar)  activity.findViewById(R.id.timeYOffset);
        timeYOffset.setMax(WidgetPreferences.timeShadowYOffset.preferenceSeekBarGetRange());
        timeYOffset.setProgress(WidgetPreferences.timeShadowYOffset.preferenceSeekBarGetProgress());
        timeYOffset.setOnSeekBarChangeListener(seekBarListener);
        TextView timeYOffsetUnitsText = (TextView) activity.findViewById(R.id.timeYOffsetUnitsText);
        timeYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeShadowYOffset.preferenceSeekBarGetValue(true)));
        Button timeYOffsetButtonMinus = (Button) activity.findViewById(R.id.timeYOffsetButtonMinus);
        timeYOffsetButtonMinus.setOnClickListener(clickListener);
        Button timeYOffsetButtonPlus  = (Button) activity.findViewById(R.id.timeYOffsetButtonPlus);
        timeYOffsetButtonPlus.setOnClickListener(clickListener);

        // This checkbox is the customColorEnabled flag. It only decides whether the shadow colour
        // button can be pressed.
        boolean timeShadowEnableCustomColorBolValue = WidgetPreferences.timeShadowEnableCustomColor.preferenceBooleanGetValue(true);
        CheckBox timeOutlinesShadowEnableCustomColor = (CheckBox) activity.findViewById(R.id.timeOutlinesShadowEnableCustomColor);
        timeOutlinesShadowEnableCustomColor.setChecked(timeShadowEnableCustomColorBolValue);
        timeOutlinesShadowEnableCustomColor.setOnCheckedChangeListener(checkedChangeListener);


        // Disable not used controls based on actual state
        enableParams(activity, (timeShadowEnableBolValue || (timeShadowOutlinesBolValue && timeOutlinesEnableBolValue)), timeOutlinesEnableBolValue, timeShadowEnableCustomColorBolValue, timeEnable);

    }


    // Redirect callbacks

    /* ****************************************************************************
     *  CheckedChanged
     * ****************************************************************************/
    public static void onCheckedChangedRedirect (Activity activity, CompoundButton buttonView, boolean isChecked) {

        // Each toggle case stores the new value first, then recomputes enablement from stored
        // values, using isChecked in place of the flag that just changed. Checkboxes that affect
        // no other control are only stored.
        switch(buttonView.getId())
        {
            // Turning the master switch off disables everything except the switch and its label.
            // Turning it on restores each group according to its own flags, which are re-read here
            // rather than remembered from initPanel.
            case R.id.timeEnable:
                WidgetPreferences.timeEnable.preferenceBooleanNewValue(isChecked);
                // For example, with the shadow toggle off, outline-shadow on and outlines on,
                // isShadow is true, so re-enabling time also re-enables radius and offsets.
                boolean isShadow = WidgetPreferences.timeShadowEnable.preferenceBooleanGetValue(true) ||
                        (WidgetPreferences.timeShadowOutlinesEnable.preferenceBooleanGetValue(true) && WidgetPreferences.timeOutlinesEnable.preferenceBooleanGetValue(true));
                enableParams(activity, isShadow, WidgetPreferences.timeOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.timeShadowEnableCustomColor.preferenceBooleanGetValue(true), isChecked);
                break;

            // The hour-format flags are only persisted. Nothing on this panel changes state with
            // them.
            case R.id.checkBox24Hour:
                WidgetPreferences.time24H.preferenceBooleanNewValue(isChecked);
                break;

            case R.id.checkBoxHourAsTwoDigits:
                WidgetPreferences.time2Digits.preferenceBooleanNewValue(isChecked);
                break;

            // Outlines feed both the outlines group and the effective shadow flag. With the shadow
            // toggle off and outline-shadow on, unchecking outlines disables the outline controls
            // and the radius/offset controls together.
            case R.id.timeEnableOutlines:
                WidgetPreferences.timeOutlinesEnable.preferenceBooleanNewValue(isChecked);
                enableParams(activity, (WidgetPreferences.timeShadowEnable.preferenceBooleanGetValue(true) || (WidgetPreferences.timeShadowOutlinesEnable.preferenceBooleanGetValue(true) && isChecked)), isChecked, WidgetPreferences.timeShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.timeEnable.preferenceBooleanGetValue(true));
                break;

            // When the shadow toggle is on, the effective shadow flag is true no matter what the
            // outline settings are. Turning it off leaves the shadow controls enabled only if
            // outline-shadow and outlines are both on.
            case R.id.timeShadow:
                WidgetPreferences.timeShadowEnable.preferenceBooleanNewValue(isChecked);
                enableParams(activity, (isChecked || (WidgetPreferences.timeShadowOutlinesEnable.preferenceBooleanGetValue(true) && WidgetPreferences.timeOutlinesEnable.preferenceBooleanGetValue(true))), WidgetPreferences.timeOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.timeShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.timeEnable.preferenceBooleanGetValue(true));
                break;

            // Checking outline-shadow while outlines are off stores the value but leaves the
            // shadow controls disabled, since the effective flag also requires outlines.
            case R.id.timeOutlinesShadow:
                WidgetPreferences.timeShadowOutlinesEnable.preferenceBooleanNewValue(isChecked);
                enableParams(activity, (WidgetPreferences.timeShadowEnable.preferenceBooleanGetValue(true) || (isChecked && WidgetPreferences.timeOutlinesEnable.preferenceBooleanGetValue(true))), WidgetPreferences.timeOutlinesEnable.preferenceBooleanGetValue(true), WidgetPreferences.timeShadowEnableCustomColor.preferenceBooleanGetValue(true), WidgetPreferences.timeEnable.preferenceBooleanGetValue(true));
                break;

            // Only the shadow colour button depends on this flag. Re-running enableParams
            // re-applies the same states to every other control.
            case R.id.timeOutlinesShadowEnableCustomColor:
                WidgetPreferences.timeShadowEnableCustomColor.preferenceBooleanNewValue(isChecked);
                enableParams(activity, (WidgetPreferences.timeShadowEnable.preferenceBooleanGetValue(true) || (WidgetPreferences.timeShadowOutlinesEnable.preferenceBooleanGetValue(true) && WidgetPreferences.timeOutlinesEnable.preferenceBooleanGetValue(true))), WidgetPreferences.timeOutlinesEnable.preferenceBooleanGetValue(true), isChecked, WidgetPreferences.timeEnable.preferenceBooleanGetValue(true));
                break;

            // Ids that do not belong to this panel are ignored without storing anything.
            default:
                break;
        }
    }

    /* ****************************************************************************
     *  ClickRedirect
     * ****************************************************************************/
    public static void onClickRedirect (Activity activity, View v) {

        // Each minus/plus pair shares one case; the inner test on the id picks the direction. The
        // preference changes first and the SeekBar and label are then refreshed from it, so the
        // stored value is the single source for both.
        switch (v.getId())
        {
            case R.id.timeXPositionButtonMinus:
            case R.id.timeXPositionButtonPlus:

                // Any id in this case other than the minus button is treated as plus.
                if (v.getId() == R.id.timeXPositionButtonMinus) {
                    WidgetPreferences.timeXPos.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.timeXPos.preferenceSeekBarIncrease();
                }

                // Pushing the new progress into the SeekBar keeps the slider in step with the
                // value the buttons changed.
                SeekBar timeXPositionSb = (SeekBar) activity.findViewById(R.id.timeXPosition);
                timeXPositionSb.setProgress(WidgetPreferences.timeXPos.preferenceSeekBarGetProgress());
                // Set progress units text manually
                TextView timeXPositionUnitsText = (TextView) activity.findViewById(R.id.timeXPositionUnitsText);
                // The label is written directly because SeekBar notifies its listener only when
                // progress actually changes. A press that leaves the progress unchanged would
                // otherwise leave no callback to refresh the label.
                timeXPositionUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeXPos.preferenceSeekBarGetValue(true)));

                break;

            case R.id.timeYPositionButtonMinus:
            case R.id.timeYPositionButtonPlus:

                if (v.getId() == R.id.timeYPositionButtonMinus) {
                    WidgetPreferences.timeYPos.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.timeYPos.preferenceSeekBarIncrease();
                }

                // Same refresh as the X position case, against the Y position SeekBar and label
                // ids.
                SeekBar timeYPositionSb = (SeekBar) activity.findViewById(R.id.timeYPosition);
                timeYPositionSb.setProgress(WidgetPreferences.timeYPos.preferenceSeekBarGetProgress());
                // Set progress units text manually
                TextView timeYPositionUnitsText = (TextView) activity.findViewById(R.id.timeYPositionUnitsText);
                timeYPositionUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeYPos.preferenceSeekBarGetValue(true)));

                break;


            case R.id.timeSizeButtonMinus:
            case R.id.timeSizeButtonPlus:

                if (v.getId() == R.id.timeSizeButtonMinus) {
                    WidgetPreferences.timeSize.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.timeSize.preferenceSeekBarIncrease();
                }

                // The size SeekBar and label are refreshed the same way after the preference step.
                SeekBar timeSizeSb = (SeekBar) activity.findViewById(R.id.timeSize);
                timeSizeSb.setProgress(WidgetPreferences.timeSize.preferenceSeekBarGetProgress());
                // Set progress units text manually
                TextView timeSizeUnitsText = (TextView) activity.findViewById(R.id.timeSizeUnitsText);
                timeSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeSize.preferenceSeekBarGetValue(true)));

                break;


            case R.id.timeRotationButtonMinus:
            case R.id.timeRotationButtonPlus:

                if (v.getId() == R.id.timeRotationButtonMinus) {
                    WidgetPreferences.timeRotation.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.timeRotation.preferenceSeekBarIncrease();
                }

                // The rotation SeekBar and label are refreshed the same way after the preference
                // step.
                SeekBar timeRotationSb = (SeekBar) activity.findViewById(R.id.timeRotation);
                timeRotationSb.setProgress(WidgetPreferences.timeRotation.preferenceSeekBarGetProgress());
                // Set progress units text manually
                TextView timeRotationUnitsText = (TextView) activity.findViewById(R.id.timeRotationUnitsText);
                timeRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeRotation.preferenceSeekBarGetValue(true)));

                break;


            case R.id.timeFont:
                // The dialog is owned by the preference object. This method updates no control
                // after opening it.
                WidgetPreferences.timeFont.preferenceFontStartDialog(activity);
                break;


            case R.id.timeColor:
                // Opens the text colour dialog. Nothing on this panel displays the chosen colour.
                WidgetPreferences.timeColor.preferenceColorStartDialog(activity);
                break;

            case R.id.timeTransparencyButtonMinus:
            case R.id.timeTransparencyButtonPlus:

                if (v.getId() == R.id.timeTransparencyButtonMinus) {
                    WidgetPreferences.timeTransparency.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.timeTransparency.preferenceSeekBarIncrease();
                }

                SeekBar timeTransparencySb = (SeekBar) activity.findViewById(R.id.timeTransparency);
                timeTransparencySb.setProgress(WidgetPreferences.timeTransparency.preferenceSeekBarGetProgress());
                // Set progress units text manually
                TextView timeTransparencyUnitsText = (TextView) activity.findViewById(R.id.timeTransparencyUnitsText);
                // The label is rebuilt with the same " %" suffix as in initPanel.
                timeTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeTransparency.preferenceSeekBarGetValue(true)) + " %");

                break;


            case R.id.timeOutlinesColor:
                // This button is disabled unless outlines and time are both on, so a click only
                // reaches this case while outlines are active.
                WidgetPreferences.timeOutlinesColor.preferenceColorStartDialog(activity);
                break;

            case R.id.timeOutlinesButtonMinus:
            case R.id.timeOutlinesButtonPlus:

                if (v.getId() == R.id.timeOutlinesButtonMinus) {
                    WidgetPreferences.timeOutlinesWidth.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.timeOutlinesWidth.preferenceSeekBarIncrease();
                }

                SeekBar timeOutlinesWidthSb = (SeekBar) activity.findViewById(R.id.timeOutlinesWidth);
                timeOutlinesWidthSb.setProgress(WidgetPreferences.timeOutlinesWidth.preferenceSeekBarGetProgress());
                // Set progress units text manually
                TextView timeOutlinesWidthUnitsText = (TextView) activity.findViewById(R.id.timeOutlinesWidthUnitsText);
                // The label is rebuilt with the same " px" suffix as in initPanel and
                // onProgressChangedRedirect.
                timeOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");

                break;

            case R.id.timeShadowColor:
                // The button id is timeShadowColor, but the preference it edits is
                // timeShadowCustomColor. enumLayout enables it only when the shadow, custom colour
                // and time flags are all true.
                WidgetPreferences.timeShadowCustomColor.preferenceColorStartDialog(activity);
                break;

            case R.id.timeRadiusButtonMinus:
            case R.id.timeRadiusButtonPlus:

                if (v.getId() == R.id.timeRadiusButtonMinus) {
                    WidgetPreferences.timeShadowRadius.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.timeShadowRadius.preferenceSeekBarIncrease();
                }

                // The radius SeekBar is backed by timeShadowRadius, so progress is read from that
                // preference, not from one named after the control.
                SeekBar timeRadiusSb = (SeekBar) activity.findViewById(R.id.timeRadius);
                timeRadiusSb.setProgress(WidgetPreferences.timeShadowRadius.preferenceSeekBarGetProgress());
                // Set progress units text manually
                TextView timeRadiusUnitsText = (TextView) activity.findViewById(R.id.timeRadiusUnitsText);
                timeRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeShadowRadius.preferenceSeekBarGetValue(true)));

                break;

            case R.id.timeXOffsetButtonMinus:
            case R.id.timeXOffsetButtonPlus:

                if (v.getId() == R.id.timeXOffsetButtonMinus) {
                    WidgetPreferences.timeShadowXOffset.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.timeShadowXOffset.preferenceSeekBarIncrease();
                }

                // The X offset SeekBar is refreshed from timeShadowXOffset.
                SeekBar timeXOffsetSb = (SeekBar) activity.findViewById(R.id.timeXOffset);
                timeXOffsetSb.setProgress(WidgetPreferences.timeShadowXOffset.preferenceSeekBarGetProgress());
                // Set progress units text manually
                TextView timeXOffsetUnitsText = (TextView) activity.findViewById(R.id.timeXOffsetUnitsText);
                timeXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeShadowXOffset.preferenceSeekBarGetValue(true)));

                break;

            case R.id.timeYOffsetButtonMinus:
            case R.id.timeYOffsetButtonPlus:

                if (v.getId() == R.id.timeYOffsetButtonMinus) {
                    WidgetPreferences.timeShadowYOffset.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.timeShadowYOffset.preferenceSeekBarIncrease();
                }

                // The Y offset SeekBar is refreshed from timeShadowYOffset.
                SeekBar timeYOffsetSb = (SeekBar) activity.findViewById(R.id.timeYOffset);
                timeYOffsetSb.setProgress(WidgetPreferences.timeShadowYOffset.preferenceSeekBarGetProgress());
                // Set progress units text manually
                TextView timeYOffsetUnitsText = (TextView) activity.findViewById(R.id.timeYOffsetUnitsText);
                timeYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeShadowYOffset.preferenceSeekBarGetValue(true)));

                break;

            default:
                break;
        }

    }

    /* ****************************************************************************
     *  StopTrackingTouch
     * ****************************************************************************/
    public static void onStopTrackingTouchRedirect (Activity activity, SeekBar seekBar) {

    }

    /* ****************************************************************************
     *  StartTrackingTouch
     * ****************************************************************************/
    public static void onStartTrackingTouchRedirect (Activity activity, SeekBar seekBar) {

    }

    /* ****************************************************************************
     *  ProgressChanged
     * ****************************************************************************/
    public static void onProgressChangedRedirect (Activity activity, SeekBar seekBar, int progress, boolean fromUser) {

        // The value is stored whether or not fromUser is set, so setProgress calls from
        // onClickRedirect also land here. Storing a progress just read from the preference writes
        // the same value back.
        switch (seekBar.getId()) {

            case R.id.timeXPosition:
                // The new progress must be stored before the label reads
                // preferenceSeekBarGetValue(true); in the other order the label would show the
                // previous value.
                WidgetPreferences.timeXPos.preferenceSeekBarNewValue(progress);
                TextView timeXPosUnitsText = (TextView) activity.findViewById(R.id.timeXPositionUnitsText);
                timeXPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeXPos.preferenceSeekBarGetValue(true)));
                break;

            case R.id.timeYPosition:
                // Y position follows the same store-then-label order.
                WidgetPreferences.timeYPos.preferenceSeekBarNewValue(progress);
                TextView timeYPosUnitsText = (TextView) activity.findViewById(R.id.timeYPositionUnitsText);
                timeYPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeYPos.preferenceSeekBarGetValue(true)));
                break;

            case R.id.timeSize:
                // Size follows the same store-then-label order.
                WidgetPreferences.timeSize.preferenceSeekBarNewValue(progress);
                TextView timeSizeUnitsText = (TextView) activity.findViewById(R.id.timeSizeUnitsText);
                timeSizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeSize.preferenceSeekBarGetValue(true)));
                break;

            case R.id.timeRotation:
                // Rotation follows the same store-then-label order.
                WidgetPreferences.timeRotation.preferenceSeekBarNewValue(progress);
                TextView timeRotationUnitsText = (TextView) activity.findViewById(R.id.timeRotationUnitsText);
                timeRotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeRotation.preferenceSeekBarGetValue(true)));
                break;

            case R.id.timeTransparency:
                WidgetPreferences.timeTransparency.preferenceSeekBarNewValue(progress);
                TextView timeTransparencyUnitsText = (TextView) activity.findViewById(R.id.timeTransparencyUnitsText);
                // The " %" suffix keeps this label identical to the ones written by initPanel and
                // onClickRedirect.
                timeTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeTransparency.preferenceSeekBarGetValue(true)) + " %");
                break;

            case R.id.timeOutlinesWidth:
                WidgetPreferences.timeOutlinesWidth.preferenceSeekBarNewValue(progress);
                TextView timeOutlinesWidthUnitsText = (TextView) activity.findViewById(R.id.timeOutlinesWidthUnitsText);
                // The " px" suffix keeps this label identical to the ones written by initPanel and
                // onClickRedirect.
                timeOutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeOutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
                break;

            case R.id.timeRadius:
                // Control id timeRadius is stored into timeShadowRadius, the same pairing used
                // elsewhere in this class.
                WidgetPreferences.timeShadowRadius.preferenceSeekBarNewValue(progress);
                TextView timeRadiusUnitsText = (TextView) activity.findViewById(R.id.timeRadiusUnitsText);
                timeRadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeShadowRadius.preferenceSeekBarGetValue(true)));
                break;

            case R.id.timeXOffset:
                // Control id timeXOffset is stored into timeShadowXOffset.
                WidgetPreferences.timeShadowXOffset.preferenceSeekBarNewValue(progress);
                TextView timeXOffsetUnitsText = (TextView) activity.findViewById(R.id.timeXOffsetUnitsText);
                timeXOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeShadowXOffset.preferenceSeekBarGetValue(true)));
                break;

            case R.id.timeYOffset:
                // Control id timeYOffset is stored into timeShadowYOffset.
                WidgetPreferences.timeShadowYOffset.preferenceSeekBarNewValue(progress);
                TextView timeYOffsetUnitsText = (TextView) activity.findViewById(R.id.timeYOffsetUnitsText);
                timeYOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.timeShadowYOffset.preferenceSeekBarGetValue(true)));
                break;

            // Progress changes from SeekBars that are not on this panel are ignored.
            default:
                break;
        }

    }

    /* ****************************************************************************
     *  FontPreferenceChanged
     * ****************************************************************************/
    public static void onFontPreferenceChangedRedirect (Activity activity, String fontName, String fontFileName, boolean useFromFile) {

    }

    /* ****************************************************************************
     *  ColorPreferenceChanged
     * ****************************************************************************/
    public static void onColorPreferenceChangedRedirect (Activity activity, int newColor) {

    }

    /* ****************************************************************************
     *  ItemSelected
     * ****************************************************************************/
    public static void onItemSelectedRedirect (Activity activity, AdapterView<?> parent, View view, int position, long id) {

    }

    /* ****************************************************************************
     *  TouchEventCallback
     * ****************************************************************************/
    public static Point onTouchEvent (Activity activity, Point startPoint, MotionEvent event) {
        // Dragging moves the time display only while it is enabled. Otherwise this returns null,
        // and callers must handle a null point.
        if (WidgetPreferences.timeEnable.preferenceBooleanGetValue(true)) {
            // The X/Y position preferences and the ids of their SeekBars and labels are handed to
            // the common helper, so a drag targets the same controls that the buttons and sliders
            // on this panel update. Its returned point is passed straight through.
            return DetailsFragmentCommonHelper.onTouchEvent(activity, startPoint, event, WidgetPreferences.timeXPos, WidgetPreferences.timeYPos, R.id.timeXPosition, R.id.timeXPositionUnitsText, R.id.timeYPosition, R.id.timeYPositionUnitsText);
        } else {
            return null;
        }
    }
}
