/*
 * Saves a background drawable as a JPEG in the app's external files directory and builds that
 * file's path. saveWMBitmapFile gets its target from getWMBitmapFile, which takes its name from
 * getWMBitmapFileName, which needs isMounted. When storage is unmounted, the chain returns null
 * and nothing is written.
 */
package sk.quarofen.DigiAlarmSettings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import sk.quarofen.DigiAlarmCommon.Logging;

public class BackgroundHelper
{
    public static void saveWMBitmapFile(Context context, Drawable background, boolean testedPreview)
    {
    	Logging.Logd(70, "BackgroundHelper.saveWMBitmapFile started");
    	
		long start_time = System.currentTimeMillis();
		
		if (background != null)
		{
	    	File outputFile = getWMBitmapFile(context, testedPreview);
	    	if (outputFile != null)
	    	{
				// Precondition: the drawable must be a BitmapDrawable. A null or recycled bitmap
				// is skipped.
				Bitmap bitmap_to_save = ((BitmapDrawable) background).getBitmap();
			
				if ((bitmap_to_save != null) && (!bitmap_to_save.isRecycled()))
				{
					// try-with-resources closes the stream even when compression fails. Quality is
					// 80 out of 100. Errors are printed and logged but never thrown to the caller.
					try (FileOutputStream fileoutputstream = new FileOutputStream(outputFile))
					{
						bitmap_to_save.compress(Bitmap.CompressFormat.JPEG, 80, fileoutputstream);
						fileoutputstream.flush();
						
						Logging.Logd(70, "BackgroundHelper.saveWMBitmapFile saved successfully (it took " + Long.toString(System.currentTimeMillis()-start_time) + "ms)");
					}
					catch (Exception e)
					{
						e.printStackTrace();
						Logging.Logd(15, "BackgroundHelper.saveWMBitmapFile, saving bitmap exception " + e.toString());
					}
				}
	    	}
		}
	}

	public static File getWMBitmapFile(Context context, boolean testedPreview)
	{
		String fileName = getWMBitmapFileName(context, testedPreview);
		return (fileName == null) ? null : new File(fileName);
	}
	
	public static String getWMBitmapFileName(Context context, boolean testedPreview)
	{
		String filename = null;
		
		if (isMounted())
		{
			// A tested preview uses a temporary file name, so it never replaces the saved
			// background.jpg.
			if (testedPreview)
				filename = context.getExternalFilesDir(null) + File.separator + "background_temp.jpg";
			else
				filename = context.getExternalFilesDir(null) + File.separator + "background.jpg";
			
			Logging.Logd(15, "BackgroundHelper.getWMBitmapFileName, background from WP manager: " + filename);
		}
		else
		{
			Logging.Logd(15, "BackgroundHelper.getWMBitmapFileName, external storage unmounted");
		}
		
		return filename;
	}
    
    public static boolean isMounted()
    {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
