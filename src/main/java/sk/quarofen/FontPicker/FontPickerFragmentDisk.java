/*
 * Browses the device filesystem for font files (.ttf and .otf), listing directories first and then
 * files, each group sorted by name ignoring case. newInstance packs the start directory, the last
 * chosen file name, a show-hidden flag and the extensions into the arguments, and onCreateView
 * reads them back. onResume calls refreshFilesList, which lists, filters and sorts the entries and
 * checks the previously chosen one. Tapping a folder descends into it, tapping a file reports its
 * absolute path to the host activity, and long-pressing a file opens a preview. The host drives
 * upward navigation through onBackPressed.
 */
package sk.quarofen.FontPicker;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ListFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import sk.quarofen.DigiAlarmClock.R;

public class FontPickerFragmentDisk extends ListFragment {

    public static final String TAG = "FontsFromFileFragment";
    /**
     * Fallback start directory, used when the path argument cannot make a File.
     */
    private static final String DEFAULT_INITIAL_DIRECTORY = "/";

    public static final String EXTRA_ACCEPTED_FILE_EXTENSIONS = "accepted_file_extensions";
    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_FILENAME = "file_name";
    public static final String EXTRA_SHOW_HIDDEN_FILES = "show_hidden_files";

    protected File mDirectory;
    /**
     * The same list instance is handed to the adapter, so refreshFilesList clears and refills it
     * in place rather than replacing it.
     */
    protected ArrayList<File> mFiles;
    /**
     * Name of the directory listed by the previous refresh. After moving to a parent directory it
     * lets the child folder just left be checked. It is empty at first, so no folder is checked on
     * the first listing.
     */
    protected String mDirectoryStr = "";
    protected FilePickerListAdapter mAdapter;
    protected String[] mAcceptedFileExtensions;
    /**
     * Index in mFiles of the checked entry, or -1 for none. The adapter reads it to draw the
     * chosen file in bold italic.
     */
    protected int mSelectedPosition = -1;
    /**
     * Bare file name without a directory, matched against the names in whatever directory is
     * currently listed.
     */
    protected String mFileName;
    protected boolean mShowHiddenFiles = false;
	
	private OnFontFileChangedListener mListener;

	/**
     * Static factory method which creates new FontPickerFragmentDisk.
     */
    public static FontPickerFragmentDisk newInstance( String fontFileName ) 
    {
    	FontPickerFragmentDisk fragment = new FontPickerFragmentDisk();
        
        Bundle bundle = new Bundle();
        // A null fontFileName throws NullPointerException here, so callers pass an empty string
        // when there is no previous choice.
        if (fontFileName.length() != 0 )
        {
        	// Splits the stored path into directory and name, e.g. "/sdcard/Fonts/Digital.ttf"
        	// gives "/sdcard/Fonts" and "Digital.ttf".
        	File lastFile = new File( fontFileName, "" );
            bundle.putString( FontPickerFragmentDisk.EXTRA_FILE_PATH, lastFile.getParent() );
            bundle.putString( FontPickerFragmentDisk.EXTRA_FILENAME, lastFile.getName() );	
        }
        else
        {	// If default preference file name is empty - start in external storage directory
        	bundle.putString( FontPickerFragmentDisk.EXTRA_FILE_PATH, Environment.getExternalStorageDirectory().getPath() );
            bundle.putString( FontPickerFragmentDisk.EXTRA_FILENAME, "" );	
        }
        
        bundle.putBoolean( FontPickerFragmentDisk.EXTRA_SHOW_HIDDEN_FILES, true );        
        ArrayList<String> extensions = new ArrayList<String>();
        extensions.add( ".ttf" );
        extensions.add( ".otf" );        
        // Stored as a Serializable ArrayList; onCreateView casts it back to ArrayList<String>.
        bundle.putSerializable( FontPickerFragmentDisk.EXTRA_ACCEPTED_FILE_EXTENSIONS, extensions );        
        fragment.setArguments( bundle );
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
        	// The host activity must implement OnFontFileChangedListener; otherwise the cast fails
        	// and is rethrown with an explanatory message.
        	mListener = (OnFontFileChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFontAssetsChangedListener");
        }
    }    
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) 
    {
    	View view  = inflater.inflate( R.layout.file_picker_layout, container, false );
    	
    	ListView lv = (ListView)view.findViewById(android.R.id.list);
    	// Single choice mode lets setItemChecked highlight one row at a time.
    	lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);   
    	lv.setOnItemLongClickListener(mItemLongClickListener);
    	
    	TextView emptyText = (TextView)view.findViewById(android.R.id.empty);
    	lv.setEmptyView( emptyText );   	
    	
    	mFiles = new ArrayList<File>();
    	mAcceptedFileExtensions = new String[0];
    	
    	Bundle bundle = getArguments();

    	mFileName = bundle.getString( EXTRA_FILENAME );
    	
    	try
    	{
    		// If the path argument is missing, new File(null) throws NullPointerException, and the
    		// listing falls back to the root directory.
    		mDirectory = new File( bundle.getString( EXTRA_FILE_PATH ) );
    	} 
    	catch( Exception e )
    	{
    		mDirectory = new File( DEFAULT_INITIAL_DIRECTORY );
    	}
    	
    	mShowHiddenFiles = bundle.getBoolean( EXTRA_SHOW_HIDDEN_FILES, false );

    	@SuppressWarnings("unchecked")
    	ArrayList<String> collection = (ArrayList<String>)bundle.getSerializable( EXTRA_ACCEPTED_FILE_EXTENSIONS );

    	// Converted to an array for ExtensionFilenameFilter, which runs on every refresh.
    	mAcceptedFileExtensions = collection.toArray( new String[collection.size()] );

    	mAdapter = new FilePickerListAdapter(getActivity(), mFiles);    	
    	setListAdapter( mAdapter );
    	return view;
    }
    
    OnItemLongClickListener mItemLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, View v, int pos, long id) {
            File lcFile = (File) getListView().getItemAtPosition(pos);
			
			// Anything that is not a plain file, such as a directory, only gets a toast.
			if ( lcFile.isFile() )
			{	// Selected item is a file -> show preview dialog
				FragmentManager fm = getActivity().getFragmentManager();
				FontPickerFragmentDialogPreview.newInstanceFile( lcFile.getAbsolutePath() ).show( fm, "preview_fragment_dialog" );
            } 
			else 
            {	// Not a font -> show toast message
            	Toast.makeText( getActivity(), R.string.not_a_font, Toast.LENGTH_SHORT ).show();
            }

            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    };    
    
    @Override
    public void onResume() 
    {
        // Relisting on every resume picks up files added or removed while the fragment was paused.
        refreshFilesList();
        super.onResume();
    }
    
    protected void refreshFilesList() 
    {
        mSelectedPosition = -1;
        mFiles.clear();
        ExtensionFilenameFilter filter = new ExtensionFilenameFilter( mAcceptedFileExtensions );
        // listFiles returns null when mDirectory is unreadable or is not a directory. The list
        // then stays empty and the empty-view text is shown.
        File[] files = mDirectory.listFiles( filter );

        if ( files != null && files.length > 0 ) 
        {
            for ( File f : files ) 
            {
                // Hidden entries pass only when the show-hidden argument was true; newInstance
                // always sets it.
                if (!f.isHidden() || mShowHiddenFiles) 
                {
                    mFiles.add(f);
                }
            }
            Collections.sort(mFiles, new FileComparator());
            
            // Checks the file whose name equals mFileName and unchecks every other row, so checks
            // left from an earlier listing are cleared.
            for (File f : mFiles) 
            {
                if (f.isFile()) 
                {
                    if (f.getName().equals(mFileName)) 
                    {
                        mSelectedPosition = mFiles.indexOf(f);
                        getListView().setItemChecked(mSelectedPosition, true);
                    } 
                    else 
                    {
                        getListView().setItemChecked(mFiles.indexOf(f), false);
                    }
                } 
                else 
                {
                    getListView().setItemChecked(mFiles.indexOf(f), false);
                }
            }

            // If no file matched, checks the folder just left. For example, going back from
            // /sdcard/Fonts to /sdcard gives mDirectoryStr "Fonts", and that folder entry is
            // checked.
            if (mSelectedPosition == -1 && mDirectoryStr.length() > 0) 
            {
                for ( File f : mFiles ) 
                {
                    if ( f.isDirectory() && f.getName().equals( mDirectoryStr ) ) 
                    {
                    	 mSelectedPosition = mFiles.indexOf( f );
                         getListView().setItemChecked( mSelectedPosition, true );
                    }
                }
            }
        }
        // Needed because mFiles was changed in place, behind the adapter.
        mAdapter.notifyDataSetChanged();
        // Remembered for the next refresh, which may be for the parent directory.
        mDirectoryStr = mDirectory.getName();        
        // Posted so the selection is applied after the ListView has laid out the new data. It
        // scrolls to the checked entry, or to the top when there is none.
        getListView().post( new Runnable()
        {
            @Override
            public void run() 
            {
                if ( mSelectedPosition != -1 ) 
                {
                	getListView().setSelection(mSelectedPosition);
                } 
                else 
                {
                	getListView().setSelection(0);
                }
            }
        });
    }
    
    /**
     * Returns false at the filesystem root, where getParentFile is null, so the host can handle
     * Back itself.
     */
    public boolean onBackPressed() 
    {
        boolean changed = false;
        
        if ( mDirectory.getParentFile() != null ) 
        {
            mDirectory = mDirectory.getParentFile();
            refreshFilesList();
            changed = true;
        }
        return changed;
    }

	public String getActualDirectory() 
	{
		return mDirectory.getAbsolutePath();
	}

	/**
	 * Does not relist; the new directory shows at the next refreshFilesList, such as the one in
	 * onResume.
	 */
	public void setActualDirectory(String directory) 
	{
		mDirectory = new File( directory );
	}    
        
    @Override
    public void onListItemClick( ListView l, View v, int position, long id ) 
    {
        File newFile = (File) l.getItemAtPosition( position );
        // For a file, the adapter compares this index to bold the row. For a folder,
        // refreshFilesList resets it to -1.
        mSelectedPosition = position;
        if ( newFile.isFile() ) 
        {
			if ( mListener != null ) 
			{
				mListener.onFontFileChanged( newFile.getAbsolutePath() );
			}
        } 
        else 
        {
        	mDirectory = newFile;
        	refreshFilesList();
        }
        super.onListItemClick( l, v, position, id );
    }
    

    public static String formatDate( Context context, long dateTime ) 
    {
		// Uses the short date format from the device's locale and settings.
		java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat( context );
		java.util.Date date = new java.util.Date( dateTime );
		return dateFormat.format( date );
    }

    private class FileComparator implements Comparator<File> {

        @Override
        public int compare( File f1, File f2 ) 
        {

            // Identity shortcut; different File objects for the same path fall through to the name
            // comparison.
            if ( f1 == f2 ) 
            {
                return 0;
            }
            if ( f1.isDirectory() && f2.isFile() ) 
            {
                // Show directories above files
                return -1;
            }
            if ( f1.isFile() && f2.isDirectory() ) 
            {
                // Show files below directories
                return 1;
            }
            // Sort alphabetically by name
            return f1.getName().compareToIgnoreCase( f2.getName() );
        }
    }

    /**
     * Draws each entry with an icon, its name, and a size or date line.
     */
    private class FilePickerListAdapter extends ArrayAdapter<File> 
    {
        private List<File> mObjects;
        
        /**
         * Constructor
         * 
         * @param context The current context.
         * @param objects The objects to represent in the ListView.
         */
        public FilePickerListAdapter(Context context, ArrayList<File> objects) 
        {
            super( context, R.layout.file_picker_list_item, android.R.id.text1, objects );
            // Keeps the list it was given, which is the fragment's mFiles, so row positions match
            // mSelectedPosition.
            mObjects = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            Context context = getContext();
            View row = convertView;

            // Inflates a new row only when there is no recycled view to reuse.
            if (row == null) 
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.file_picker_list_item, parent, false);
            } 
            File file = mObjects.get(position);

            ImageView imageView = (ImageView) row.findViewById(R.id.file_picker_image);
            TextView textView = (TextView) row.findViewById(R.id.file_picker_text);
            TextView infoTextView = (TextView) row.findViewById(R.id.file_picker_info);

            // Set file name
            textView.setSingleLine( true );
            // Resets the typeface because a recycled row may still be bold italic from a
            // previously selected entry.
            textView.setTypeface(null, Typeface.NORMAL);
            textView.setText( file.getName() );            

            // Show just the date time when an item is a directory
            if ( file.isFile() ) 
            {
                imageView.setImageResource( R.drawable.ic_action_font_bigger );
                // Integer division rounds down, e.g. 1500 bytes shows "1 KB" and anything under
                // 1024 bytes shows "0 KB".
                String fileSize = Long.toString((file.length()/1024))+" KB";
                infoTextView.setText( fileSize + " , " + formatDate(context, file.lastModified() ) );
                if (position == mSelectedPosition) 
                {
                    textView.setTypeface(null, Typeface.BOLD_ITALIC );
                }
            } 
            else 
            {
                imageView.setImageResource( R.drawable.ic_action_folder_closed );
                infoTextView.setText( formatDate( context, file.lastModified() ) );
            }

            return row;
        }
    }

    private class ExtensionFilenameFilter implements FilenameFilter 
    {

        private String[] mExtensions;

        public ExtensionFilenameFilter(String[] extensions) 
        {
            this.mExtensions = extensions;
        }

        @Override
        public boolean accept( File dir, String filename ) 
        {
            boolean accepted = true; // Default is true, for folders and when no extensions are given
            // Builds the full File because the name alone cannot tell a directory from a file.
            File file = new File( dir, filename );

            // Directories always pass. With a null or empty extension list, every file passes too.
            if ( !file.isDirectory() && ( mExtensions != null ) && ( mExtensions.length > 0 ) ) 
            {
                accepted = false; 
                for ( int i = 0; i < mExtensions.length; i++ ) 
                {
                    // The name is lowercased but the extensions are used as given, so "FONT.TTF"
                    // matches ".ttf".
                    if ( filename.toLowerCase( Locale.getDefault() ).endsWith( mExtensions[i] ) )
                    {
                        accepted = true;
                        break;
                    }
                }
            }
            return accepted;
        }
    }
	    
    /**
     * Implemented by the host activity, which receives the absolute path of the tapped font file.
     */
    public interface OnFontFileChangedListener 
    {
		public void onFontFileChanged( String value );
    }    
}
