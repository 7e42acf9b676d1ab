/*
 * Keeps four click areas of a settings panel in step with their stored actions. In each area a
 * spinner chooses what a click starts, and a button picks the app to open. initPanel loads each
 * spinner from the tested whatToStart value, attaches the caller's listeners and sets each
 * button's enabled state and label. The Redirect methods then handle view events by id: a spinner
 * change stores its position as the new tested value, a button click opens the app picker, and
 * onAppPicked refreshes a label. Every label comes from getAppLabel applied to the tested
 * appToStart package.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.library.AppPicker.AppPicker;

/**
 * All members are static and take the Activity whose layout holds the views. The helper keeps no
 * state of its own; the shared state lives in the static WidgetPreferences fields.
 */
public class DetailsFragmentPanel8Helper {

	/**
	 * Looks the package up through the application context's PackageManager and returns its label.
	 * A package that is not installed raises NameNotFoundException, which becomes an empty string,
	 * so callers can fall back to the choose_app text.
	 */
	private static String getAppLabel(Activity activity, String packageName) {
		PackageManager pm = activity.getApplicationContext().getPackageManager();
		ApplicationInfo ai;
		try {
		    ai = pm.getApplicationInfo(packageName, 0);
		} catch (final PackageManager.NameNotFoundException e) {
		    ai = null;
		}
		// The empty string is the only not-found signal, which is why callers test isEmpty rather
		// than null.
		return (String) (ai != null ? pm.getApplicationLabel(ai) : "");
	}	

	/**
	 * Must run after the panel layout is set on the activity, because every view is looked up by
	 * id and used without a null check. It shows tested values, so the whatToStart and appToStart
	 * preferences should already have been read.
	 */
	public static void initPanel(Activity activity,
							View.OnClickListener clickListener,
							CompoundButton.OnCheckedChangeListener checkedChangeListener,
							SeekBar.OnSeekBarChangeListener seekBarListener,
							AdapterView.OnItemSelectedListener itemSelectedListener) {
		// Reused for each of the four areas in turn, so the four blocks below differ only in view
		// ids and preference fields.
		PreferenceInteger whatToStartTemp;
		Spinner spinnerTemp;

		TextView descArea1 = (TextView) activity.findViewById(R.id.desc_area1);
		// txt_area takes the area number as a format argument, giving one heading per area,
		// numbered 1 to 4.
		descArea1.setText(activity.getString(R.string.txt_area, 1));

		TextView descArea2 = (TextView) activity.findViewById(R.id.desc_area2);
		descArea2.setText(activity.getString(R.string.txt_area, 2));

		TextView descArea3 = (TextView) activity.findViewById(R.id.desc_area3);
		descArea3.setText(activity.getString(R.string.txt_area, 3));

		TextView descArea4 = (TextView) activity.findViewById(R.id.desc_area4);
		descArea4.setText(activity.getString(R.string.txt_area, 4));

		spinnerTemp = (Spinner) activity.findViewById(R.id.clickActionType1);
		whatToStartTemp = WidgetPreferences.whatToStart1;
		// The stored integer is used directly as the spinner position, so whatToStart values must
		// follow the spinner's entry order; for example, a stored 2 selects the third entry.
		spinnerTemp.setSelection(whatToStartTemp.preferenceIntegerGetValue(true));
		// The listener is attached after the saved position is set. If it still reports that
		// position, onItemSelectedRedirect stores the same number back and the tested value does
		// not change.
		spinnerTemp.setOnItemSelectedListener(itemSelectedListener);
		Button choose_app1 = (Button) activity.findViewById(R.id.chooseApp1);
		choose_app1.setOnClickListener(clickListener);
		// The app button is usable only while the CLICK_OPEN_APP position is selected. Any other position
		// disables it but keeps its label.
		choose_app1.setEnabled(whatToStartTemp.preferenceIntegerGetValue(true) == WidgetPreferences.CLICK_OPEN_APP);
		// zistime label aplikacie
		final String applicationName1 = getAppLabel(activity, WidgetPreferences.appToStart1.preferenceStringGetValue(true));				
		// An empty label means the package lookup failed; the button then asks the user to choose
		// an app instead of showing an old name.
		if (!applicationName1.isEmpty()) {
			choose_app1.setText(applicationName1);
		} else {
			choose_app1.setText(activity.getString(R.string.choose_app));
		}
		
		// Areas 2 to 4 repeat the area 1 steps with their own spinner, button and preference
		// fields. A change to one block has to be copied to the others, and to the matching cases
		// in onItemSelectedRedirect and onAppPicked.
		spinnerTemp = (Spinner) activity.findViewById(R.id.clickActionType2);
		whatToStartTemp = WidgetPreferences.whatToStart2;
		spinnerTemp.setSelection(whatToStartTemp.preferenceIntegerGetValue(true));
		spinnerTemp.setOnItemSelectedListener(itemSelectedListener);
		Button choose_app2 = (Button) activity.findViewById(R.id.chooseApp2);
		choose_app2.setOnClickListener(clickListener);
		choose_app2.setEnabled(whatToStartTemp.preferenceIntegerGetValue(true) == WidgetPreferences.CLICK_OPEN_APP);
		// zistime label aplikacie
		final String applicationName2 = getAppLabel(activity, WidgetPreferences.appToStart2.preferenceStringGetValue(true));				
		if (!applicationName2.isEmpty()) {
			choose_app2.setText(applicationName2);
		} else {
			choose_app2.setText(activity.getString(R.string.choose_app));
		}

		spinnerTemp = (Spinner) activity.findViewById(R.id.clickActionType3);
		whatToStartTemp = WidgetPreferences.whatToStart3;
		spinnerTemp.setSelection(whatToStartTemp.preferenceIntegerGetValue(true));
		spinnerTemp.setOnItemSelectedListener(itemSelectedListener);
		Button choose_app3 = (Button) activity.findViewById(R.id.chooseApp3);
		choose_app3.setOnClickListener(clickListener);
		choose_app3.setEnabled(whatToStartTemp.preferenceIntegerGetValue(true) == WidgetPreferences.CLICK_OPEN_APP);
		// zistime label aplikacie
		final String applicationName3 = getAppLabel(activity, WidgetPreferences.appToStart3.preferenceStringGetValue(true));				
		if (!applicationName3.isEmpty()) {
			choose_app3.setText(applicationName3);
		} else {
			choose_app3.setText(activity.getString(R.string.choose_app));
		}

		spinnerTemp = (Spinner) activity.findViewById(R.id.clickActionType4);
		whatToStartTemp = WidgetPreferences.whatToStart4;
		spinnerTemp.setSelection(whatToStartTemp.preferenceIntegerGetValue(true));
		spinnerTemp.setOnItemSelectedListener(itemSelectedListener);
		Button choose_app4 = (Button) activity.findViewById(R.id.chooseApp4);
		choose_app4.setOnClickListener(clickListener);
		choose_app4.setEnabled(whatToStartTemp.preferenceIntegerGetValue(true) == WidgetPreferences.CLICK_OPEN_APP);
		// zistime label aplikacie
		final String applicationName4 = getAppLabel(activity, WidgetPreferences.appToStart4.preferenceStringGetValue(true));				
		if (!applicationName4.isEmpty()) {
			choose_app4.setText(applicationName4);
		} else {
			choose_app4.setText(activity.getString(R.string.choose_app));
		}
	}
    /**
     * No id has a case, so every checked change reaches only the empty default and the panel is
     * left as it was.
     */
    public static void onCheckedChangedRedirect(Activity activity, CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			default:
		}
	}

	/**
	 * Each choose-app button opens the app picker with the area's tested package as the previous
	 * package name. Each area passes its own request code, 102 to 105 in area order, and any other
	 * view id does nothing.
	 */
	public static void onClickRedirect(Activity activity, View v) {
		switch (v.getId()) {
			case R.id.chooseApp1:
				new AppPicker.Builder(activity)
	    		.setTitle(R.string.choose_app_title)
	    		.setPrevPackageName(WidgetPreferences.appToStart1.preferenceStringGetValue(true))
	    		.start(102);
				break;
				
			case R.id.chooseApp2:
				new AppPicker.Builder(activity)
	    		.setTitle(R.string.choose_app_title)
	    		.setPrevPackageName(WidgetPreferences.appToStart2.preferenceStringGetValue(true))
	    		.start(103);
				break;
				
			case R.id.chooseApp3:
				new AppPicker.Builder(activity)
	    		.setTitle(R.string.choose_app_title)
	    		.setPrevPackageName(WidgetPreferences.appToStart3.preferenceStringGetValue(true))
	    		.start(104);
				break;
				
			case R.id.chooseApp4:
				new AppPicker.Builder(activity)
	    		.setTitle(R.string.choose_app_title)
	    		.setPrevPackageName(WidgetPreferences.appToStart4.preferenceStringGetValue(true))
	    		.start(105);
				break;
				
		}
	}

	public static void onStopTrackingTouchRedirect(Activity activity,SeekBar seekBar) {
	}

	public static void onStartTrackingTouchRedirect(Activity activity,SeekBar seekBar) {
	}

	/**
	 * As with checked changes, only the empty default exists, so progress changes have no effect
	 * on this panel.
	 */
	public static void onProgressChangedRedirect(Activity activity,SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
			default:
		}
	}

	/**
	 * Font and color changes leave this panel unchanged, since it shows no font or color.
	 */
	public static void onFontPreferenceChangedRedirect(Activity activity,String fontName, String fontFileName, boolean useFromFile) {
	}

	public static void onColorPreferenceChangedRedirect(Activity activity,int newColor) {
	}
	
	/**
	 * Stores the new spinner position as the area's tested whatToStart value, then derives the
	 * button state again. For example, choosing the CLICK_OPEN_APP entry in spinner 2 enables
	 * chooseApp2, and any other entry disables it. The label is rebuilt from the unchanged tested
	 * appToStart value, so a disabled button still names the last picked app.
	 */
	public static void onItemSelectedRedirect(Activity activity, AdapterView<?> parent,View view, int pos, long id) {
		PreferenceInteger whatToStartTemp;
		// A spinner id other than the four area ids matches no case and is ignored.
		switch (parent.getId()) {
		case R.id.clickActionType1:
			whatToStartTemp = WidgetPreferences.whatToStart1;
			// Only the tested value changes here. If pos differs from the saved value,
			// preferenceChanged reports true until preferenceWriteValue copies it into the saved
			// value and the editor.
			whatToStartTemp.preferenceIntegerNewValue(pos);
			Button choose_app1 = (Button) activity.findViewById(R.id.chooseApp1);
			// Reads back the value just set, so the rule matches initPanel: the button is enabled
			// only for CLICK_OPEN_APP.
			choose_app1.setEnabled(whatToStartTemp.preferenceIntegerGetValue(true) == WidgetPreferences.CLICK_OPEN_APP);
			// zistime label aplikacie
			final String applicationName1 = getAppLabel(activity, WidgetPreferences.appToStart1.preferenceStringGetValue(true));				
			if (!applicationName1.isEmpty()) {
				choose_app1.setText(applicationName1);
			} else {
				choose_app1.setText(activity.getString(R.string.choose_app));
			}
			break;

		case R.id.clickActionType2:
			whatToStartTemp = WidgetPreferences.whatToStart2;
			whatToStartTemp.preferenceIntegerNewValue(pos);
			Button choose_app2 = (Button) activity.findViewById(R.id.chooseApp2);
			choose_app2.setEnabled(whatToStartTemp.preferenceIntegerGetValue(true) == WidgetPreferences.CLICK_OPEN_APP);
			// zistime label aplikacie
			final String applicationName2 = getAppLabel(activity, WidgetPreferences.appToStart2.preferenceStringGetValue(true));				
			if (!applicationName2.isEmpty()) {
				choose_app2.setText(applicationName2);
			} else {
				choose_app2.setText(activity.getString(R.string.choose_app));
			}
			break;

		case R.id.clickActionType3:
			whatToStartTemp = WidgetPreferences.whatToStart3;
			whatToStartTemp.preferenceIntegerNewValue(pos);
			Button choose_app3 = (Button) activity.findViewById(R.id.chooseApp3);
			choose_app3.setEnabled(whatToStartTemp.preferenceIntegerGetValue(true) == WidgetPreferences.CLICK_OPEN_APP);
			// zistime label aplikacie
			final String applicationName3 = getAppLabel(activity, WidgetPreferences.appToStart3.preferenceStringGetValue(true));				
			if (!applicationName3.isEmpty()) {
				choose_app3.setText(applicationName3);
			} else {
				choose_app3.setText(activity.getString(R.string.choose_app));
			}
			break;

		case R.id.clickActionType4:
			whatToStartTemp = WidgetPreferences.whatToStart4;
			whatToStartTemp.preferenceIntegerNewValue(pos);
			Button choose_app4 = (Button) activity.findViewById(R.id.chooseApp4);
			choose_app4.setEnabled(whatToStartTemp.preferenceIntegerGetValue(true) == WidgetPreferences.CLICK_OPEN_APP);
			// zistime label aplikacie
			final String applicationName4 = getAppLabel(activity, WidgetPreferences.appToStart4.preferenceStringGetValue(true));				
			if (!applicationName4.isEmpty()) {
				choose_app4.setText(applicationName4);
			} else {
				choose_app4.setText(activity.getString(R.string.choose_app));
			}
			break;
		}
	}

	/**
	 * area 1 to 4 picks the area whose button label is refreshed; any other value does
	 * nothing. The label comes from the tested appToStart value, which must already hold the
	 * picked package when this runs.
	 */
	public static void onAppPicked(Activity activity, int area) {
		// Unlike onItemSelectedRedirect, this changes only the label and leaves the enabled state
		// as the spinner last set it.
		switch (area) {
		case 1:
			Button choose_app1 = (Button) activity.findViewById(R.id.chooseApp1);
			// zistime label aplikacie
			final String applicationName1 = getAppLabel(activity, WidgetPreferences.appToStart1.preferenceStringGetValue(true));				
			if (!applicationName1.isEmpty()) {
				choose_app1.setText(applicationName1);
			} else {
				choose_app1.setText(activity.getString(R.string.choose_app));
			}
			break;
			
		case 2:
			Button choose_app2 = (Button) activity.findViewById(R.id.chooseApp2);
			// zistime label aplikacie
			final String applicationName2 = getAppLabel(activity, WidgetPreferences.appToStart2.preferenceStringGetValue(true));				
			if (!applicationName2.isEmpty()) {
				choose_app2.setText(applicationName2);
			} else {
				choose_app2.setText(activity.getString(R.string.choose_app));
			}
			break;

		case 3:
			Button choose_app3 = (Button) activity.findViewById(R.id.chooseApp3);
			// zistime label aplikacie
			final String applicationName3 = getAppLabel(activity, WidgetPreferences.appToStart3.preferenceStringGetValue(true));				
			if (!applicationName3.isEmpty()) {
				choose_app3.setText(applicationName3);
			} else {
				choose_app3.setText(activity.getString(R.string.choose_app));
			}
			break;

		case 4:
			Button choose_app4 = (Button) activity.findViewById(R.id.chooseApp4);
			// zistime label aplikacie
			final String applicationName4 = getAppLabel(activity, WidgetPreferences.appToStart4.preferenceStringGetValue(true));				
			if (!applicationName4.isEmpty()) {
				choose_app4.setText(applicationName4);
			} else {
				choose_app4.setText(activity.getString(R.string.choose_app));
			}
			break;
		}
	}

}
