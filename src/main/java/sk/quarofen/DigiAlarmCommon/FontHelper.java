package sk.quarofen.DigiAlarmCommon;

import android.content.Context;
import android.graphics.Typeface;

import sk.quarofen.DigiAlarmClock.R;

public class FontHelper
{
	/**
	 * Order matters. The first fontValues entries map by index onto this array, and later entries
	 * load from fontAssetPath.
	 */
	private static final Typeface[] typeFaceArr =
	{
		Typeface.create(Typeface.SERIF, Typeface.NORMAL),
		Typeface.create(Typeface.SERIF, Typeface.BOLD),
		Typeface.create(Typeface.SERIF, Typeface.ITALIC),
		Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC),
		Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL),
		Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL),
		Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD),
	};
	
	/**
	 * Assumes fontNames runs parallel to fontValues. Returns "" when no value matches.
	 */
	public static String getFotName(Context context, String strPrefFontName)
	{
		String fontValues[] = context.getResources().getStringArray(R.array.fontValues);
		String fontNames[] = context.getResources().getStringArray(R.array.fontNames);
		
		for (int i = 0; i < fontValues.length; i++)
		{
			if (fontValues[i].equals(strPrefFontName))
			{
				// found
				return fontNames[i];
			}
		}
		
		return "";
	}
	
	public static Typeface getFontTypeface(Context context, String strPrefFontName)
	{
		String fontValues[] = context.getResources().getStringArray(R.array.fontValues);
		String fontAssetPath[] = context.getResources().getStringArray(R.array.fontAssetPath);
		
		// iterate throught available fonts
		for (int i = 0; i < fontValues.length; i++)
		{
			// strPrefFontName must not be null, since equals() is called on it.
			if (strPrefFontName.equals(fontValues[i]))
			{
				// return default android typeface
				// it has to be compared with number 
				// which represent number of default android fonts
				if (i < typeFaceArr.length)
				{
					return typeFaceArr[i];
				}
				else
				{
					// else load custom typeface from assets
					return Typeface.createFromAsset(context.getAssets(), fontAssetPath[i]);
				}
			}
		}
		
		// else return by default serif bold
		return typeFaceArr[1];
	}
	
	/**
	 * When the flag is set, tries the font file at fontFilePath. Any failure, including a
	 * Throwable, falls back to the font chosen in preferences.
	 */
	public static Typeface getTypeface(Context context, boolean useFontFromFile, String fontFilePath, String strPrefFontName)
	{
		Typeface tp = null;
		if (useFontFromFile)
		{
			try
			{
				tp = Typeface.createFromFile(fontFilePath);
			}
			catch (Throwable e)
			{
				// do nothing in case of error
			}
		}
		
		if (!useFontFromFile || tp == null)
			tp = FontHelper.getFontTypeface(context, strPrefFontName);
		
		return tp;
	}
}
