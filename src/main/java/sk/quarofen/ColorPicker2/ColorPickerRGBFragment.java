/*
 * Edits a color through three channel bars with plus and minus buttons and shows it in a preview
 * panel with its hex text. The current red, green and blue are cached in actR, actG and actB. They
 * are seeded from mFragmentColor when the view is built or when setActualColor is called. Each bar
 * change replaces one channel, rebuilds an opaque mFragmentColor, refreshes the preview and
 * reports the color to mCallbackChanged.
 */
package sk.quarofen.ColorPicker2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import sk.quarofen.DigiAlarmClock.R;

public class ColorPickerRGBFragment extends ColorPickerFragmentParent implements View.OnClickListener, ColorPickerColorBar.OnColorBarChangedListener {

    /**
     * Passed to each bar through initParams and handed back in onColorBarChanged to tell the
     * channels apart.
     */
    private static final int ID_BAR_R = 1;
    private static final int ID_BAR_G = 2;
    private static final int ID_BAR_B = 3;

    private ColorPickerColorBar barR;
    private ColorPickerColorBar barG;
    private ColorPickerColorBar barB;
    private ColorPickerSinglePanelView mColorView;

    /**
     * Channel values, 0 to 255 when taken from a color, combined in onColorBarChanged.
     */
    private int actR, actG, actB;


    public static ColorPickerRGBFragment newInstance() {
        return new ColorPickerRGBFragment();
    }

    public ColorPickerRGBFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.color_picker2_hsvrgb_layout, container, false);
        barR = (ColorPickerColorBar) view.findViewById(R.id.RValue);
        barR.initParams(ID_BAR_R, ColorPickerColorBar.BarColorId.COLOR_BAR_RED);
        barG = (ColorPickerColorBar) view.findViewById(R.id.GValue);
        barG.initParams(ID_BAR_G, ColorPickerColorBar.BarColorId.COLOR_BAR_GREEN);
        barB = (ColorPickerColorBar) view.findViewById(R.id.BValue);
        barB.initParams(ID_BAR_B, ColorPickerColorBar.BarColorId.COLOR_BAR_BLUE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button buttonRMinus = (Button) view.findViewById(R.id.RValueButtonMinus);
        buttonRMinus.setOnClickListener(this);
        Button buttonRPlus = (Button) view.findViewById(R.id.RValueButtonPlus);
        buttonRPlus.setOnClickListener(this);
        Button buttonGMinus = (Button) view.findViewById(R.id.GValueButtonMinus);
        buttonGMinus.setOnClickListener(this);
        Button buttonGPlus = (Button) view.findViewById(R.id.GValueButtonPlus);
        buttonGPlus.setOnClickListener(this);
        Button buttonBMinus = (Button) view.findViewById(R.id.BValueButtonMinus);
        buttonBMinus.setOnClickListener(this);
        Button buttonBPlus = (Button) view.findViewById(R.id.BValueButtonPlus);
        buttonBPlus.setOnClickListener(this);

        mColorView = (ColorPickerSinglePanelView) view.findViewById(R.id.new_color_rgb);
        mColorView.setColor(mFragmentColor);
        mColorView.setText(colorToHexString(mFragmentColor));

        actR = Color.red(mFragmentColor);
        actG = Color.green(mFragmentColor);
        actB = Color.blue(mFragmentColor);

        // Bars get their start values before the listeners are attached, so this set-up is not
        // reported through onColorBarChanged.
        barR.setValue(actR);
        barG.setValue(actG);
        barB.setValue(actB);

        barR.setOnColorBarChangedListener(this);
        barG.setOnColorBarChangedListener(this);
        barB.setOnColorBarChangedListener(this);
    }

    @Override
    public void setActualColor(int actualColor) {
        super.setActualColor(actualColor);

        // Bars are null until onCreateView has run, but the cached channels still update, and
        // onViewCreated later reseeds everything from mFragmentColor.
        actR = Color.red(mFragmentColor);
        actG = Color.green(mFragmentColor);
        actB = Color.blue(mFragmentColor);

        if (barR != null) {
            barR.setValue(actR);
        }
        if (barG != null) {
            barG.setValue(actG);
        }
        if (barB != null) {
            barB.setValue(actB);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.RValueButtonMinus) {
            // Each button steps its bar by one from the bar's own current value, not from the
            // cached channel.
            barR.setValue(barR.getValue() - 1);
        } else if (id == R.id.RValueButtonPlus) {
            barR.setValue(barR.getValue() + 1);
        } else if (id == R.id.GValueButtonMinus) {
            barG.setValue(barG.getValue() - 1);
        } else if (id == R.id.GValueButtonPlus) {
            barG.setValue(barG.getValue() + 1);
        } else if (id == R.id.BValueButtonMinus) {
            barB.setValue(barB.getValue() - 1);
        } else if (id == R.id.BValueButtonPlus) {
            barB.setValue(barB.getValue() + 1);
        }
    }

    /**
     * Pads to two digits only for values up to 15, so 10 becomes "0a" and 200 becomes "c8";
     * Integer.toHexString gives lowercase digits.
     */
    private String toFixHex(int value) {
        String hexString;
        if (value <= 15) {
            hexString = "0" + Integer.toHexString(value);
        } else {
            hexString = Integer.toHexString(value);
        }
        return hexString;
    }

    private String colorToHexString(int color) {
        // Alpha is dropped, so 0xFF0A80FF becomes "0x0a80ff".
        return "0x" + toFixHex(Color.red(color)) + toFixHex(Color.green(color)) + toFixHex(Color.blue(color));
    }

    @Override
    public void onColorBarChanged(int id, int value) {
        if (id == ID_BAR_R) {
            actR = value;
        } else if (id == ID_BAR_G) {
            actG = value;
        } else if (id == ID_BAR_B) {
            actB = value;
        }
        // Alpha is always 255, so any alpha in the earlier color is lost; an unknown id changes no
        // channel but still republishes the color.
        mFragmentColor = Color.argb(255, actR, actG, actB);
        mColorView.setColor(mFragmentColor);
        mColorView.setText(colorToHexString(mFragmentColor));
        mCallbackChanged.onColorChanged(mFragmentColor);
    }
}
