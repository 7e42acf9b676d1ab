/*
 * Gives callers a builder that launches the app picker for a result, and static helpers that read
 * the picked package and the echoed key from the returned intent. The builder wraps either an
 * activity or a fragment and collects the title, key and previously chosen package as intent
 * extras. It then picks the dialog-styled or the full-screen picker activity. The list fragment
 * puts the package and the same key into the result, so one request code can serve several
 * pickers, told apart by key.
 */
package sk.quarofen.library.AppPicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;

public class AppPicker {

    public static boolean hasResultApp(Intent data) {
        // Null-safe, so it can be given the data of a cancelled result.
        return data != null && data.hasExtra(ApplicationPickerAbstractActivity.RESULT_PACKAGE);
    }

    public static String getResultApp(Intent data) {
        // Returns an empty string rather than null when no package was picked.
        return hasResultApp(data) ? data.getStringExtra(ApplicationPickerAbstractActivity.RESULT_PACKAGE) : "";
    }

    public static String getResultKey(Intent data) {
        // Unlike the two helpers above, this needs a non-null intent.
        return data.getStringExtra(ApplicationPickerAbstractActivity.RESULT_KEY);
    }

    public static class Builder {

        /**
         * Only one of activity and fragment is set, by whichever constructor was used, and the
         * methods below branch on which one it is.
         */
        private Activity activity = null;
        private Fragment fragment = null;
        private String title = null;
        private String key = "";
        private String packageName = "";

        public Builder(Activity context) {
            activity = context;
        }

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            if (activity != null) {
                this.title = activity.getString(title);
            } else if (fragment != null) {
                this.title = fragment.getString(title);
            }

            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setPrevPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public void start(int requestCode) {

            Intent intent;

            // Tablets get the dialog-styled picker, other devices the full-screen one
            if (activity != null) {
                // The tablet flag is a resource, so it follows the device configuration; below
                // Honeycomb the full-screen picker is used even on tablets.
                if (activity.getResources().getBoolean(R.bool.is_tablet) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
                    intent = new Intent(activity, ApplicationPickerDialogActivity.class);
                } else {
                    intent = new Intent(activity, ApplicationPickerFullScrActivity.class);
                }
            } else if (fragment.getResources().getBoolean(R.bool.is_tablet) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
                intent = new Intent(fragment.getContext(), ApplicationPickerDialogActivity.class);
            } else {
                intent = new Intent(fragment.getContext(), ApplicationPickerFullScrActivity.class);
            }

            intent.putExtra(ApplicationPickerAbstractActivity.ARG_TITLE, title);
            intent.putExtra(ApplicationPickerAbstractActivity.ARG_KEY, key);
            intent.putExtra(ApplicationPickerAbstractActivity.ARG_PACKAGE_NAME, packageName);

            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }

        }
    }
}
