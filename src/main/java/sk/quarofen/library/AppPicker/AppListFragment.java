package sk.quarofen.library.AppPicker;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.List;

public class AppListFragment extends ListFragment implements SearchView.OnQueryTextListener,
        LoaderManager.LoaderCallbacks<List<AppListEntry>> {

    private AppListAdapter mAdapter;
    private String mPrevPackage;

    /**
     * Create the fragment through this method; onCreate reads the package name from the arguments
     * it sets.
     */
    public static Fragment newInstance(String prevPackageName) {
        Fragment fragment = new AppListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ApplicationPickerAbstractActivity.ARG_PACKAGE_NAME, prevPackageName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrevPackage = getArguments().getString(ApplicationPickerAbstractActivity.ARG_PACKAGE_NAME);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Give some text to display if there is no data.
        setEmptyText(getString(R.string.no_app_found));

        // We have a menu item to show in action bar.
        setHasOptionsMenu(true);

        // Create an empty adapter we will use to display the loaded data.
        mAdapter = new AppListAdapter(getActivity());
        setListAdapter(mAdapter);

        ListView listView = getListView();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setClickable(true);
        listView.setFastScrollEnabled(true);
        listView.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_INSET);

        // Start out with a progress indicator.
        setListShown(false);

        // Prepare the loader.  Either re-connect with an existing one,
        // or start a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // API level 11 and above get the search action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            inflater.inflate(R.menu.search_menu, menu);
            MenuItem searchItem = menu.findItem(R.id.action_search);
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = null;
            if (searchItem != null) {
                searchView = (SearchView) searchItem.getActionView();
            }
            if (searchView != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(this);
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // The host must be an ApplicationPickerAbstractActivity; the chosen package and the
        // caller's key go back as its result.
        ApplicationPickerAbstractActivity activity = (ApplicationPickerAbstractActivity) getActivity();
        Intent extra = new Intent();
        extra.putExtra(ApplicationPickerAbstractActivity.RESULT_KEY, activity.getKey());
        extra.putExtra(ApplicationPickerAbstractActivity.RESULT_PACKAGE, mAdapter.getItem(position).getApplicationInfo().packageName);
        activity.setResult(Activity.RESULT_OK, extra);
        activity.finish();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true marks the submit as handled; filtering happens as the text changes.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Called when the action bar search text has changed.  Since this
        // is a simple array adapter, we can just have it do the filtering.
        String newFilter = !TextUtils.isEmpty(newText) ? newText : null;
        mAdapter.getFilter().filter(newFilter);
        return true;
    }

    @Override
    public Loader<List<AppListEntry>> onCreateLoader(int id, Bundle args) {
        // This is called when a new Loader needs to be created.
        return new AppListLoader(getActivity(), mPrevPackage);
    }

    @Override
    public void onLoadFinished(Loader<List<AppListEntry>> loader, final List<AppListEntry> data) {
        // Set the new data in the adapter.
        mAdapter.setData(data);

        // The list should now be shown.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }

        final ListView listView = getListView();
        int selectedPos = -1;

        // If several entries are flagged, the last one is selected.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i).getPrevSelected()) {
                selectedPos = i;
            }
        }

        // Post the selection so it runs after the list has laid out the new content,
        // then check the previously selected item and scroll it towards the middle.
        final int pos = selectedPos;
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (pos >= 0) {
                    listView.setItemChecked(pos, true);
                    // With 9 visible rows and 50 entries, pos 20 selects row 17 (20 - 4 + 1), so
                    // 17 to 25 show. pos 48 is above 46 (50 - 4), so row 48 itself is selected.
                    int rows = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
                    if (pos > mAdapter.getCount() - rows / 2) {
                        setSelection(pos);
                    } else {
                        setSelection(pos - (rows / 2) + 1);
                    }
                }
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<List<AppListEntry>> loader) {
        // Clear the data in the adapter.
        mAdapter.setData(null);
    }
}
