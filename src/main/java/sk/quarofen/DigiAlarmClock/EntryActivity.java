/*
 * Passes a launch straight on to SettingsActivity and finishes, so pressing back from the settings
 * does not return to this screen.
 */
package sk.quarofen.DigiAlarmClock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher entry: opens the alarm settings screen and closes itself.
 */
public class EntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// no purchase code here, so no premium flag is passed
		startActivity(new Intent(this, SettingsActivity.class));
		finish();
	}
}
