/*
 * A dialog fragment lets the user edit a SimpleDateFormat mask for one date preference, shows
 * today's date formatted with that mask as a live preview, and reports the chosen mask to the host
 * activity. newInstance packs the preference name and starting mask into the arguments.
 * onCreateDialog reads them, or the mask saved before recreation, inflates the layout and calls
 * init, which wires the text watcher, the predefined-mask picker and the help texts. Each edit is
 * copied into mCustomDateMask and redraws the preview. OK hands mPrefName and mCustomDateMask to
 * the activity through the listener captured in onAttach, while Cancel closes the dialog without
 * calling it.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import sk.quarofen.DigiAlarmClock.R;

public class CustomDateFormatDialog extends DialogFragment {

	/**
	 * The host activity must implement this. It is called once when OK is pressed, with the
	 * preference name from the arguments and the mask as last typed or picked.
	 */
	public interface OnCustomFormatChangedListener {
		void onCustomFormatChanged(String preferenceName, String newDateMask);
	}

	// the fragment initialization parameters
	public static final String ARG_CUSTOM_DATE_MASK = "param_custom_date_mask";
	public static final String ARG_PARAM_NAME = "param_name";

	/**
	 * onSaveInstanceState stores the live edit-field text under this key, so recreating the dialog
	 * keeps unsaved edits instead of reverting to the argument mask.
	 */
	public static final String STATE_CUSTOM_DATE_MASK = "state_custom_date_mask";
	
	private EditText mDateMask;
	/**
	 * Mirrors the edit field. The text watcher updates it, updatePreview formats with it, and
	 * onClosed returns it.
	 */
	private String mCustomDateMask;
	/**
	 * Set in onCreateDialog from the arguments. It chooses the preview locale and tells the
	 * listener which preference changed.
	 */
	private String mPrefName;
	
	private OnCustomFormatChangedListener mCallback = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time, so an activity lacking the listener is reported
			// immediately rather than when OK is pressed.
			mCallback = (OnCustomFormatChangedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCustomFormatChangedListener");
		}
	}
	
	// factory method
	public static DialogFragment newInstance(String prefName,
											 String customDateMask) {
		DialogFragment dialog = new CustomDateFormatDialog();

		Bundle args = new Bundle();
		args.putString(ARG_CUSTOM_DATE_MASK, customDateMask);
		args.putString(ARG_PARAM_NAME, prefName);

		dialog.setArguments(args);

		return dialog;
	}

	// show the current date formatted with the entered mask
	private void updatePreview(final View root) {

		// The locale of the date line whose mask is edited; "default" means the device locale
		PreferenceString locale = WidgetPreferences.date2CustomFormat.getPrefName().equals(mPrefName)
				? WidgetPreferences.date2Locale : WidgetPreferences.dateLocale;
		Locale loc = DateFormatHelper.getLocale(locale.preferenceStringGetValue(true));

		TextView datePreview = (TextView) root.findViewById(R.id.DatePreview);
		try {
			// SimpleDateFormat throws on an invalid pattern, such as an unquoted letter that is
			// not a pattern letter. The catch shows the invalid-format text instead, but the mask
			// itself stays in mCustomDateMask.
			SimpleDateFormat sdf = new SimpleDateFormat(mCustomDateMask, loc);
			datePreview.setText(sdf.format(Calendar.getInstance().getTime()));
		} catch (Throwable e) {
			datePreview.setText(getActivity().getString(
					R.string.txt_invalidformat));
		}
	}

	public void init(final Context context, final View view,
			String customDateMask) {

		// This must be set before the updatePreview call at the end of init, which formats with
		// it.
		mCustomDateMask = customDateMask;

		mDateMask = (EditText) view.findViewById(R.id.EnterMask);
		// The text is filled in before the watcher is attached, so this first fill does not fire
		// afterTextChanged. The initial preview is therefore drawn explicitly at the end of init.
		mDateMask.setText(mCustomDateMask);
		mDateMask.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				// Runs on every change, so onClosed never needs to read the EditText.
				mCustomDateMask = s.toString();
				updatePreview(view);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(context,
						R.array.preddefinedMasksArr,
						android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Button preddefinedMasks = (Button) view
				.findViewById(R.id.preddefinedMasks);
		preddefinedMasks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(getActivity())
						.setTitle(
								getResources().getString(
										R.string.select_predefined_mask))
						.setAdapter(adapter, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								// setText fires the watcher, which already updates mCustomDateMask
								// and the preview. The explicit call redraws the preview a second
								// time.
								mDateMask.setText(adapter.getItem(which));
								updatePreview(view);
								dialog.dismiss();
							}
						})
						.create()
						.show();
			}
		});

		// ----------------------- short help

		TextView ShortHelp01 = (TextView) view.findViewById(R.id.ShortHelp01);
		// Each help line pairs a pattern letter sequence, written literally here, with its
		// localized description from resources.
		ShortHelp01.setText("yy - " + context.getString(R.string.txt_dateformatdesc_yy));

		TextView ShortHelp02 = (TextView) view.findViewById(R.id.ShortHelp02);
		ShortHelp02.setText("yyyy - "
				+ context.getString(R.string.txt_dateformatdesc_yyyy));

		TextView ShortHelp03 = (TextView) view.findViewById(R.id.ShortHelp03);
		ShortHelp03.setText("MM - " + context.getString(R.string.txt_dateformatdesc_MM));

		TextView ShortHelp04 = (TextView) view.findViewById(R.id.ShortHelp04);
		ShortHelp04.setText("MMM - "
				+ context.getString(R.string.txt_dateformatdesc_MMM));

		TextView ShortHelp05 = (TextView) view.findViewById(R.id.ShortHelp05);
		ShortHelp05.setText("MMMM - "
				+ context.getString(R.string.txt_dateformatdesc_MMMM));

		TextView ShortHelp06 = (TextView) view.findViewById(R.id.ShortHelp06);
		ShortHelp06.setText("dd - " + context.getString(R.string.txt_dateformatdesc_dd));

		TextView ShortHelp07 = (TextView) view.findViewById(R.id.ShortHelp07);
		ShortHelp07.setText("EEE - "
				+ context.getString(R.string.txt_dateformatdesc_EEE));

		TextView ShortHelp08 = (TextView) view.findViewById(R.id.ShortHelp08);
		ShortHelp08.setText("EEEE - "
				+ context.getString(R.string.txt_dateformatdesc_EEEE));

		TextView ShortHelp09 = (TextView) view.findViewById(R.id.ShortHelp09);
		ShortHelp09.setText("a - " + context.getString(R.string.txt_dateformatdesc_a));

		TextView ShortHelp10 = (TextView) view.findViewById(R.id.ShortHelp10);
		ShortHelp10.setText("w - " + context.getString(R.string.txt_dateformatdesc_w));

		TextView ShortHelp11 = (TextView) view.findViewById(R.id.ShortHelp11);
		ShortHelp11.setText("W - " + context.getString(R.string.txt_dateformatdesc_W));

		TextView ShortHelp12 = (TextView) view.findViewById(R.id.ShortHelp12);
		ShortHelp12.setText("D - " + context.getString(R.string.txt_dateformatdesc_D));

		TextView ShortHelp13 = (TextView) view.findViewById(R.id.ShortHelp13);
		ShortHelp13.setText("G - " + context.getString(R.string.txt_dateformatdesc_G));

		TextView ShortHelp14A = (TextView) view.findViewById(R.id.ShortHelp14A);
		ShortHelp14A.setTypeface(Typeface.DEFAULT_BOLD);
		ShortHelp14A.setText(context.getString(R.string.txt_dateformatdesc_Notice));

		TextView ShortHelp15 = (TextView) view.findViewById(R.id.ShortHelp15);
		ShortHelp15.setText(context
				.getString(R.string.txt_dateformatdesc_NoticeDesc));

		// This draws the first preview, because the mask was set before the watcher existed.
		updatePreview(view);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// mPrefName is read before init because updatePreview, run at the end of init, uses it to
		// pick the locale.
		mPrefName = getArguments().getString(ARG_PARAM_NAME);

		AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.custom_date_format_dialog, null);
		adb.setTitle(getString(R.string.Custom_format));
		adb.setView(view);

		String customDateMask;

		// savedInstanceState is null on first creation, so the argument mask is used. After
		// recreation, the text saved by onSaveInstanceState is used instead.
		if (savedInstanceState == null) {
			customDateMask = getArguments().getString(ARG_CUSTOM_DATE_MASK);
		} else {
			customDateMask = savedInstanceState.getString(STATE_CUSTOM_DATE_MASK);
		}

		// init dialog interface
		this.init(getActivity(), view, customDateMask);

		adb.setPositiveButton(getActivity().getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						onClosed();
					}
				});

		// With a null listener, Cancel just dismisses the dialog, so no callback fires and the
		// preference keeps its old mask.
		adb.setNegativeButton(getActivity().getString(android.R.string.cancel), null);

		return (adb.create());
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	  super.onSaveInstanceState(outState);
	  // The mask is taken from the EditText itself and read back in onCreateDialog when the dialog
	  // is recreated.
	  outState.putString(STATE_CUSTOM_DATE_MASK, mDateMask.getText()
				.toString());	
	}

	protected void onClosed() {

		// mCallback stays null only if onAttach never ran. In that case OK closes the dialog
		// silently.
		if (mCallback != null)
			mCallback.onCustomFormatChanged(mPrefName, mCustomDateMask);
	}

}
