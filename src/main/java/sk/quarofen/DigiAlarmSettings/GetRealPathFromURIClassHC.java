package sk.quarofen.DigiAlarmSettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class GetRealPathFromURIClassHC {
	/**
	 * Queries only the DATA column of contentUri and returns it from the first row, or null when
	 * there is no row. loadInBackground runs the query on the calling thread.
	 */
	@SuppressLint("NewApi")
	public String getRealPathFromURI(Context ctx, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		CursorLoader cursorLoader = new CursorLoader(ctx, contentUri, proj,
				null, null, null);
		Cursor cursor = cursorLoader.loadInBackground();
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
		cursor.close();
		return path;
	}
}
