/*
 * Binds the settings panel for the second date display to its stored preferences. initPanel reads
 * each value from WidgetPreferences into the panel's switches, spinners, seek bars and labels,
 * then attaches the caller's listeners. The redirect methods take those listeners' events back by
 * view id: they write the new value to the matching preference and refresh the affected labels or
 * enabled states. Every control is fetched with findViewById, so the panel layout must already be
 * in the activity. initPanel also fills the static locale lists that onItemSelectedRedirect later
 * indexes by spinner position.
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

/**
 * Only static methods, plus two static lists shared between filling the locale spinner and
 * handling its selection.
 */
public class DetailsFragmentPanel4Helper {
    /**
     * Texts shown in the locale spinner. Position 0 is the localized "default" entry and is
     * followed by one entry per available locale. The order matches locListCode, so a spinner
     * position means the same thing in both lists.
     */
    private static List<String> locListDisp;
    /**
     * Locale codes parallel to locListDisp: the spinner position p stores locListCode.get(p). The
     * list stays null until initdate2LocaleSpinner runs, so a locale selection handled before that
     * call has no list to look up.
     */
    private static List<String> locListCode;

    /**
     * Walks the view tree depth first and sets each leaf view's enabled state from its id group.
     * Nested LinearLayouts are recursed into but are never enabled or disabled themselves; any
     * other container type counts as a leaf. Every branch except the master switch ANDs in
     * enabledate2, so switching the date off greys out the whole panel in one pass. For example,
     * with enabledate2 true and enableCustomdate2Format false, the format spinner ends up enabled
     * and the custom format button disabled.
     */
    private static void enumLayout(LinearLayout ll, boolean enableCustomdate2Format, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enabledate2) {
        int childcount = ll.getChildCount();
        for (int i = 0; i < childcount; i++) {
            View v = ll.getChildAt(i);
            if (v instanceof LinearLayout) {
                enumLayout((LinearLayout) v, enableCustomdate2Format, enableShadow, enableOutlines, customColorEnabled, enabledate2);
            } else {
                // Views without a matching id, including views with no id at all, fall through to
                // the default branch and follow only enabledate2.
                switch (v.getId()) {
                    // The master switch and its label are left alone so the user can always turn
                    // the date back on.
                    case R.id.date2Enable:
                    case R.id.date2EnableText:
                        break;
                    // The predefined format spinner and the custom format button are mutually
                    // exclusive: exactly one of them can be enabled while the date is on.
                    case R.id.date2Format:
                    case R.id.date2FormatText:
                        v.setEnabled(!enableCustomdate2Format && enabledate2);
                        break;
                    case R.id.date2CustomFormat:
                        v.setEnabled(enableCustomdate2Format && enabledate2);
                        break;
                    // Outline controls depend on the outlines flag. The list includes the
                    // outline-shadow toggle and its label, so that toggle cannot be changed while
                    // outlines are off.
                    case R.id.date2OutlinesColor:
                    case R.id.date2OutlinesButtonMinus:
                    case R.id.date2OutlinesWidth:
                    case R.id.date2OutlinesWidthText:
                    case R.id.date2OutlinesWidthUnitsText:
                    case R.id.date2OutlinesButtonPlus:
                    case R.id.date2OutlinesShadow:
                    case R.id.date2OutlinesShadowText:
                        v.setEnabled(enableOutlines && enabledate2);
                        break;
                    // Shadow detail controls: the custom-color checkbox, the radius and both
                    // offsets. Every caller passes enableShadow as textShadow || (outlineShadow &&
                    // outlines), so these stay usable when only the outline shadow is active.
                    case R.id.date2OutlinesShadowEnableCustomColor:
                    case R.id.date2RadiusButtonMinus:
                    case R.id.date2Radius:
                    case R.id.date2RadiusText:
                    case R.id.date2RadiusUnitsText:
                    case R.id.date2RadiusButtonPlus:
                    case R.id.date2XOffsetButtonMinus:
                    case R.id.date2XOffset:
                    case R.id.date2XOffsetText:
                    case R.id.date2XOffsetUnitsText:
                    case R.id.date2XOffsetButtonPlus:
                    case R.id.date2YOffset:
                    case R.id.date2YOffsetText:
                    case R.id.date2YOffsetUnitsText:
                    case R.id.date2YOffsetButtonMinus:
                    case R.id.date2YOffsetButtonPlus:
                        v.setEnabled(enableShadow && enabledate2);
                        break;
                    // The shadow color button needs both the shadow group and the custom-color
                    // flag. For example, with shadow on and custom color off, it is disabled while
                    // the radius and offset controls stay enabled.
                    case R.id.date2ShadowColor:
                        v.setEnabled(enableShadow && customColorEnabled && enabledate2);
                        break;
                    // Covers position, size, rotation, font, color, transparency, the locale
                    // spinner, the custom-format checkbox and the outline and shadow toggles
                    // themselves.
                    default:
                        v.setEnabled(enabledate2);
                }
            }
        }
    }

    /**
     * Starts the walk at layout4_main. Every enabled state in the panel is recomputed from the
     * five flags, not only the controls whose flag changed.
     */
    private static void enableParams(Activity activity, boolean enableCustomdate2Format, boolean enableShadow, boolean enableOutlines, boolean customColorEnabled, boolean enabledate2) {
        LinearLayout lay4 = (LinearLayout) activity.findViewById(R.id.layout4_main);
        enumLayout(lay4, enableCustomdate2Format, enableShadow, enableOutlines, customColorEnabled, enabledate2);
    }

    /**
     * Fills the format spinner with the formats DateFormatHelper builds for the currently stored
     * locale, then selects the stored format index. initPanel does not call this; the spinner is
     * filled here when a locale selection passes through onItemSelectedRedirect.
     */
    protected static void initdate2FormatSpinner(Activity activity, Spinner date2FormatSp) {
        List<String> dfList = DateFormatHelper.initDateFormats(activity, WidgetPreferences.date2Locale.preferenceStringGetValue(true));

        ArrayAdapter<String> date2FormatAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, dfList);
        date2FormatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        date2FormatSp.setAdapter(date2FormatAdapter);

        // The stored integer is used directly as a list position. It therefore refers to the order
        // of the list DateFormatHelper returns for the current locale.
        date2FormatSp.setSelection(WidgetPreferences.date2Format.preferenceIntegerGetValue(true));
    }

    /**
     * Builds both locale lists in the same order and picks the entry whose code matches the stored
     * locale. The +1 skips the "default" entry at position 0. For example, a stored value equal to
     * avloc[3].toString() gives selectedItem 4. A null value, "default", or a code with no match
     * leaves the selection at 0. If several locales match, the last one wins.
     */
    protected static void initdate2LocaleSpinner(Activity activity, Spinner date2LocaleSp) {
        Locale[] avloc = Locale.getAvailableLocales();

        int selectedItem = 0;

        // Both lists are replaced on each call, so the position-to-code mapping always matches the
        // adapter built by this call.
        locListDisp = new ArrayList<String>();
        locListCode = new ArrayList<String>();

        locListDisp.add(activity.getString(R.string.txt_default));
        locListCode.add("default");
        // Compared against Locale.toString(), the language_COUNTRY form such as "en_US", which is
        // also the form added to locListCode.
        String selectedLocale = WidgetPreferences.date2Locale.preferenceStringGetValue(true);
        for (int i = 0; i < avloc.length; i++) {
            locListDisp.add(avloc[i].getDisplayName());
            if (selectedLocale != null && selectedLocale.equals(avloc[i].toString())) {
                selectedItem = i + 1;
            }
            locListCode.add(avloc[i].toString());
        }

        // Creating adapter for spinner
        ArrayAdapter<String> date2LocaleAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, locListDisp);
        date2LocaleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        date2LocaleSp.setAdapter(date2LocaleAdapter);
        // Selects the entry after the adapter is set, so the index falls within the list just
        // built.
        date2LocaleSp.setSelection(selectedItem);
    }

    /**
     * Reads every stored value into its control and then attaches the listener. Each switch,
     * checkbox and toggle gets setChecked before setOnCheckedChangeListener, and each seek bar
     * gets setProgress before setOnSeekBarChangeListener. Because of that order, filling in the
     * initial values does not call the listeners back and does not write the same values to the
     * preferences again. Ends by computing every enabled state once through enableParams.
     */
    public static void initPanel(Activity activity, View.OnClickListener clickListener,
                                 CompoundButton.OnCheckedChangeListener checkedChangeListener,
                                 SeekBar.OnSeekBarChangeListener seekBarListener,
                                 AdapterView.OnItemSelectedListener itemSelectedListener) {
        // This flag is also the last argument of enableParams below, which greys out the whole
        // panel when it is false.
        boolean date2Enable = WidgetPreferences.date2Enable.preferenceBooleanGetValue(true);
        Switch date2EnableBtn = (Switch) activity.findViewById(R.id.date2Enable);
        date2EnableBtn.setChecked(date2Enable);
        date2EnableBtn.setOnCheckedChangeListener(checkedChangeListener);

        Spinner date2FormatSp = (Spinner) activity.findViewById(R.id.date2Format);
        Spinner date2LocaleSp = (Spinner) activity.findViewById(R.id.date2Locale);
        // Only the locale spinner is filled here. The format spinner gets its list from
        // initdate2FormatSpinner when the locale selection is handled.
        initdate2LocaleSpinner(activity, date2LocaleSp);

        date2FormatSp.setOnItemSelectedListener(itemSelectedListener);
        date2LocaleSp.setOnItemSelectedListener(itemSelectedListener);

        boolean date2EnableCustomFormatValue = WidgetPreferences.date2EnableCustomFormat.preferenceBooleanGetValue(true);
        CheckBox date2EnableCustomFormat = (CheckBox) activity.findViewById(R.id.date2EnableCustomFormat);
        date2EnableCustomFormat.setChecked(date2EnableCustomFormatValue);
        date2EnableCustomFormat.setOnCheckedChangeListener(checkedChangeListener);

        Button date2CustomFormat = (Button) activity.findViewById(R.id.date2CustomFormat);
        date2CustomFormat.setOnClickListener(clickListener);

        // Each seek bar gets setMax before setProgress. Otherwise a stored progress above
        // SeekBar's default maximum of 100 would be clamped.
        SeekBar date2XPos = (SeekBar) activity.findViewById(R.id.date2XPosition);
        date2XPos.setMax(WidgetPreferences.date2XPos.preferenceSeekBarGetRange());
        date2XPos.setProgress(WidgetPreferences.date2XPos.preferenceSeekBarGetProgress());
        date2XPos.setOnSeekBarChangeListener(seekBarListener);

        TextView date2XPosUnitsText = (TextView) activity.findViewById(R.id.date2XPositionUnitsText);
        // The label shows preferenceSeekBarGetValue, not the bar's raw progress. With a stored
        // value of 12 it reads " : 12".
        date2XPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2XPos.preferenceSeekBarGetValue(true)));

        Button date2XPositionButtonMinus = (Button) activity.findViewById(R.id.date2XPositionButtonMinus);
        date2XPositionButtonMinus.setOnClickListener(clickListener);

        Button date2XPositionButtonPlus = (Button) activity.findViewById(R.id.date2XPositionButtonPlus);
        date2XPositionButtonPlus.setOnClickListener(clickListener);

        SeekBar date2YPos = (SeekBar) activity.findViewById(R.id.date2YPosition);
        date2YPos.setMax(WidgetPreferences.date2YPos.preferenceSeekBarGetRange());
        date2YPos.setProgress(WidgetPreferences.date2YPos.preferenceSeekBarGetProgress());
        date2YPos.setOnSeekBarChangeListener(seekBarListener);

        TextView date2YPosUnitsText = (TextView) activity.findViewById(R.id.date2YPositionUnitsText);
        date2YPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2YPos.preferenceSeekBarGetValue(true)));

        Button date2YPositionButtonMinus = (Button) activity.findViewById(R.id.date2YPositionButtonMinus);
        date2YPositionButtonMinus.setOnClickListener(clickListener);

        Button date2YPositionButtonPlus = (Button) activity.findViewById(R.id.date2YPositionButtonPlus);
        date2YPositionButtonPlus.setOnClickListener(clickListener);

        SeekBar date2Size = (SeekBar) activity.findViewById(R.id.date2Size);
        date2Size.setMax(WidgetPreferences.date2Size.preferenceSeekBarGetRange());
        date2Size.setProgress(WidgetPreferences.date2Size.preferenceSeekBarGetProgress());
        date2Size.setOnSeekBarChangeListener(seekBarListener);

        TextView date2SizeUnitsText = (TextView) activity.findViewById(R.id.date2SizeUnitsText);
        date2SizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2Size.preferenceSeekBarGetValue(true)));

        Button date2SizeButtonMinus = (Button) activity.findViewById(R.id.date2SizeButtonMinus);
        date2SizeButtonMinus.setOnClickListener(clickListener);

        Button date2SizeButtonPlus = (Button) activity.findViewById(R.id.date2SizeButtonPlus);
        date2SizeButtonPlus.setOnClickListener(clickListener);

        SeekBar date2Rotation = (SeekBar) activity.findViewById(R.id.date2Rotation);
        date2Rotation.setMax(WidgetPreferences.date2Rotation.preferenceSeekBarGetRange());
        date2Rotation.setProgress(WidgetPreferences.date2Rotation.preferenceSeekBarGetProgress());
        date2Rotation.setOnSeekBarChangeListener(seekBarListener);

        TextView date2RotationUnitsText = (TextView) activity.findViewById(R.id.date2RotationUnitsText);
        date2RotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2Rotation.preferenceSeekBarGetValue(true)));

        Button date2RotationButtonMinus = (Button) activity.findViewById(R.id.date2RotationButtonMinus);
        date2RotationButtonMinus.setOnClickListener(clickListener);

        Button date2RotationButtonPlus = (Button) activity.findViewById(R.id.date2RotationButtonPlus);
        date2RotationButtonPlus.setOnClickListener(clickListener);

        Button date2Font = (Button) activity.findViewById(R.id.date2Font);
        date2Font.setOnClickListener(clickListener);

        Button date2Color = (Button) activity.findViewById(R.id.date2Color);
        date2Color.setOnClickListener(clickListener);

        Button date2OutlinesColor = (Button) activity.findViewById(R.id.date2OutlinesColor);
        date2OutlinesColor.setOnClickListener(clickListener);

        SeekBar date2Transparency = (SeekBar) activity.findViewById(R.id.date2Transparency);
        date2Transparency.setMax(WidgetPreferences.date2Transparency.preferenceSeekBarGetRange());
        date2Transparency.setProgress(WidgetPreferences.date2Transparency.preferenceSeekBarGetProgress());
        date2Transparency.setOnSeekBarChangeListener(seekBarListener);

        TextView date2TransparencyUnitsText = (TextView) activity.findViewById(R.id.date2TransparencyUnitsText);
        // Transparency adds a percent suffix, for example " : 40 %".
        date2TransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2Transparency.preferenceSeekBarGetValue(true)) + " %");

        Button date2TransparencyButtonMinus = (Button) activity.findViewById(R.id.date2TransparencyButtonMinus);
        date2TransparencyButtonMinus.setOnClickListener(clickListener);

        Button date2TransparencyButtonPlus = (Button) activity.findViewById(R.id.date2TransparencyButtonPlus);
        date2TransparencyButtonPlus.setOnClickListener(clickListener);

        boolean date2OutlinesEnableBolValue = WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true);
        ToggleButton date2EnableOutlines = (ToggleButton) activity.findViewById(R.id.date2EnableOutlines);
        date2EnableOutlines.setChecked(date2OutlinesEnableBolValue);
        date2EnableOutlines.setOnCheckedChangeListener(checkedChangeListener);

        SeekBar date2OutlinesWidth = (SeekBar) activity.findViewById(R.id.date2OutlinesWidth);
        date2OutlinesWidth.setMax(WidgetPreferences.date2OutlinesWidth.preferenceSeekBarGetRange());
        date2OutlinesWidth.setProgress(WidgetPreferences.date2OutlinesWidth.preferenceSeekBarGetProgress());
        date2OutlinesWidth.setOnSeekBarChangeListener(seekBarListener);

        TextView date2OutlinesWidthUnitsText = (TextView) activity.findViewById(R.id.date2OutlinesWidthUnitsText);
        // Outline width adds a pixel suffix, for example " : 3 px".
        date2OutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2OutlinesWidth.preferenceSeekBarGetValue(true)) + " px");

        Button date2OutlinesButtonMinus = (Button) activity.findViewById(R.id.date2OutlinesButtonMinus);
        date2OutlinesButtonMinus.setOnClickListener(clickListener);

        Button date2OutlinesButtonPlus = (Button) activity.findViewById(R.id.date2OutlinesButtonPlus);
        date2OutlinesButtonPlus.setOnClickListener(clickListener);

        boolean date2ShadowEnableBolValue = WidgetPreferences.date2ShadowEnable.preferenceBooleanGetValue(true);
        ToggleButton date2ShadowEnable = (ToggleButton) activity.findViewById(R.id.date2Shadow);
        date2ShadowEnable.setChecked(date2ShadowEnableBolValue);
        date2ShadowEnable.setOnCheckedChangeListener(checkedChangeListener);

        boolean date2ShadowOutlinesBolValue = WidgetPreferences.date2ShadowOutlinesEnable.preferenceBooleanGetValue(true);
        ToggleButton date2OutlinesShadow = (ToggleButton) activity.findViewById(R.id.date2OutlinesShadow);
        date2OutlinesShadow.setChecked(date2ShadowOutlinesBolValue);
        date2OutlinesShadow.setOnCheckedChangeListener(checkedChangeListener);
        // Enabled from the outlines flag alone here. The enableParams call at the end sets it
        // again to outlines && date2Enable.
        date2OutlinesShadow.setEnabled(date2OutlinesEnableBolValue);

        TextView date2OutlinesShadowText = (TextView) activity.findViewById(R.id.date2OutlinesShadowText);
        date2OutlinesShadowText.setEnabled(date2OutlinesEnableBolValue);

        Button date2ShadowColor = (Button) activity.findViewById(R.id.date2ShadowColor);
        date2ShadowColor.setOnClickListener(clickListener);

        SeekBar date2Radius = (SeekBar) activity.findViewById(R.id.date2Radius);
        // The radius and offset bars have ids without "Shadow", but they read and write the
        // date2Shadow* preferences. onClickRedirect and onProgressChangedRedirect use the same
        // pairing.
        date2Radius.setMax(WidgetPreferences.date2ShadowRadius.preferenceSeekBarGetRange());
        date2Radius.setProgress(WidgetPreferences.date2ShadowRadius.preferenceSeekBarGetProgress());
        date2Radius.setOnSeekBarChangeListener(seekBarListener);

        TextView date2RadiusUnitsText = (TextView) activity.findViewById(R.id.date2RadiusUnitsText);
        date2RadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2ShadowRadius.preferenceSeekBarGetValue(true)));

        Button date2RadiusButtonMinus = (Button) activity.findViewById(R.id.date2RadiusButtonMinus);
        date2RadiusButtonMinus.setOnClickListener(clickListener);

        Button date2RadiusButtonPlus = (Button) activity.findViewById(R.id.date2RadiusButtonPlus);
        date2RadiusButtonPlus.setOnClickListener(clickListener);

        SeekBar date2XOffset = (SeekBar) activity.findViewById(R.id.date2XOffset);
        date2XOffset.setMax(WidgetPreferences.date2ShadowXOffset.preferenceSeekBarGetRange());
        date2XOffset.setProgress(WidgetPreferences.date2ShadowXOffset.preferenceSeekBarGetProgress());
        date2XOffset.setOnSeekBarChangeListener(seekBarListener);

        TextView date2XOffsetUnitsText = (TextView) activity.findViewById(R.id.date2XOffsetUnitsText);
        date2XOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2ShadowXOffset.preferenceSeekBarGetValue(true)));

        Button date2XOffsetButtonMinus = (Button) activity.findViewById(R.id.date2XOffsetButtonMinus);
        date2XOffsetButtonMinus.setOnClickListener(clickListener);

        Button date2XOffsetButtonPlus = (Button) activity.findViewById(R.id.date2XOffsetButtonPlus);
        date2XOffsetButtonPlus.setOnClickListener(clickListener);

        SeekBar date2YOffset = (SeekBar) activity.findViewById(R.id.date2YOffset);
        date2YOffset.setMax(WidgetPreferences.date2ShadowYOffset.preferenceSeekBarGetRange());
        date2YOffset.setProgress(WidgetPreferences.date2ShadowYOffset.preferenceSeekBarGetProgress());
        date2YOffset.setOnSeekBarChangeListener(seekBarListener);

        TextView date2YOffsetUnitsText = (TextView) activity.findViewById(R.id.date2YOffsetUnitsText);
        date2YOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2ShadowYOffset.preferenceSeekBarGetValue(true)));

        Button date2YOffsetButtonMinus = (Button) activity.findViewById(R.id.date2YOffsetButtonMinus);
        date2YOffsetButtonMinus.setOnClickListener(clickListener);

        Button date2YOffsetButtonPlus = (Button) activity.findViewById(R.id.date2YOffsetButtonPlus);
        date2YOffsetButtonPlus.setOnClickListener(clickListener);

        boolean date2ShadowEnableCustomColorBolValue = WidgetPreferences.date2ShadowEnableCustomColor.preferenceBooleanGetValue(true);
        CheckBox date2OutlinesShadowEnableCustomColor = (CheckBox) activity.findViewById(R.id.date2OutlinesShadowEnableCustomColor);
        date2OutlinesShadowEnableCustomColor.setChecked(date2ShadowEnableCustomColorBolValue);
        date2OutlinesShadowEnableCustomColor.setOnCheckedChangeListener(checkedChangeListener);

        // Combines the shadow flags. For example, shadow false, outline shadow true and outlines
        // false gives false, so the radius and offset controls are disabled.
        enableParams(activity,
                date2EnableCustomFormatValue,
                date2ShadowEnableBolValue || (date2ShadowOutlinesBolValue && date2OutlinesEnableBolValue),
                date2OutlinesEnableBolValue,
                date2ShadowEnableCustomColorBolValue,
                date2Enable);
    }

    /**
     * Each case stores the new checked state first, then recomputes all enabled states. The flag
     * that changed comes from isChecked; the others are read back from the preferences. Any toggle
     * that changes the shadow group rule (text shadow, outline shadow or outlines) updates the
     * shadow detail controls as well.
     */
    public static void onCheckedChangedRedirect(Activity activity, CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Switching the date on or off recomputes the whole panel using the stored sub-flags,
            // so the detail controls come back in the same state they were in.
            case R.id.date2Enable:
                WidgetPreferences.date2Enable.preferenceBooleanNewValue(isChecked);
                boolean shadowParamsOnEnable = WidgetPreferences.date2ShadowEnable.preferenceBooleanGetValue(true) ||
                        (WidgetPreferences.date2ShadowOutlinesEnable.preferenceBooleanGetValue(true) &&
                            WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true));
                enableParams(activity,
                        WidgetPreferences.date2EnableCustomFormat.preferenceBooleanGetValue(true),
                        shadowParamsOnEnable,
                        WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true),
                        WidgetPreferences.date2ShadowEnableCustomColor.preferenceBooleanGetValue(true),
                        isChecked);
                break;
            // Swaps which of the format spinner and the custom format button is enabled.
            case R.id.date2EnableCustomFormat:
                WidgetPreferences.date2EnableCustomFormat.preferenceBooleanNewValue(isChecked);
                enableParams(activity, isChecked,
                        WidgetPreferences.date2ShadowEnable.preferenceBooleanGetValue(true) ||
                                (WidgetPreferences.date2ShadowOutlinesEnable.preferenceBooleanGetValue(true) &&
                                        WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true)),
                        WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true),
                        WidgetPreferences.date2ShadowEnableCustomColor.preferenceBooleanGetValue(true),
                        WidgetPreferences.date2Enable.preferenceBooleanGetValue(true));
                break;
            // Outlines feed two groups: the outline controls directly and the shadow group through
            // outlineShadow && outlines.
            case R.id.date2EnableOutlines:
                WidgetPreferences.date2OutlinesEnable.preferenceBooleanNewValue(isChecked);
                boolean shadowParamsOnOutlines = WidgetPreferences.date2ShadowEnable.preferenceBooleanGetValue(true) ||
                        (WidgetPreferences.date2ShadowOutlinesEnable.preferenceBooleanGetValue(true) && isChecked);
                enableParams(activity,
                        WidgetPreferences.date2EnableCustomFormat.preferenceBooleanGetValue(true),
                        shadowParamsOnOutlines,
                        isChecked,
                        WidgetPreferences.date2ShadowEnableCustomColor.preferenceBooleanGetValue(true),
                        WidgetPreferences.date2Enable.preferenceBooleanGetValue(true));
                break;
            // The shadow group is enabled either by this toggle or by an active outline shadow.
            // Turning the text shadow off therefore keeps the group enabled while an outline
            // shadow is still on.
            case R.id.date2Shadow:
                WidgetPreferences.date2ShadowEnable.preferenceBooleanNewValue(isChecked);
                boolean shadowParamsOnShadow = isChecked || (WidgetPreferences.date2ShadowOutlinesEnable.preferenceBooleanGetValue(true) &&
                        WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true));
                enableParams(activity,
                        WidgetPreferences.date2EnableCustomFormat.preferenceBooleanGetValue(true),
                        shadowParamsOnShadow,
                        WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true),
                        WidgetPreferences.date2ShadowEnableCustomColor.preferenceBooleanGetValue(true),
                        WidgetPreferences.date2Enable.preferenceBooleanGetValue(true));
                break;
            // The outline shadow only counts toward the shadow group while outlines are also on.
            case R.id.date2OutlinesShadow:
                WidgetPreferences.date2ShadowOutlinesEnable.preferenceBooleanNewValue(isChecked);
                boolean shadowParamsOnOutlinesShadow = WidgetPreferences.date2ShadowEnable.preferenceBooleanGetValue(true) ||
                        (isChecked && WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true));
                enableParams(activity,
                        WidgetPreferences.date2EnableCustomFormat.preferenceBooleanGetValue(true),
                        shadowParamsOnOutlinesShadow,
                        WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true),
                        WidgetPreferences.date2ShadowEnableCustomColor.preferenceBooleanGetValue(true),
                        WidgetPreferences.date2Enable.preferenceBooleanGetValue(true));
                break;
            // Only the shadow color button's state depends on this flag, but the whole panel is
            // recomputed.
            case R.id.date2OutlinesShadowEnableCustomColor:
                WidgetPreferences.date2ShadowEnableCustomColor.preferenceBooleanNewValue(isChecked);
                boolean shadowParamsOnCustomColor = WidgetPreferences.date2ShadowEnable.preferenceBooleanGetValue(true) ||
                        (WidgetPreferences.date2ShadowOutlinesEnable.preferenceBooleanGetValue(true) &&
                            WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true));
                enableParams(activity,
                        WidgetPreferences.date2EnableCustomFormat.preferenceBooleanGetValue(true),
                        shadowParamsOnCustomColor,
                        WidgetPreferences.date2OutlinesEnable.preferenceBooleanGetValue(true),
                        isChecked,
                        WidgetPreferences.date2Enable.preferenceBooleanGetValue(true));
                break;
            // Ids not listed here are ignored.
            default:
        }
    }

    /**
     * Dialog buttons start the matching preference's dialog. Each plus/minus pair shares one case:
     * it steps the preference, copies the new progress to the bar and rewrites the label from the
     * stored value. When the progress changes, setProgress calls the bar's change listener. If
     * that listener forwards to onProgressChangedRedirect, the same value is stored and shown
     * there a second time.
     */
    public static void onClickRedirect(Activity activity, View v) {
        switch (v.getId()) {
            case R.id.date2CustomFormat:
                WidgetPreferences.date2CustomFormat.preferenceCustomFormatStartDialog(activity);
                break;
            case R.id.date2XPositionButtonMinus:
            case R.id.date2XPositionButtonPlus:
                // The shared case checks the id again to choose the direction: minus decreases,
                // anything else increases.
                if (v.getId() == R.id.date2XPositionButtonMinus) {
                    WidgetPreferences.date2XPos.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.date2XPos.preferenceSeekBarIncrease();
                }
                // The bar is updated from the preference's progress after the step, so any limits
                // preferenceSeekBarDecrease or preferenceSeekBarIncrease apply also show on the
                // bar.
                SeekBar date2XPositionSb = (SeekBar) activity.findViewById(R.id.date2XPosition);
                date2XPositionSb.setProgress(WidgetPreferences.date2XPos.preferenceSeekBarGetProgress());
                TextView date2XPositionUnitsText = (TextView) activity.findViewById(R.id.date2XPositionUnitsText);
                date2XPositionUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2XPos.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2YPositionButtonMinus:
            case R.id.date2YPositionButtonPlus:
                if (v.getId() == R.id.date2YPositionButtonMinus) {
                    WidgetPreferences.date2YPos.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.date2YPos.preferenceSeekBarIncrease();
                }
                SeekBar date2YPositionSb = (SeekBar) activity.findViewById(R.id.date2YPosition);
                date2YPositionSb.setProgress(WidgetPreferences.date2YPos.preferenceSeekBarGetProgress());
                TextView date2YPositionUnitsText = (TextView) activity.findViewById(R.id.date2YPositionUnitsText);
                date2YPositionUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2YPos.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2SizeButtonMinus:
            case R.id.date2SizeButtonPlus:
                if (v.getId() == R.id.date2SizeButtonMinus) {
                    WidgetPreferences.date2Size.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.date2Size.preferenceSeekBarIncrease();
                }
                SeekBar date2SizeSb = (SeekBar) activity.findViewById(R.id.date2Size);
                date2SizeSb.setProgress(WidgetPreferences.date2Size.preferenceSeekBarGetProgress());
                TextView date2SizeUnitsText = (TextView) activity.findViewById(R.id.date2SizeUnitsText);
                date2SizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2Size.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2RotationButtonMinus:
            case R.id.date2RotationButtonPlus:
                if (v.getId() == R.id.date2RotationButtonMinus) {
                    WidgetPreferences.date2Rotation.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.date2Rotation.preferenceSeekBarIncrease();
                }
                SeekBar date2RotationSb = (SeekBar) activity.findViewById(R.id.date2Rotation);
                date2RotationSb.setProgress(WidgetPreferences.date2Rotation.preferenceSeekBarGetProgress());
                TextView date2RotationUnitsText = (TextView) activity.findViewById(R.id.date2RotationUnitsText);
                date2RotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2Rotation.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2Font:
                WidgetPreferences.date2Font.preferenceFontStartDialog(activity);
                break;
            case R.id.date2Color:
                WidgetPreferences.date2Color.preferenceColorStartDialog(activity);
                break;
            case R.id.date2TransparencyButtonMinus:
            case R.id.date2TransparencyButtonPlus:
                if (v.getId() == R.id.date2TransparencyButtonMinus) {
                    WidgetPreferences.date2Transparency.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.date2Transparency.preferenceSeekBarIncrease();
                }
                SeekBar date2TransparencySb = (SeekBar) activity.findViewById(R.id.date2Transparency);
                date2TransparencySb.setProgress(WidgetPreferences.date2Transparency.preferenceSeekBarGetProgress());
                TextView date2TransparencyUnitsText = (TextView) activity.findViewById(R.id.date2TransparencyUnitsText);
                date2TransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2Transparency.preferenceSeekBarGetValue(true)) + " %");
                break;
            case R.id.date2OutlinesColor:
                WidgetPreferences.date2OutlinesColor.preferenceColorStartDialog(activity);
                break;
            case R.id.date2OutlinesButtonMinus:
            case R.id.date2OutlinesButtonPlus:
                if (v.getId() == R.id.date2OutlinesButtonMinus) {
                    WidgetPreferences.date2OutlinesWidth.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.date2OutlinesWidth.preferenceSeekBarIncrease();
                }
                SeekBar date2OutlinesWidthSb = (SeekBar) activity.findViewById(R.id.date2OutlinesWidth);
                date2OutlinesWidthSb.setProgress(WidgetPreferences.date2OutlinesWidth.preferenceSeekBarGetProgress());
                TextView date2OutlinesWidthUnitsText = (TextView) activity.findViewById(R.id.date2OutlinesWidthUnitsText);
                date2OutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2OutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
                break;
            // The shadow color button edits date2ShadowCustomColor, the color that is used when
            // the custom-color checkbox is on.
            case R.id.date2ShadowColor:
                WidgetPreferences.date2ShadowCustomColor.preferenceColorStartDialog(activity);
                break;
            // Radius and both offsets follow the same step-then-refresh pattern, using the shadow
            // preferences.
            case R.id.date2RadiusButtonMinus:
            case R.id.date2RadiusButtonPlus:
                if (v.getId() == R.id.date2RadiusButtonMinus) {
                    WidgetPreferences.date2ShadowRadius.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.date2ShadowRadius.preferenceSeekBarIncrease();
                }
                SeekBar date2RadiusSb = (SeekBar) activity.findViewById(R.id.date2Radius);
                date2RadiusSb.setProgress(WidgetPreferences.date2ShadowRadius.preferenceSeekBarGetProgress());
                TextView date2RadiusUnitsText = (TextView) activity.findViewById(R.id.date2RadiusUnitsText);
                date2RadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2ShadowRadius.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2XOffsetButtonMinus:
            case R.id.date2XOffsetButtonPlus:
                if (v.getId() == R.id.date2XOffsetButtonMinus) {
                    WidgetPreferences.date2ShadowXOffset.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.date2ShadowXOffset.preferenceSeekBarIncrease();
                }
                SeekBar date2XOffsetSb = (SeekBar) activity.findViewById(R.id.date2XOffset);
                date2XOffsetSb.setProgress(WidgetPreferences.date2ShadowXOffset.preferenceSeekBarGetProgress());
                TextView date2XOffsetUnitsText = (TextView) activity.findViewById(R.id.date2XOffsetUnitsText);
                date2XOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2ShadowXOffset.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2YOffsetButtonMinus:
            case R.id.date2YOffsetButtonPlus:
                if (v.getId() == R.id.date2YOffsetButtonMinus) {
                    WidgetPreferences.date2ShadowYOffset.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.date2ShadowYOffset.preferenceSeekBarIncrease();
                }
                SeekBar date2YOffsetSb = (SeekBar) activity.findViewById(R.id.date2YOffset);
                date2YOffsetSb.setProgress(WidgetPreferences.date2ShadowYOffset.preferenceSeekBarGetProgress());
                TextView date2YOffsetUnitsText = (TextView) activity.findViewById(R.id.date2YOffsetUnitsText);
                date2YOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2ShadowYOffset.preferenceSeekBarGetValue(true)));
                break;
            default:
        }
    }

    /**
     * Nothing happens when tracking stops, because onProgressChangedRedirect already stores every
     * progress change.
     */
    public static void onStopTrackingTouchRedirect(Activity activity, SeekBar seekBar) {
    }

    /**
     * Nothing happens when tracking starts.
     */
    public static void onStartTrackingTouchRedirect(Activity activity, SeekBar seekBar) {
    }

    /**
     * Stores the progress whether it came from the user or from code, then rewrites the label from
     * the stored value rather than from progress. This path also runs when onClickRedirect or
     * onTouchEvent moves a bar through setProgress.
     */
    public static void onProgressChangedRedirect(Activity activity, SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.date2XPosition:
                WidgetPreferences.date2XPos.preferenceSeekBarNewValue(progress);
                TextView date2XPosUnitsText = (TextView) activity.findViewById(R.id.date2XPositionUnitsText);
                date2XPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2XPos.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2YPosition:
                WidgetPreferences.date2YPos.preferenceSeekBarNewValue(progress);
                TextView date2YPosUnitsText = (TextView) activity.findViewById(R.id.date2YPositionUnitsText);
                date2YPosUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2YPos.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2Size:
                WidgetPreferences.date2Size.preferenceSeekBarNewValue(progress);
                TextView date2SizeUnitsText = (TextView) activity.findViewById(R.id.date2SizeUnitsText);
                date2SizeUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2Size.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2Rotation:
                WidgetPreferences.date2Rotation.preferenceSeekBarNewValue(progress);
                TextView date2RotationUnitsText = (TextView) activity.findViewById(R.id.date2RotationUnitsText);
                date2RotationUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2Rotation.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2Transparency:
                WidgetPreferences.date2Transparency.preferenceSeekBarNewValue(progress);
                TextView date2TransparencyUnitsText = (TextView) activity.findViewById(R.id.date2TransparencyUnitsText);
                date2TransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2Transparency.preferenceSeekBarGetValue(true)) + " %");
                break;
            case R.id.date2OutlinesWidth:
                WidgetPreferences.date2OutlinesWidth.preferenceSeekBarNewValue(progress);
                TextView date2OutlinesWidthUnitsText = (TextView) activity.findViewById(R.id.date2OutlinesWidthUnitsText);
                date2OutlinesWidthUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2OutlinesWidth.preferenceSeekBarGetValue(true)) + " px");
                break;
            case R.id.date2Radius:
                WidgetPreferences.date2ShadowRadius.preferenceSeekBarNewValue(progress);
                TextView date2RadiusUnitsText = (TextView) activity.findViewById(R.id.date2RadiusUnitsText);
                date2RadiusUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2ShadowRadius.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2XOffset:
                WidgetPreferences.date2ShadowXOffset.preferenceSeekBarNewValue(progress);
                TextView date2XOffsetUnitsText = (TextView) activity.findViewById(R.id.date2XOffsetUnitsText);
                date2XOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2ShadowXOffset.preferenceSeekBarGetValue(true)));
                break;
            case R.id.date2YOffset:
                WidgetPreferences.date2ShadowYOffset.preferenceSeekBarNewValue(progress);
                TextView date2YOffsetUnitsText = (TextView) activity.findViewById(R.id.date2YOffsetUnitsText);
                date2YOffsetUnitsText.setText(" : " + Integer.toString(WidgetPreferences.date2ShadowYOffset.preferenceSeekBarGetValue(true)));
                break;
            default:
        }
    }

    /**
     * Font changes need no update on this panel.
     */
    public static void onFontPreferenceChangedRedirect(Activity activity, String fontName, String fontFileName, boolean useFromFile) {
    }

    /**
     * Color changes need no update on this panel.
     */
    public static void onColorPreferenceChangedRedirect(Activity activity, int newColor) {
    }

    /**
     * The format spinner stores its position as the format index. The locale spinner maps its
     * position through locListCode, stores the code after passing it through
     * CheckLocale.checkLocalePrefToFixDataBug, and then rebuilds the format list.
     */
    public static void onItemSelectedRedirect(Activity activity, AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.date2Format:
                WidgetPreferences.date2Format.preferenceIntegerNewValue(position);
                break;
            case R.id.date2Locale:
                // The locale has to be stored before the rebuild, because initdate2FormatSpinner
                // reads the stored locale to build the format texts.
                WidgetPreferences.date2Locale.preferenceStringNewValue(CheckLocale.checkLocalePrefToFixDataBug(locListCode.get(position)));
                Spinner date2FormatSp = (Spinner) activity.findViewById(R.id.date2Format);
                // Rebuilding replaces the format adapter and selects the stored format index
                // again, so the chosen format stays the same while its text is shown in the new
                // locale.
                initdate2FormatSpinner(activity, date2FormatSp);
                break;
            default:
        }
    }

    /**
     * While the second date is on, hands the touch to the shared drag handler along with the X and
     * Y position preferences and their bar and label ids. The point it returns is passed back to
     * the caller. While the date is off, returns null and leaves the position unchanged.
     */
    public static Point onTouchEvent(Activity activity, Point startPoint, MotionEvent event) {
        if (WidgetPreferences.date2Enable.preferenceBooleanGetValue(true)) {
            return DetailsFragmentCommonHelper.onTouchEvent(activity, startPoint, event,
                    WidgetPreferences.date2XPos,
                    WidgetPreferences.date2YPos,
                    R.id.date2XPosition,
                    R.id.date2XPositionUnitsText,
                    R.id.date2YPosition,
                    R.id.date2YPositionUnitsText);
        }
        else {
            return null;
        }
    }
}
