/*
 * Holds one app's info, display label, icon and whether it was the previously chosen app, all
 * fixed at construction; AppListLoader creates these, sorts them by getLabel and marks the earlier
 * choice through getPrevSelected.
 */
package sk.quarofen.library.AppPicker;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * One installed app in the picker list; its text is the label, which the search filter matches.
 */
public class AppListEntry {

    private final ApplicationInfo mInfo;
    private final String mLabel;
    private final Drawable mIcon;
    private final boolean mPrevSelected;

    public AppListEntry(ApplicationInfo info, String label, Drawable icon, boolean prevSelected) {
        mInfo = info;
        mLabel = label;
        mIcon = icon;
        mPrevSelected = prevSelected;
    }

    public ApplicationInfo getApplicationInfo() {
        return mInfo;
    }

    public String getLabel() {
        return mLabel;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public boolean getPrevSelected() {
        return mPrevSelected;
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
