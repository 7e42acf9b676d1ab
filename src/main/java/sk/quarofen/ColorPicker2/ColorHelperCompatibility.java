/*
 * Resolves a color stored in SharedPreferences, falling back to an older format that stored either
 * a solid color name or a separate custom color. getFinalColor reads the direct value key first.
 * Only when that key yields 0 does it check the custom flag, and then it uses either
 * getSolidColorFromString on the stored name or the custom color key.
 */
package sk.quarofen.ColorPicker2;

import android.content.SharedPreferences;
import android.graphics.Color;

/* 
 * Backward compatibility class */
public class ColorHelperCompatibility {

  /**
   * Opaque pink for the "PINK" name, since Color has no pink constant.
   */
  public static final int PINK = Color.argb(255, 255, 192, 203);

  // translates a solid color name to its color value, white when unknown
  public static int getSolidColorFromString(String solidColorString) {

    int solidColor = Color.WHITE;

    // equals is called on the argument, so solidColorString must not be null; the match is exact
    // and case-sensitive.
    if (solidColorString.equals("BLACK") ) {
      solidColor = Color.BLACK;
    } else if (solidColorString.equals("DKGRAY")) {
      solidColor = Color.DKGRAY;
    } else if (solidColorString.equals("GRAY")) {
      solidColor = Color.GRAY;
    } else if (solidColorString.equals("LTGRAY")) {
      solidColor = Color.LTGRAY;
    } else if (solidColorString.equals("WHITE")) {
      solidColor = Color.WHITE;
    } else if (solidColorString.equals("RED")) {
      solidColor = Color.RED;
    } else if (solidColorString.equals("GREEN")) {
      solidColor = Color.GREEN;
    } else if (solidColorString.equals("BLUE")) {
      solidColor = Color.BLUE;
    } else if (solidColorString.equals("YELLOW")) {
      solidColor = Color.YELLOW;
    } else if (solidColorString.equals("CYAN")) {
      solidColor = Color.CYAN;
    } else if (solidColorString.equals("MAGENTA")) {
      solidColor = Color.MAGENTA;
    } else if (solidColorString.equals("PINK")) {
      solidColor = PINK;
    }
    // Unmatched names fall through to the WHITE default, so "red" or "Pink" gives white.
    return solidColor;
  }

  /* When no color value is stored (0), the color is taken from the
   * solid color name or the custom color, depending on the has_custom_color flag */
  public static int getFinalColor(SharedPreferences prefs, String colorValueStr, String colorValueDef, 
      String colorSolidStr, String colorHasCustomStr, String colorCustomStr ) {

    // A missing key and a stored value of 0 both read as 0, so a saved fully transparent black is
    // treated as "not stored" and goes to the fallback.
    int color = prefs.getInt(colorValueStr, 0);
    if (color == 0) {
      final boolean hasCustomColor = prefs.getBoolean(colorHasCustomStr, false);
      if (!hasCustomColor) {
        // colorValueDef is a color name, not a color value; it is used when the name key is
        // absent, and it becomes white if it is not one of the recognized names.
        color = ColorHelperCompatibility.getSolidColorFromString(prefs.getString(colorSolidStr, colorValueDef));
      } else {
        // When the flag is set but no custom color is stored, the result is red.
        color = prefs.getInt(colorCustomStr, Color.RED);
      }
    }
    return color;
  }


}
