/*
 * Resolves a font code to a display name or a Typeface through the resource arrays fontValues,
 * fontNames and fontAssetPath, which share one index per font. getTypeface first tries an optional
 * font file and falls back to the code lookup.
 */
package sk.quarofen.FontPicker;

import android.content.Context;
import android.graphics.Typeface;

import sk.quarofen.DigiAlarmClock.R;

public class FontHelperNew {

    /**
     * Index i serves fontValues[i]; codes at or past the end of this array are loaded from assets
     * instead.
     */
    private static final Typeface typeFaceArr[] = {
        // Serif
        Typeface.create(Typeface.SERIF, Typeface.NORMAL),
        Typeface.create(Typeface.SERIF, Typeface.BOLD),
        Typeface.create(Typeface.SERIF, Typeface.ITALIC),
        Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC),
        // Monospace
        Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL),
        // Sans serif
        Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL),
        Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    };

    /**
     * Returns an empty string when no code matches, including when fontCode is null.
     */
    public static String getFotName(Context context, String fontCode) {

        String [] fontValues = context.getResources().getStringArray(R.array.fontValues);
        String [] fontNames = context.getResources().getStringArray(R.array.fontNames);

        for (int i = 0; i < fontValues.length; i ++) {
            if (fontValues [i].equals(fontCode)) {
                return fontNames [i];
            }
        }

        return "";
    }

	public static Typeface getFontTypeface(Context context, String fontCode) {

        String [] fontValues = context.getResources().getStringArray(R.array.fontValues);
        String [] fontAssetPath = context.getResources().getStringArray(R.array.fontAssetPath);

		// fontCode must not be null here, because equals is called on it; an unknown code ends at
		// the serif bold default.
		for (int i = 0; i < fontValues.length; i ++) {
			if (fontCode.equals(fontValues [i])) {
                // A match at index 3 returns serif bold italic, while a match at index 7 loads
                // fontAssetPath[7] from assets on each call.
                if (i < typeFaceArr.length) {
                    return typeFaceArr [i];
                } else {
                    return Typeface.createFromAsset(context.getAssets(), fontAssetPath [i]);
                }
			}
		}
	
		// Return default
		return typeFaceArr [1];
	}

    public static Typeface getTypeface(Context context, boolean itemUseFontFromCard, String itemFontFromCard, String fontCode) {
        Typeface tp = null;
        if (itemUseFontFromCard) {
            // Any failure is swallowed, which leaves tp null so the code lookup below runs
            // instead.
            try {
                tp = Typeface.createFromFile(itemFontFromCard);
            }
            catch (Throwable tr) {
            }
        }

        if (!itemUseFontFromCard || (tp == null)) {
            tp = getFontTypeface(context, fontCode);
        }

        return tp;
    }
}
