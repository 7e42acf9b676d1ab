/*
 * Drives the background settings panel: a switch, a type spinner, colour and image buttons, and
 * transparency and rounded-corner seek bars with minus and plus buttons. initPanel loads the
 * stored WidgetPreferences values into these views and attaches the caller's listeners. The
 * redirect methods handle callbacks by view id: each writes the new value into WidgetPreferences,
 * then refreshes the matching seek bar or label from the preference. Whenever the enable switch or
 * the type changes, the controls under layout7_main are enabled or disabled again to match.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import sk.quarofen.DigiAlarmClock.R;

public class DetailsFragmentPanel7Helper {

    /**
     * Walks the view tree depth first and switches each view by its id. Example: with the
     * background on and type BCKT_COLOR, bckgImage is disabled, the colour and transparency
     * controls are enabled, and any other id is enabled.
     */
    private static void enumLayout(LinearLayout ll, boolean enableBckg, int bckgType) {
        final int childcount = ll.getChildCount();
        for (int i=0; i < childcount; i++){
            View v = ll.getChildAt(i);
            // Only LinearLayout children are descended into, and those layouts are not themselves
            // enabled or disabled; a child of any other type is handled as one view by the switch.
            if (v instanceof LinearLayout ) {
                enumLayout((LinearLayout) v, enableBckg, bckgType);
            } else {
                switch( v.getId() ) {
                    // The switch and its label are left untouched, so turning the background off
                    // never disables the control that turns it back on.
                    case R.id.bckgEnable:
                    case R.id.bckgEnableText:
                        // enable always
                        break;
                    case R.id.bckgImage:
                        // Enabled only when the background is on and the type is the image type.
                        v.setEnabled((enableBckg && bckgType == WidgetPreferences.BCKT_IMAGE));
                        break;
                    case R.id.bckgColor:
                    case R.id.bckgTransparencyButtonMinus:
                    case R.id.bckgTransparency:
                    case R.id.bckgTransparencyText:
                    case R.id.bckgTransparencyUnitsText:
                    case R.id.bckgTransparencyButtonPlus:
                        // The colour button and every transparency control need the background on
                        // and the colour type.
                        v.setEnabled((enableBckg && bckgType == WidgetPreferences.BCKT_COLOR));
                        break;
                    default:
                        // Any other view only needs the background switched on.
                        v.setEnabled(enableBckg);
                        break;
                }
            }
        }
    }

    /**
     * Enable background parameters according to background enable state and background type.
     */
    private static void enableParams(Activity activity, boolean enableBckg, int bckgType) {
        // Enum all views in panel L7
        LinearLayout lay7 = (LinearLayout) activity.findViewById(R.id.layout7_main);
        enumLayout(lay7, enableBckg, bckgType);
    }

    /**
     * Prepare and Initialize Panel
     */
    public static void initPanel(Activity activity, View.OnClickListener onClick, CompoundButton.OnCheckedChangeListener onCheckedChanged, SeekBar.OnSeekBarChangeListener onSeekBarChanged, AdapterView.OnItemSelectedListener onItemSelected) {

        // retrieve value from preference and update button
        final boolean bckgEnable = WidgetPreferences.bckgEnable.preferenceBooleanGetValue(true);
        // setChecked runs before the listener is attached, so loading the stored value does not
        // call onCheckedChanged or write the preference back.
        final Switch bckgEnableBtn = (Switch) activity.findViewById(R.id.bckgEnable);
        bckgEnableBtn.setChecked(bckgEnable);
        bckgEnableBtn.setOnCheckedChangeListener(onCheckedChanged);

        final Spinner bckgType = (Spinner) activity.findViewById(R.id.bckgType);
        // The stored integer is used directly as the spinner position, and onItemSelectedRedirect
        // stores the position as the type, so BCKT_IMAGE and BCKT_COLOR must equal the positions
        // of those entries in the spinner's list.
        bckgType.setSelection(WidgetPreferences.bckgType.preferenceIntegerGetValue(true));
        bckgType.setOnItemSelectedListener(onItemSelected);

        final Button bckgColor = (Button) activity.findViewById(R.id.bckgColor);
        bckgColor.setOnClickListener(onClick);

        final Button bckgImage = (Button) activity.findViewById(R.id.bckgImage);
        bckgImage.setOnClickListener(onClick);

        final SeekBar bckgTransparencySb = (SeekBar) activity.findViewById(R.id.bckgTransparency);
        // The range is set before the progress because a SeekBar clamps progress to its current
        // max; the listener comes last, so this initial fill does not trigger onProgressChanged.
        bckgTransparencySb.setMax(WidgetPreferences.bckgTransparency.preferenceSeekBarGetRange());
        bckgTransparencySb.setProgress(WidgetPreferences.bckgTransparency.preferenceSeekBarGetProgress());
        bckgTransparencySb.setOnSeekBarChangeListener(onSeekBarChanged);

        final TextView bckgTransparencyUnitsText = (TextView) activity.findViewById(R.id.bckgTransparencyUnitsText);
        bckgTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.bckgTransparency.preferenceSeekBarGetValue(true)) + "%");

        final Button bckgTransparencyButtonMinus = (Button) activity.findViewById(R.id.bckgTransparencyButtonMinus);
        bckgTransparencyButtonMinus.setOnClickListener(onClick);
        final Button bckgTransparencyButtonPlus = (Button) activity.findViewById(R.id.bckgTransparencyButtonPlus);
        bckgTransparencyButtonPlus.setOnClickListener(onClick);

        final SeekBar bckgRoundedCornersSb = (SeekBar) activity.findViewById(R.id.bckgRoundedCorners);
        // Same order as the transparency bar: range, then progress, then listener.
        bckgRoundedCornersSb.setMax(WidgetPreferences.bckgRoundedCorners.preferenceSeekBarGetRange());
        bckgRoundedCornersSb.setProgress(WidgetPreferences.bckgRoundedCorners.preferenceSeekBarGetProgress());
        bckgRoundedCornersSb.setOnSeekBarChangeListener(onSeekBarChanged);

        final TextView bckgRoundedCornersUnitsText = (TextView) activity.findViewById(R.id.bckgRoundedCornersUnitsText);
        bckgRoundedCornersUnitsText.setText(" : " + Integer.toString(WidgetPreferences.bckgRoundedCorners.preferenceSeekBarGetValue(true)) + " px");

        final Button bckgRoundedCornersButtonMinus = (Button) activity.findViewById(R.id.bckgRoundedCornersButtonMinus);
        bckgRoundedCornersButtonMinus.setOnClickListener(onClick);
        final Button bckgRoundedCornersButtonPlus = (Button) activity.findViewById(R.id.bckgRoundedCornersButtonPlus);
        bckgRoundedCornersButtonPlus.setOnClickListener(onClick);

        // Enable/Disable tweakables according to background type selection
        enableParams(activity, bckgEnable, WidgetPreferences.bckgType.preferenceIntegerGetValue(true));
    }

    /**
     * onCheckedChangeListener Template Method event Redirect
     */
    public static void onCheckedChangedRedirect(Activity activity, CompoundButton buttonView, boolean isChecked) {
        // Only the background switch is handled; any other id has no effect.
        switch(buttonView.getId()) {
            case R.id.bckgEnable:
                // The preference is written first, then enablement is recomputed from the new
                // checked state and the stored type.
                WidgetPreferences.bckgEnable.preferenceBooleanNewValue(isChecked);
                // Enable/Disable tweakables
                enableParams(activity, isChecked, WidgetPreferences.bckgType.preferenceIntegerGetValue(true));
                break;
            default:
                break;
        }
    }


    /**
     * onClick Template Method event Redirect
     */
    public static void onClickRedirect(Activity activity, View v) {
        switch(v.getId()) {
            case R.id.bckgImage:
                // ACTION_PICK with an image MIME type lets the user choose an image; the result is
                // delivered to this activity's onActivityResult under request code 101.
                final Intent imagePickerIntent = new Intent(Intent.ACTION_PICK);
                imagePickerIntent.setType("image/*");
                activity.startActivityForResult(imagePickerIntent, 101);
                break;
            case R.id.bckgColor:
                // The dialog is started on the colour preference itself; this method stores no
                // colour.
                WidgetPreferences.bckgColor.preferenceColorStartDialog(activity);
                break;
            case R.id.bckgTransparencyButtonMinus:
            case R.id.bckgTransparencyButtonPlus:
                // Both buttons share one case and the id picks the direction; the no-argument form
                // is used here, while the drag handler passes a unit count.
                if( v.getId() == R.id.bckgTransparencyButtonMinus) {
                    WidgetPreferences.bckgTransparency.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.bckgTransparency.preferenceSeekBarIncrease();
                }
                // The seek bar and label are refreshed from the preference after the step, so they
                // show the value it now holds.
                final SeekBar bckgTransparencySb = (SeekBar) activity.findViewById(R.id.bckgTransparency);
                bckgTransparencySb.setProgress(WidgetPreferences.bckgTransparency.preferenceSeekBarGetProgress());

                final TextView bckgTransparencyUnitsText = (TextView) activity.findViewById(R.id.bckgTransparencyUnitsText);
                bckgTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.bckgTransparency.preferenceSeekBarGetValue(true)) + " %");
                break;
            case R.id.bckgRoundedCornersButtonMinus:
            case R.id.bckgRoundedCornersButtonPlus:
                // Same step-then-refresh sequence for the rounded-corner radius, labelled in px.
                if( v.getId() == R.id.bckgRoundedCornersButtonMinus) {
                    WidgetPreferences.bckgRoundedCorners.preferenceSeekBarDecrease();
                } else {
                    WidgetPreferences.bckgRoundedCorners.preferenceSeekBarIncrease();
                }
                final SeekBar bckgRoundedCornersSb = (SeekBar) activity.findViewById(R.id.bckgRoundedCorners);
                bckgRoundedCornersSb.setProgress(WidgetPreferences.bckgRoundedCorners.preferenceSeekBarGetProgress());

                final TextView bckgRoundedCornersUnitsText = (TextView) activity.findViewById(R.id.bckgRoundedCornersUnitsText);
                bckgRoundedCornersUnitsText.setText(" : " + Integer.toString(WidgetPreferences.bckgRoundedCorners.preferenceSeekBarGetValue(true)) + " px");
                break;
            default:
                break;
        }
    }

    /**
     * onStopTrackingTouchListener Template Method event Redirect
     */
    public static void onStopTrackingTouchRedirect(Activity activity, SeekBar seekBar ) {
    }

    /**
     * onStartTrackingTouchListener Template Method event Redirect
     */
    public static void onStartTrackingTouchRedirect(Activity activity, SeekBar seekBar ) {
    }

    /**
     * onSeekBarChangeListener Template Method event Redirect
     */
    public static void onProgressChangedRedirect(Activity activity, SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code is stored exactly like a drag by the
        // user.
        switch (seekBar.getId()) {
            case R.id.bckgTransparency:
                WidgetPreferences.bckgTransparency.preferenceSeekBarNewValue(progress);
                final TextView bckgTransparencyUnitsText = (TextView) activity.findViewById(R.id.bckgTransparencyUnitsText);
                // The label is read back from the preference after the write rather than built
                // from progress.
                bckgTransparencyUnitsText.setText(" : " + Integer.toString(WidgetPreferences.bckgTransparency.preferenceSeekBarGetValue(true)) + " %");
                break;
            case R.id.bckgRoundedCorners:
                // Same store-then-relabel sequence for the rounded-corner radius.
                WidgetPreferences.bckgRoundedCorners.preferenceSeekBarNewValue(progress);
                final TextView bckgRoundedCornersUnitsText = (TextView) activity.findViewById(R.id.bckgRoundedCornersUnitsText);
                bckgRoundedCornersUnitsText.setText(" : " + Integer.toString(WidgetPreferences.bckgRoundedCorners.preferenceSeekBarGetValue(true)) + " px");
                break;
            default:
                break;
        }
    }

    /**
     * OnItemSelectedListener Template Method event Redirect
     */
    public static void onItemSelectedRedirect(Activity activity, AdapterView<?> parent, View view, int pos, long id) {
        // The spinner position is stored as the background type, then enablement is recomputed
        // with the stored enable flag, so picking a type while the background is off keeps every
        // control except the switch and its label disabled.
        switch (parent.getId()) {
            case R.id.bckgType:
                WidgetPreferences.bckgType.preferenceIntegerNewValue(pos);
                enableParams(activity, WidgetPreferences.bckgEnable.preferenceBooleanGetValue(true), WidgetPreferences.bckgType.preferenceIntegerGetValue(true));
                break;
            default:
                break;
        }
    }

    /**
     * Template Method event Redirect
     */
    public static void onColorPreferenceChangedRedirect(Activity activity, int newColor) {
    }

    /**
     * Template Method event Redirect
     */
    public static void onFontPreferenceChangedRedirect(Activity activity, String fontName, String fontFileName, boolean useFromFile) {
    }

    /**
     * Template Method event Redirect
     */
    public static void onSeekBarPreferenceChangedRedirect(Activity activity, int newSeekBarValue) {
    }
}
