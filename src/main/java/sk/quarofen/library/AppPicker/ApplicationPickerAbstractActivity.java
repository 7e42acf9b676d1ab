/*
 * Hosts the picker list under a toolbar, reading the title, key and previous package from the
 * launching intent. It keeps the key so the list fragment can return it with the chosen package.
 */
package sk.quarofen.library.AppPicker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class ApplicationPickerAbstractActivity extends AppCompatActivity {

    /**
     * Extra names shared by the builder, this activity and the list fragment; ARG ones travel in
     * and RESULT ones travel back.
     */
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_KEY = "arg_key";
    public static final String ARG_PACKAGE_NAME = "arg_package_name";
    public static final String RESULT_KEY = "res_key";
    public static final String RESULT_PACKAGE = "res_package";

    private String mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.application_picker_activity_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ab_toolbar);
        setSupportActionBar(toolbar);

        String title = getIntent().getStringExtra(ARG_TITLE);
        mKey = getIntent().getStringExtra(ARG_KEY);
        String packageName = getIntent().getStringExtra(ARG_PACKAGE_NAME);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // After a configuration change the fragment manager restores the existing fragment, so
        // adding one only when the container is empty avoids stacking two lists.
        if (fragment == null) {
            fragment = AppListFragment.newInstance(packageName);
            fm.beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Finishing without setResult hands RESULT_CANCELED back to the caller.
                finish();
                res = true;
                break;
            }
            default: {
                res = super.onOptionsItemSelected(item);
            }
        }
        return res;
    }

    public String getKey() {
        return mKey;
    }
}
