/*
 * Grid tab fragment that inflates the grid layout and forwards each color picked in
 * ColorPickerGridView to the host's OnGridColorSelectedListener, which in the picker activity
 * returns the color immediately.
 */
package sk.quarofen.ColorPicker2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.quarofen.DigiAlarmClock.R;

public class ColorPickerGridFragment extends ColorPickerFragmentParent {

   public static ColorPickerGridFragment newInstance() {
       return new ColorPickerGridFragment();
   }

  // Container Activity must implement this interface
  public interface OnGridColorSelectedListener {
    void onGridColorSelected(int color);
  }

  OnGridColorSelectedListener mCallbackSelected;

  @Override
  public void onAttach(Activity activity) {
    // Calling super first also runs the parent's cast, so the host must implement both listener
    // interfaces or attaching throws.
    super.onAttach(activity);

    try {
      mCallbackSelected = (OnGridColorSelectedListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnGridColorSelectedListener");
    }
  }



  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout container to this fragment
    View view = inflater.inflate(R.layout.color_picker2_grid_layout, container, false);

    final ColorPickerGridView cpgv = (ColorPickerGridView) view.findViewById(R.id.color_picker_grid_view);
    cpgv.setOnColorChangedListener(mColorChangedListener);
    return view;
  }

  /**
   * Created when the fragment is constructed and handed to the grid view in onCreateView.
   * mCallbackSelected is set earlier, in onAttach.
   */
  private  ColorPickerGridView.OnGridColorChangedListener mColorChangedListener = new ColorPickerGridView.OnGridColorChangedListener() {
    @Override
    public void onGridColorChanged(int color) {
      mCallbackSelected.onGridColorSelected(color);

    }
  };

}
