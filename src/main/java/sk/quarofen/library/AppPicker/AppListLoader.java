/*
 * Loads the launchable installed apps off the main thread and caches the list for reuse.
 * loadInBackground queries the package manager, builds one AppListEntry per app that has a launch
 * intent, and sorts the entries. deliverResult keeps the newest list and passes it on only while
 * the loader is started. onStartLoading reuses that cached list or forces a fresh load, and
 * onReset drops it so the next start reloads.
 */
package sk.quarofen.library.AppPicker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.AsyncTaskLoader;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the installed apps that have a launch intent, sorted by label, the previous choice marked.
 */
public class AppListLoader extends AsyncTaskLoader<List<AppListEntry>> {

    /**
     * Package name of the earlier choice; when it is null, equals never matches, so no entry is
     * marked.
     */
    private final String mPrevPackage;
    private List<AppListEntry> mApps;

    public AppListLoader(Context context, String prevPackage) {
        super(context);
        mPrevPackage = prevPackage;
    }

    @Override
    public List<AppListEntry> loadInBackground() {
        PackageManager pm = getContext().getPackageManager();
        List<AppListEntry> entries = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (pm.getLaunchIntentForPackage(info.packageName) != null) {
                String label = info.loadLabel(pm).toString();
                // An empty label falls back to the package name, so every row has text and the
                // sort has a key.
                entries.add(new AppListEntry(info, label.isEmpty() ? info.packageName : label,
                        info.loadIcon(pm), info.packageName.equals(mPrevPackage)));
            }
        }
        // Collator orders labels by the default locale's rules rather than by raw character codes.
        final Collator collator = Collator.getInstance();
        Collections.sort(entries, new Comparator<AppListEntry>() {
            @Override
            public int compare(AppListEntry a, AppListEntry b) {
                return collator.compare(a.getLabel(), b.getLabel());
            }
        });
        return entries;
    }

    @Override
    public void deliverResult(List<AppListEntry> apps) {
        mApps = apps;
        // The list is cached even while stopped, so a later onStartLoading can deliver it without
        // loading again.
        if (isStarted()) {
            super.deliverResult(apps);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mApps != null) {
            deliverResult(mApps);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        mApps = null;
    }
}
