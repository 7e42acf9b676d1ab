/*
 * Builds an OK-only dialog with the app name, the installed version name and a free or premium
 * line. newInstance stores the premium flag in the fragment arguments and onCreateDialog reads it
 * back, so the flag survives when the system recreates the fragment.
 */
package sk.quarofen.DigiAlarmClock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * About box: the app's name and version, and whether the copy is premium.
 */
public class AboutDialogFragment extends DialogFragment {

	private static final String ARG_PREMIUM = "arg_premium";

	public static AboutDialogFragment newInstance(boolean premium) {
		AboutDialogFragment fragment = new AboutDialogFragment();
		Bundle args = new Bundle();
		args.putBoolean(ARG_PREMIUM, premium);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Stays empty if the package lookup throws, and the version line is still shown.
		String version = "";
		try {
			version = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// own package is always installed
		}
		// getBoolean returns false when the key is absent, which picks the free line.
		int edition = getArguments().getBoolean(ARG_PREMIUM) ? R.string.about_premium : R.string.about_free;

		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.app_name)
				.setMessage(getString(R.string.about_version, version) + "\n" + getString(edition))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
