package sk.quarofen.FontPicker;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ListFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sk.quarofen.DigiAlarmClock.R;

/**
 * Lists the predefined fonts, each name drawn in its own typeface. A click returns the font code
 * to the host activity, and a long click opens a preview.
 */
public class FontPickerFragmentAssets extends ListFragment {

    /**
     * Same tag the host activity gives this fragment's tab.
     */
    public static final String TAG = "FontsPredefinedFragment";

    private class PickerListItem {
        public String fontName;
        public String fontValue;

        public PickerListItem(String fontValue, String fontName) {
            this.fontName = fontName;
            this.fontValue = fontValue;
        }
    }

    private class AssetsPickerListAdapter extends ArrayAdapter<PickerListItem> {

        private List<PickerListItem> mObjects;

        public AssetsPickerListAdapter(Context context, ArrayList<PickerListItem> objects) {
            super(context, R.layout.font_assets_list_item, android.R.id.text1, objects);
            mObjects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            Context context = getContext();

            // A recycled row is reused; only a new row is inflated.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.font_assets_list_item, parent, false);
            }

            // Show the font name in its own typeface
            TextView textView = (TextView) row.findViewById(R.id.file_picker_text);

            // The typeface is looked up on every bind. For codes past the built-in typefaces this
            // reads the font asset each time.
            Typeface tp = FontHelperNew.getFontTypeface(getActivity(), mObjects.get(position).fontValue);
            textView.setTypeface(tp);

            textView.setText(mObjects.get(position).fontName);

            return row;
        }
    }

    protected ArrayList<PickerListItem> mFonts = new ArrayList<PickerListItem>();

    /** The adapter for the list */
    protected AssetsPickerListAdapter mAdapter;

    private String mFontValue = "";

    /** The zero-based position of the selected item. */
    private int mSelectedItem = -1;

    private OnFontAssetsChangedListener mListener;

    public static FontPickerFragmentAssets newInstance(String fontName) {
        FontPickerFragmentAssets fragment = new FontPickerFragmentAssets();
        Bundle bundle = new Bundle();
        bundle.putString("fontname", fontName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public FontPickerFragmentAssets() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mListener = (OnFontAssetsChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFontAssetsChangedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must be non-null, because equals is called on it below. A code not in fontValues leaves
        // mSelectedItem at -1, so nothing is checked.
        mFontValue = getArguments().getString("fontname");

        View view = inflater.inflate(R.layout.font_assets_layout, container, false);

        ListView lv = (ListView)view.findViewById(android.R.id.list);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemLongClickListener(mItemLongClickListener);

        String [] fontValues = getActivity().getResources().getStringArray(R.array.fontValues);
        String [] fontNames = getActivity().getResources().getStringArray(R.array.fontNames);

        // List position i is index i in both arrays, so fontNames needs at least as many entries
        // as fontValues. A view created again on this instance starts from an empty list.
        mFonts.clear();
        for (int i = 0; i < fontValues.length; i ++) {
            mFonts.add(new PickerListItem(fontValues [i], fontNames [i]));
            if (mFontValue.equals(fontValues [i])) {
                mSelectedItem = i;
            }
        }

        // Create the array adapter for the list items
        mAdapter = new AssetsPickerListAdapter(getActivity(), mFonts);

        // Set the list adapter for the ListView
        setListAdapter(mAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set selected item
        if (mSelectedItem != -1) {
            // Applied here, after the list view exists and the adapter is set. The item is checked
            // and scrolled into view.
            getListView().setItemChecked(mSelectedItem, true);
            getListView().setSelection(mSelectedItem);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Get selected item position
        PickerListItem newFont = (PickerListItem) l.getItemAtPosition(position);

        // mListener is set in onAttach. The host activity finishes in response to this callback.
        if (mListener != null) {
            mListener.onFontAssetsChanged(newFont.fontValue);
        }
    }

    // Call back function for long click on list view: shows font preview
    AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener () {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View v, int position,long id) {

            // Get selected item position
            PickerListItem newFont = (PickerListItem) getListView().getItemAtPosition(position);
            FragmentManager fm = getActivity().getFragmentManager();
            // The preview uses the same font code that a click would return.
            FontPickerFragmentDialogPreview chooseDialogPreview = FontPickerFragmentDialogPreview.newInstanceAssets(newFont.fontValue);
            chooseDialogPreview.show(fm, "preview_fragment_dialog");

            return true;
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface OnFontAssetsChangedListener {
        public void onFontAssetsChanged(String newFont);
    }

}
