/*
 * Base fragment for the picker tabs. It holds the color the activity hands in, and in onAttach it
 * requires the host activity to implement OnColorChangedListener, rethrowing a failed cast with
 * the interface named.
 */
package sk.quarofen.ColorPicker2;

import android.app.Activity;
import android.app.Fragment;

public class ColorPickerFragmentParent extends Fragment {

  public int mFragmentColor;

  // Container Activity must implement this interface
  public interface OnColorChangedListener {
    void onColorChanged(int color);
  }

  OnColorChangedListener mCallbackChanged;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try {
      mCallbackChanged = (OnColorChangedListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnColorChangedListener");
    }
  }


  public void setActualColor(int actualColor) {
    mFragmentColor = actualColor;
  }

}
