/*
 * Backs the picker list with app entries, binding each entry's icon and label into a recycled row
 * and grouping rows by the upper-cased first letter of their label for fast scrolling. Sections
 * are built lazily in getSections and dropped whenever the shown entries change, so after
 * filtering or new data they match the visible rows.
 */
package sk.quarofen.library.AppPicker;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AppListAdapter extends ArrayAdapter<AppListEntry> implements SectionIndexer {

    /**
     * Section letters in list order; null means getSections must rebuild them on its next call.
     */
    private String[] mSections;
    /**
     * Maps each section letter to the position of its first entry.
     */
    private HashMap<String, Integer> mMapIndex;

    public AppListAdapter(Context context) {
        super(context, R.layout.application_picker_activity_layout);
    }

    public void setData(List<AppListEntry> data) {
        // clear and each add notify observers, which also resets the sections through the
        // notifyDataSetChanged override below.
        clear();
        mSections = null;
        if (data != null) {
            // ArrayAdapter.addAll exists only from Honeycomb on, so older releases add the entries
            // one at a time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                addAll(data);
            } else {
                for (AppListEntry entry : data) {
                    add(entry);
                }
            }
        }
    }

    /**
     * Filtering and every other change of the shown entries end here, so the sections are
     * rebuilt from the entries shown.
     */
    @Override
    public void notifyDataSetChanged() {
        mSections = null;
        super.notifyDataSetChanged();
    }

    /**
     * Populate new items in the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A fresh row gets a holder that caches its two child views in the tag, while a recycled
        // row already carries one, so findViewById runs only once per row.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.application_picker_item_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) view.findViewById(R.id.app_icon);
            viewHolder.text = (TextView) view.findViewById(R.id.app_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
        }

        ViewHolder holder = (ViewHolder) view.getTag();

        AppListEntry item = getItem(position);
        holder.image.setImageDrawable(item.getIcon());
        holder.text.setText(item.getLabel());
        return view;
    }

    @Override
    public Object[] getSections() {
        if (mSections == null) {
            // A LinkedHashMap keeps letters in first-seen order, so with labels apple, Atlas, beta
            // the sections are A and B, at positions 0 and 2.
            mMapIndex = new LinkedHashMap<>();
            for (int x = 0; x < getCount(); x++) {
                AppListEntry entry = this.getItem(x);
                String ch = entry.getLabel().substring(0, 1);
                ch = ch.toUpperCase(Locale.US);
                if (!mMapIndex.containsKey(ch)) {
                    mMapIndex.put(ch, x);
                }
            }

            Set<String> sectionLetters = mMapIndex.keySet();
            ArrayList<String> sectionList = new ArrayList<>(sectionLetters);
            mSections = new String[sectionList.size()];
            sectionList.toArray(mSections);
        }
        return mSections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Relies on getSections having filled mSections and mMapIndex for the current entries.
        return mMapIndex.get(mSections[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    static class ViewHolder {
        public ImageView image;
        public TextView text;
    }
}
