/*
 * Robolectric tests of ColorPickerFragmentActivity, started the way the widget settings start it
 * for the time colour. openWith stores the previous colour, has WidgetPreferences start the picker
 * from a host and returns the opened picker. Each test then works the picker's views or menu and
 * reads the result code and intent the picker set. The previous colour decides which tab opens
 * first, and the result carries the chosen colour and the name of the preference it belongs to.
 */
package sk.quarofen.ColorPicker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.DigiAlarmSettings.WidgetPreferences;
import sk.quarofen.Screens;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private ColorPickerFragmentActivity openWith(int prevColor) {
        Screens.Host host = Screens.host();
        WidgetPreferences.timeColor.colorChanged(prevColor);
        WidgetPreferences.timeColor.preferenceColorStartDialog(host);
        return Screens.open(host, ColorPickerFragmentActivity.class);
    }

    @Test
    public void gridColourOpensGridAndATapReturnsItWithTheKey() {
        ColorPickerFragmentActivity picker = openWith(0xFF3465A4);
        // 0xFF3465A4 is expected to open on tab 0, the grid, where a single tap chooses a colour
        // and returns it at once without the save menu.
        assertEquals(0, picker.getActionBar().getSelectedNavigationIndex());
        View grid = picker.findViewById(R.id.color_picker_grid_view);
        long t = SystemClock.uptimeMillis();
        // One twelfth of the grid's width and height puts the touch near its top-left corner. Down
        // and up at the same point and time make a tap rather than a drag, and that spot is
        // expected to give opaque white.
        float x = grid.getWidth() / 12f, y = grid.getHeight() / 12f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(0xFFFFFFFF, shadowOf(picker).getResultIntent()
                .getIntExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_RESULT, 0));
        assertEquals("timeColor", shadowOf(picker).getResultIntent()
                .getStringExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_PARAM_NAME));
    }

    @Test
    public void otherColourOpensHsvAndOkReturnsTheRgbChange() {
        ColorPickerFragmentActivity picker = openWith(0xFF102030);
        // 0xFF102030, unlike the grid colour above, opens on tab 1. Tab 2 is then selected, and
        // the looper is idled so that tab's views exist before findViewById looks them up.
        assertEquals(1, picker.getActionBar().getSelectedNavigationIndex());
        picker.getActionBar().getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The plus button raises red by one step, from 0x10 to 0x11.
        picker.findViewById(R.id.RValueButtonPlus).performClick();
        // a tap at the green bar's right end, lifted without a drag
        View green = picker.findViewById(R.id.GValue);
        long t = SystemClock.uptimeMillis();
        // Half a bar height in from the right end is expected to set green to its maximum, 0xFF,
        // while blue keeps 0x30, so saving returns 0xFF11FF30.
        float x = green.getWidth() - green.getHeight() / 2f, y = green.getHeight() / 2f;
        green.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        green.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(0xFF11FF30, shadowOf(picker).getResultIntent()
                .getIntExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_RESULT, 0));
    }

    @Test
    public void upCancelsWithNothing() {
        ColorPickerFragmentActivity picker = openWith(0xFF102030);
        // Up leaves the picker with RESULT_CANCELED and no result intent, so neither a colour nor
        // a key comes back.
        picker.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }
}
