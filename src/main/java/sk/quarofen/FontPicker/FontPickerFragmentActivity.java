/*
 * Runs a two-tab font chooser that returns the picked font to its caller as an activity result.
 * onCreate reads the caller's extras and builds one assets fragment and one disk fragment. It
 * attaches each fragment to its own tab through a TabListener, which adds the fragment on first
 * selection and afterwards only shows or hides it. The two visibility flags are shared by the
 * listeners, back handling and state saving: they decide which tab is restored and whether the
 * disk fragment gets the first chance at the back key. A pick in either fragment arrives through
 * its listener callback, which sets RESULT_OK and finishes.
 */
package sk.quarofen.FontPicker;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import sk.quarofen.DigiAlarmClock.R;

public class FontPickerFragmentActivity extends Activity implements FontPickerFragmentAssets.OnFontAssetsChangedListener, FontPickerFragmentDisk.OnFontFileChangedListener {

    /**
     * These are input extras: the parameter name is echoed back unchanged in either result, and
     * usefontfile chooses the disk tab at start.
     */
    public final static String EXTRA_FONT_PICKER_PARAM_NAME = "param_name";
    public final static String EXTRA_FONT_PICKER_FONT_NAME = "fontname";
    public final static String EXTRA_FONT_PICKER_FONT_FILENAME = "fontfilename";
    public final static String EXTRA_FONT_PICKER_USE_FONT_FILE = "usefontfile";

    /**
     * These are result extras: an asset pick sets only fontname_res, and a file pick sets only
     * fontfilename_res.
     */
    public final static String EXTRA_FONT_PICKER_RESULT_FONTNAME = "fontname_res";
    public final static String EXTRA_FONT_PICKER_RESULT_FONTFILENAME = "fontfilename_res";

    /**
     * These flags are set by onCreate and by setSelectedTab from the tab listeners, and are read
     * when saving state and on back press.
     */
    private boolean mTabAvisible = false;
    private boolean mTabDvisible = false;

    private ActionBar.Tab mTabA;
    private ActionBar.Tab mTabD;

    private String mParamName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get parameters
        mParamName = getIntent().getStringExtra(EXTRA_FONT_PICKER_PARAM_NAME);
        String fontName = getIntent().getStringExtra(EXTRA_FONT_PICKER_FONT_NAME);
        String fontFileName = getIntent().getStringExtra(EXTRA_FONT_PICKER_FONT_FILENAME);
        boolean useFontFile = getIntent().getBooleanExtra(EXTRA_FONT_PICKER_USE_FONT_FILE, false);

        final ActionBar actionBar = getActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        actionBar.setSubtitle(R.string.pref_dpc_fprev);

        setContentView(R.layout.font_picker_activity_layout);

        // Create new fragment
        Fragment fragmentA = FontPickerFragmentAssets.newInstance(fontName);
        Fragment fragmentD = FontPickerFragmentDisk.newInstance(fontFileName);

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Create tabs
        mTabA = actionBar.newTab().setText(getString(R.string.pref_dppf_ftit));
        mTabD = actionBar.newTab().setText(getString(R.string.pref_dpc_006_tit));

        mTabA.setTabListener(new TabListener(fragmentA, FontPickerFragmentAssets.TAG, this));
        mTabD.setTabListener(new TabListener(fragmentD, FontPickerFragmentDisk.TAG, this));

        actionBar.addTab(mTabA);
        actionBar.addTab(mTabD);

        if (useFontFile) {
            mTabD.select();
            mTabAvisible = false;
            mTabDvisible = true;
        } else {
            mTabA.select();
            mTabAvisible = true;
            mTabDvisible = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Remember selected tab
        outState.putBoolean("tabA", mTabAvisible);
        outState.putBoolean("tabD", mTabDvisible);

        // Remember actual directory
        String directory = "";
        // The directory is saved only while the disk tab is showing; otherwise an empty string is
        // stored.
        if (mTabDvisible) {
            Fragment fragD = getFragmentManager().findFragmentByTag(FontPickerFragmentDisk.TAG);
            if (fragD != null) {
                directory = ((FontPickerFragmentDisk)fragD).getActualDirectory();
            }
        }
        outState.putString("tabDdirectory", directory);

    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        // This runs after onCreate, so both tabs already exist when one is selected here.
        super.onRestoreInstanceState(inState);

        // Restore selected tab
        if (inState.getBoolean("tabA")) {
            mTabA.select();
        } else if (inState.getBoolean("tabD")) {
            // The saved directory is handed to the restored disk fragment before its tab is
            // selected again.
            Fragment fragD = getFragmentManager().findFragmentByTag(FontPickerFragmentDisk.TAG);
            if (fragD != null) {
                ((FontPickerFragmentDisk)fragD).setActualDirectory(inState.getString("tabDdirectory"));
            }
            mTabD.select();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true leaves the options menu empty.
        menu.clear();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // While the disk tab is visible, the disk fragment may consume the back key itself; the
        // activity closes only if it returns false.
        boolean processed = false;

        if (mTabDvisible) {
            Fragment fragD = getFragmentManager().findFragmentByTag(FontPickerFragmentDisk.TAG);
            if (fragD != null)
                processed = ((FontPickerFragmentDisk)fragD).onBackPressed();
        }

        if (!processed) {
            super.onBackPressed();
        }
    }

    /**
     * Only TabListener.onTabSelected calls this, to record which fragment is showing.
     */
    protected void setSelectedTab(boolean tabAvisible, boolean tabDvisible) {
        mTabAvisible = tabAvisible;
        mTabDvisible = tabDvisible;
    }

    @Override
    public void onFontAssetsChanged(String newFont) {

        // Prepare return data
        Intent result = new Intent();

        // Echoes the parameter name received in onCreate alongside the chosen font code.
        result.putExtra(EXTRA_FONT_PICKER_PARAM_NAME, mParamName);
        result.putExtra(EXTRA_FONT_PICKER_RESULT_FONTNAME, newFont);

        // Return result
        setResult(Activity.RESULT_OK, result);

        // Close selector
        finish();
    }

    @Override
    public void onFontFileChanged(String newFontFile) {

        // Prepare return data
        Intent result = new Intent();

        // Same shape as the assets result, but the chosen path goes under the file-name key.
        result.putExtra(EXTRA_FONT_PICKER_PARAM_NAME, mParamName);
        result.putExtra(EXTRA_FONT_PICKER_RESULT_FONTFILENAME, newFontFile);

        // Return result
        setResult(Activity.RESULT_OK, result);

        // Close selector
        finish();
    }

    /**
     * Each tab has one listener, which holds that tab's fragment and tag. It keeps the fragment
     * added once shown and hides or shows it on tab changes, so the fragment's state is kept.
     */
    public static class TabListener implements ActionBar.TabListener {
        private Fragment fragment;
        private String mTag;
        private FontPickerFragmentActivity mActivity;
        /**
         * Set on the first selection, once the fragment has been added or found in the fragment
         * manager.
         */
        private boolean mAdded = false;

        public TabListener(Fragment fragment, String tag, FontPickerFragmentActivity activity) {

            this.fragment = fragment;
            this.mTag = tag;
            this.mActivity = activity;

            // Hide a previously added fragment that is not visible
            FragmentManager fm = mActivity.getFragmentManager();
            // After recreation the fragment manager may already hold a restored fragment under
            // this tag. Hiding it when not visible keeps both restored fragments from showing at
            // once.
            Fragment prevFragment = fm.findFragmentByTag(mTag);
            if (prevFragment != null && !prevFragment.isVisible()) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.hide(prevFragment);
                ft.commit();
            }
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

            // Reuse a previously added fragment if there is one
            FragmentManager fm = mActivity.getFragmentManager();
            // A fragment found by tag replaces the instance built in onCreate, so the restored one
            // is shown with its state rather than a second copy being added.
            Fragment prevFragment = fm.findFragmentByTag(mTag);
            if (prevFragment != null) {
                fragment = prevFragment;
                mAdded = true;
            }

            if (!mAdded) {
                // Not yet added, do the add.
                ft.add(R.id.fragment_container, fragment, mTag);
                mAdded = true;
            } else {
                // Already added, now we're showing it.
                ft.show(fragment);
            }

            // Tells the activity which tab is now showing, based on the fragment's class.
            if (fragment instanceof FontPickerFragmentAssets)
                mActivity.setSelectedTab(true, false);
            else if (fragment instanceof FontPickerFragmentDisk)
                mActivity.setSelectedTab(false, true);
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Hide the fragment, but keep it added
            ft.hide(fragment);
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    }

}
