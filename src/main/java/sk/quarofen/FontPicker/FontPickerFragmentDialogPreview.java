/*
 * Shows a dialog previewing one font, taken either from the predefined list or from a font file,
 * on a sample text, today's date and the weekday name. A factory method fills the three arguments.
 * onCreateDialog resolves the typeface through FontHelperNew.getTypeface and applies it to all
 * three text views. It then logs a preview event to the analytics tracker before building the
 * dialog.
 */
package sk.quarofen.FontPicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import sk.quarofen.Common.Consts;
import sk.quarofen.DigiAlarmClock.DigiAlarmClockApplication;
import sk.quarofen.DigiAlarmClock.R;

public class FontPickerFragmentDialogPreview extends DialogFragment {

    /**
     * Both factory methods set all three keys and leave the unused name empty, so onCreateDialog
     * reads a value for each.
     */
    private final static String ARG_USE_FONTS_FILE  = "use_font_file";
    private final static String ARG_FONT_FROM_ASSETS  = "font_assets_name";
    private final static String ARG_FONT_FILE_NAME  = "font_file_name";

    public static FontPickerFragmentDialogPreview newInstanceFile(String fontFileName) {

        FontPickerFragmentDialogPreview fragDialog = new FontPickerFragmentDialogPreview();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_FONT_FROM_ASSETS, "");
        arguments.putBoolean(ARG_USE_FONTS_FILE, true);
        arguments.putString(ARG_FONT_FILE_NAME, fontFileName);
        fragDialog.setArguments(arguments);
        return fragDialog;
    }

    public static FontPickerFragmentDialogPreview newInstanceAssets(String fontAssetsName) {
        FontPickerFragmentDialogPreview fragDialog = new FontPickerFragmentDialogPreview();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_FONT_FROM_ASSETS, fontAssetsName);
        arguments.putBoolean(ARG_USE_FONTS_FILE, false);
        arguments.putString(ARG_FONT_FILE_NAME, "");
        fragDialog.setArguments(arguments);
        return fragDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = getActivity().getLayoutInflater().inflate(R.layout.font_picker_preview_layout, null);
        alertDialogBuilder.setView(view);

        // Set dialog fields
        String fontAssetsName = getArguments().getString(ARG_FONT_FROM_ASSETS);
        boolean useFontFileName = getArguments().getBoolean(ARG_USE_FONTS_FILE);
        String fontFileName = getArguments().getString(ARG_FONT_FILE_NAME);

        // When the file flag is set but the file cannot be loaded, the lookup falls back to the
        // assets name, which newInstanceFile sets empty.
        Typeface tp = FontHelperNew.getTypeface(getActivity(), useFontFileName, fontFileName, fontAssetsName);

        TextView sampleText = (TextView)view.findViewById(R.id.textPreview1);
        sampleText.setTypeface(tp);

        TextView dateText = (TextView)view.findViewById(R.id.textPreview2);
        dateText.setTypeface(tp);
        // The date follows the device's current date format setting.
        dateText.setText(DateFormat.getDateFormat(getActivity()).format(new Date()));

        TextView weekdayText = (TextView)view.findViewById(R.id.textPreview3);
        weekdayText.setTypeface(tp);
        // The pattern EEEE gives the full weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        weekdayText.setText(sdf.format(Calendar.getInstance().getTime()));

        // Set text
        alertDialogBuilder.setTitle(R.string.pref_dpc_fprevt);

        // Button
        alertDialogBuilder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            // Cancel only closes the dialog; the preview returns no choice.
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, just close
                // the dialog box and do nothing
                dialog.cancel();
            }
        });

        // If the tracker is null, no event is sent; otherwise one ui_action / font_preview event
        // with an empty label is logged each time the dialog is created.
        Tracker tracker = ((DigiAlarmClockApplication)getActivity().getApplication()).getTracker(
                DigiAlarmClockApplication.TrackerName.APP_TRACKER);
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(Consts.EVTR_CATEG_UI_ACTION)
                    .setAction(Consts.EVTR_ACTION_UI_FONT_PREVIEW)
                    .setLabel("")
                    .build());
        }

        return alertDialogBuilder.create();
    }

}
