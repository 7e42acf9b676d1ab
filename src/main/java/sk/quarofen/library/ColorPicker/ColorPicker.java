/*
 * Holds only the Builder. It packs the caller's previous colour and preference key into an intent
 * for ColorPickerFragmentActivity and starts it for a result, so the answer reaches the calling
 * activity's onActivityResult under the given request code.
 */
package sk.quarofen.library.ColorPicker;

import android.app.Activity;
import android.content.Intent;

import sk.quarofen.ColorPicker2.ColorPickerFragmentActivity;

public class ColorPicker {

    /**
     * Starts ColorPickerFragmentActivity for a result: the previous colour and the key come back
     * with the chosen colour.
     */
    public static class Builder {

        private Activity activity;
        /**
         * Stays 0 if setPrevColor is never called, and key stays null if setKey is skipped; start
         * puts both into the intent regardless.
         */
        private int prevColor;
        private String key;

        public Builder(Activity context) {
            activity = context;
        }

        public Builder setPrevColor(int color) {
            prevColor = color;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(activity, ColorPickerFragmentActivity.class);
            intent.putExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_PREV, prevColor);
            intent.putExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_PARAM_NAME, key);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
