/*
 * Tests the font picker's two lists: predefined asset fonts, where the chosen font comes back as
 * its position used as the name, and fonts on disk, where only folders and font files are listed
 * and the chosen file's absolute path comes back. Each test starts the picker the way the
 * time-font preference does, through a host activity, and then reads the result the picker sets.
 */
package sk.quarofen.FontPicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import sk.quarofen.DigiAlarmSettings.WidgetPreferences;
import sk.quarofen.Screens;

@RunWith(RobolectricTestRunner.class)
public class FontPickerTest {

    /**
     * The font file is stored first, and in the predefined case the name "0" is set after it; the
     * dialog call records a start request on the host, which Screens.open turns into the picker
     * activity.
     */
    private FontPickerFragmentActivity open(boolean useFile, String file) {
        Screens.Host host = Screens.host();
        WidgetPreferences.timeFont.onFontFileChanged(file);
        if (!useFile) WidgetPreferences.timeFont.onFontChanged("0");
        WidgetPreferences.timeFont.preferenceFontStartDialog(host);
        return Screens.open(host, FontPickerFragmentActivity.class);
    }

    private ListView list(Activity a, String tag) {
        return a.getFragmentManager().findFragmentByTag(tag).getView().findViewById(android.R.id.list);
    }

    @Test
    public void predefinedAssetFontIsReturnedWithTheKey() {
        FontPickerFragmentActivity picker = open(false, "");
        assertEquals("Font", picker.getActionBar().getTitle());
        ListView fonts = list(picker, "FontsPredefinedFragment");
        int count = fonts.getCount();
        android.app.Fragment assets = picker.getFragmentManager().findFragmentByTag("FontsPredefinedFragment");
        // Detaching and reattaching rebuilds the fragment's view; the count must stay the same, so
        // entries are not added twice.
        picker.getFragmentManager().beginTransaction().detach(assets).commitNow();
        picker.getFragmentManager().beginTransaction().attach(assets).commitNow();
        fonts = list(picker, "FontsPredefinedFragment");
        assertEquals(count, fonts.getCount());
        // Position 7 comes back as the name "7", together with the preference key the picker was
        // started for.
        fonts.performItemClick(null, 7, 7);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("7", result.getStringExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_RESULT_FONTNAME));
        assertEquals("timeFont", result.getStringExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_PARAM_NAME));
    }

    @Test
    public void diskListsFoldersAndFontFilesOnlyAndReturnsTheFile() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "fontpickertest");
        // The folder outlives each run; mkdirs and createNewFile simply return false when the
        // entries already exist.
        new File(dir, "sub").mkdirs();
        new File(dir, "a.ttf").createNewFile();
        new File(dir, "notes.txt").createNewFile();
        FontPickerFragmentActivity picker = open(true, new File(dir, "a.ttf").getPath());
        ListView files = list(picker, "FontsFromFileFragment");
        // There are two rows, the sub folder first and then a.ttf; notes.txt is left out.
        assertEquals(2, files.getAdapter().getCount());
        assertEquals("sub", ((File) files.getItemAtPosition(0)).getName());
        files.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(new File(dir, "a.ttf").getAbsolutePath(), shadowOf(picker).getResultIntent()
                .getStringExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_RESULT_FONTFILENAME));
    }
}
