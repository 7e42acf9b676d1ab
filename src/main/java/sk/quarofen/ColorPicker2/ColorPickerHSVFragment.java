/*
 * Wraps a hue wheel from the holocolorpicker library as one page of the color picker. The wheel
 * starts at mFragmentColor, and every color it reports is passed on to mCallbackChanged.
 * Saturation, value and combined bars are attached only when the inflated layout contains them.
 */
package sk.quarofen.ColorPicker2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

import sk.quarofen.DigiAlarmClock.R;

public class ColorPickerHSVFragment extends ColorPickerFragmentParent implements ColorPicker.OnColorChangedListener {

    private ColorPicker mPicker;
    private SaturationBar mSaturationBar;
    private ValueBar mValueBar;
    private SVBar mSVBar;

    public static ColorPickerHSVFragment newInstance() {
        return new ColorPickerHSVFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.color_picker2_custom_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPicker = (ColorPicker) view.findViewById(R.id.picker);
        mPicker.setShowOldCenterColor(false);
        mSaturationBar = (SaturationBar) view.findViewById(R.id.saturationbar);
        mValueBar = (ValueBar) view.findViewById(R.id.valuebar);
        mSVBar = (SVBar) view.findViewById(R.id.svbar);

        // findViewById returns null when the layout has no view with that id, so each bar is
        // optional.
        if (mSaturationBar != null) {
            mPicker.addSaturationBar(mSaturationBar);
        }

        if (mValueBar != null) {
            mPicker.addValueBar(mValueBar);
        }

        if (mSVBar != null) {
            mPicker.addSVBar(mSVBar);
        }

        // The listener is set after the initial color, so this start-up setColor is not forwarded
        // through this fragment.
        mPicker.setColor(mFragmentColor);

        mPicker.setOnColorChangedListener(this);
    }

    @Override
    public void setActualColor(int actualColor) {
        super.setActualColor(actualColor);
        // Before onViewCreated there is no picker, and onViewCreated applies mFragmentColor once
        // the view is built.
        if (mPicker != null) {
            mPicker.setColor(mFragmentColor);
        }
    }

    @Override
    public void onColorChanged(int color) {
        // Forwarded as is, without being stored in mFragmentColor.
        mCallbackChanged.onColorChanged(color);
    }
}
