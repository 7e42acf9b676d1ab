/*
 * Holds only the Builder, which collects the picker's title, preference key and current font
 * settings through chained setters and then starts FontPickerFragmentActivity for a result.
 * Setters may be called in any order or skipped. start always puts all five extras, sending null
 * for unset strings and false for the flag. The answer reaches the calling activity's
 * onActivityResult under the given request code.
 */
package sk.quarofen.library.FontPicker;

import android.app.Activity;
import android.content.Intent;

import sk.quarofen.FontPicker.FontPickerFragmentActivity;

public class FontPicker {

    /**
     * Starts FontPickerFragmentActivity for a result with the current font name, font file and
     * which of the two is in use; the key comes back with the choice.
     */
    public static class Builder {

        private Activity activity;
        private String title;
        private String key;
        /**
         * Tells the picker whether fontFile, rather than fontName, is the font currently in use;
         * false unless set.
         */
        private boolean useFromFile;
        private String fontName;
        private String fontFile;

        public Builder(Activity context) {
            activity = context;
        }

        /**
         * Takes a string resource id and resolves it through the activity at once, so the text,
         * not the id, travels in EXTRA_TITLE.
         */
        public Builder setTitle(int title) {
            this.title = activity.getString(title);
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setUseFromFile(boolean useFromFile) {
            this.useFromFile = useFromFile;
            return this;
        }

        public Builder setFontName(String fontName) {
            this.fontName = fontName;
            return this;
        }

        public Builder setFontFile(String fontFile) {
            this.fontFile = fontFile;
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(activity, FontPickerFragmentActivity.class);
            intent.putExtra(Intent.EXTRA_TITLE, title);
            intent.putExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_PARAM_NAME, key);
            intent.putExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_USE_FONT_FILE, useFromFile);
            intent.putExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_FONT_NAME, fontName);
            intent.putExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_FONT_FILENAME, fontFile);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
