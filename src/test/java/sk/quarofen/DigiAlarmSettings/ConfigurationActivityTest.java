/*
 * Drives the widget configuration screen under Robolectric and checks four things: each panel's
 * control changes a pending value in WidgetPreferences and redraws the preview; picker results
 * reach the right preference; a drag on the preview moves an element; and save and back end the
 * screen differently. Every test starts with open, which launches the activity for widget id 7 and
 * switches its panel spinner. The helpers click, check and select then change a view and idle the
 * main looper, so listeners have run before any value is read. Reads pass true to get the pending
 * value; the save test shows that false returns the stored one once saved. Preview bitmaps are
 * taken before and after a change and compared with sameAs.
 */
package sk.quarofen.DigiAlarmSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import sk.quarofen.ColorPicker2.ColorPickerFragmentActivity;
import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.FontPicker.FontPickerFragmentActivity;
import sk.quarofen.library.AppPicker.ApplicationPickerAbstractActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigurationActivityTest {

    /**
     * The activity under test; each call to open replaces it, so a test that opens twice only sees
     * the latest screen.
     */
    private ConfigurationActivity a;

    /** Opens the screen as a widget being placed does, on panel 0..7. */
    private void open(int panel) {
        // Widget id 7 is the value the result intents are later expected to carry back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigurationActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views exist before the panel spinner is touched.
        a = Robolectric.buildActivity(ConfigurationActivity.class, intent).setup().get();
        ((Spinner) a.findViewById(R.id.configPanel)).setSelection(panel);
        // Idling here runs whatever the spinner and activity queued on the main looper, so the
        // chosen panel is in place when open returns.
        idle();
    }

    private static void idle() {
        // Runs every task waiting on the paused main looper, so listeners and redraws queued by a
        // change have taken effect before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap preview() {
        // Returns the bitmap currently shown in the preview image; the before-and-after
        // comparisons rely on a redraw putting a different bitmap there rather than repainting
        // this one.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.widgetPreview)).getDrawable()).getBitmap();
    }

    private void click(int id) {
        // performClick calls the click listener directly; the idle afterwards lets anything that
        // listener queued finish.
        a.findViewById(id).performClick();
        idle();
    }

    private void check(int id, boolean checked) {
        ((CompoundButton) a.findViewById(id)).setChecked(checked);
        idle();
    }

    private void select(int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        idle();
    }

    // --- One job per panel: a control changes the pending value and the preview ---

    @Test
    public void timePanelSizeButton() {
        open(0);
        Bitmap before = preview();
        // The plus button must raise the pending value by exactly one and keep the SeekBar's
        // progress equal to the preference's own progress.
        int size = WidgetPreferences.timeSize.preferenceSeekBarGetValue(true);
        click(R.id.timeSizeButtonPlus);
        assertEquals(size + 1, WidgetPreferences.timeSize.preferenceSeekBarGetValue(true));
        assertEquals(WidgetPreferences.timeSize.preferenceSeekBarGetProgress(), ((SeekBar) a.findViewById(R.id.timeSize)).getProgress());
        assertFalse(before.sameAs(preview()));
    }

    @Test
    public void alarmPanelFormat() {
        // An alarm one hour ahead gives the alarm element something to draw, so switching its
        // format to the remaining time visibly changes the preview.
        AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        am.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 3600_000L, null),
                PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE));
        open(1);
        Bitmap before = preview();
        select(R.id.alarmFormat, WidgetPreferences.ALATP_REMAIN);
        assertEquals(WidgetPreferences.ALATP_REMAIN, WidgetPreferences.alarmFormat.preferenceIntegerGetValue(true));
        assertFalse(before.sameAs(preview()));
    }

    @Test
    public void datePanelSwitchOff() {
        open(2);
        Bitmap before = preview();
        // Turning the date off disables its position control but keeps its own switch enabled, so
        // it can be turned back on.
        check(R.id.dateEnable, false);
        assertFalse(WidgetPreferences.dateEnable.preferenceBooleanGetValue(true));
        assertFalse(a.findViewById(R.id.dateXPosition).isEnabled());
        assertTrue(a.findViewById(R.id.dateEnable).isEnabled());
        assertFalse(before.sameAs(preview()));
    }

    @Test
    public void secondDatePanelCustomMaskFromItsDialog() {
        open(3);
        // The second date and its custom format are switched on first so the mask button applies.
        // The first date's mask is read beforehand to prove the dialog writes only the second
        // date's preference.
        check(R.id.date2Enable, true);
        check(R.id.date2EnableCustomFormat, true);
        Bitmap before = preview();
        String dateMask = WidgetPreferences.dateCustomFormat.preferenceCustomFormatGetValue(true);
        click(R.id.date2CustomFormat);
        // The dialog fragment is found by its tag; typing a mask and pressing OK hands the mask
        // back to the activity.
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("custom_format_fragment_dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.EnterMask)).setText("yyyy");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("yyyy", WidgetPreferences.date2CustomFormat.preferenceCustomFormatGetValue(true));
        assertEquals(dateMask, WidgetPreferences.dateCustomFormat.preferenceCustomFormatGetValue(true));
        assertFalse(before.sameAs(preview()));
    }

    @Test
    public void ampmPanelSwitch() {
        open(4);
        boolean shown = WidgetPreferences.ampmEnable.preferenceBooleanGetValue(true);
        Bitmap before = preview();
        check(R.id.ampmEnable, !shown);
        assertEquals(!shown, WidgetPreferences.ampmEnable.preferenceBooleanGetValue(true));
        assertFalse(before.sameAs(preview()));
    }

    @Test
    public void batteryPanelType() {
        open(5);
        // The battery element is switched on first, so that changing its type alters the preview.
        check(R.id.battEnable, true);
        Bitmap before = preview();
        select(R.id.battType, WidgetPreferences.BATTP_ICON);
        assertEquals(WidgetPreferences.BATTP_ICON, WidgetPreferences.battType.preferenceIntegerGetValue(true));
        assertFalse(before.sameAs(preview()));
    }

    @Test
    public void backgroundPanelTransparency() {
        open(6);
        Bitmap before = preview();
        int value = WidgetPreferences.bckgTransparency.preferenceSeekBarGetValue(true);
        click(R.id.bckgTransparencyButtonMinus);
        assertEquals(value - 1, WidgetPreferences.bckgTransparency.preferenceSeekBarGetValue(true));
        assertFalse(before.sameAs(preview()));
    }

    @Test
    public void tapActionsPanelShowsAreasAndChoosesApp() {
        open(0);
        Bitmap plain = preview();
        // Choosing panel 7 alone changes the preview, so that panel adds something drawn over the
        // widget. The app button for area 2 stays disabled until that area's action is set to open
        // an app.
        select(R.id.configPanel, 7);
        assertFalse(plain.sameAs(preview()));
        assertFalse(a.findViewById(R.id.chooseApp2).isEnabled());
        select(R.id.clickActionType2, WidgetPreferences.CLICK_OPEN_APP);
        assertEquals(WidgetPreferences.CLICK_OPEN_APP, WidgetPreferences.whatToStart2.preferenceIntegerGetValue(true));
        assertTrue(a.findViewById(R.id.chooseApp2).isEnabled());
    }

    // --- Rules: results routed by request code and key ---

    @Test
    public void colourAndFontResultsGoToThePreferenceNamedByTheKey() {
        // Each colour result carries the name of the preference it is for, and the value must land
        // in the preference that key names. The colour picker is expected under request code 106
        // and the font picker under 107.
        open(0);
        click(R.id.timeColor);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(106, started.requestCode);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_RESULT, Color.RED)
                .putExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_PARAM_NAME, "timeColor"));
        click(R.id.timeOutlinesColor);
        started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_RESULT, Color.BLUE)
                .putExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_PARAM_NAME, "timeOutlinesColor"));
        assertEquals(Color.RED, WidgetPreferences.timeColor.preferenceColorGetValue(true));
        assertEquals(Color.BLUE, WidgetPreferences.timeOutlinesColor.preferenceColorGetValue(true));

        // A font result with a font name stores the name and clears the use-file flag. A later
        // result with only a file name stores the path and sets the flag, so either kind replaces
        // the other.
        click(R.id.timeFont);
        started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(107, started.requestCode);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_PARAM_NAME, "timeFont")
                .putExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_RESULT_FONTNAME, "3"));
        assertEquals("3", WidgetPreferences.timeFont.preferenceFontGetValue(true));
        assertFalse(WidgetPreferences.timeFont.preferenceFontUseFileGetValue(true));

        click(R.id.timeFont);
        started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_PARAM_NAME, "timeFont")
                .putExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_RESULT_FONTFILENAME, "/sdcard/a.ttf"));
        assertEquals("/sdcard/a.ttf", WidgetPreferences.timeFont.preferenceFontFileGetValue(true));
        assertTrue(WidgetPreferences.timeFont.preferenceFontUseFileGetValue(true));
    }

    @Test
    public void appResultsGoToTheirArea() {
        open(7);
        int[] buttons = { R.id.chooseApp1, R.id.chooseApp2, R.id.chooseApp3, R.id.chooseApp4 };
        // Only area 3 has a previous choice, so the picker's package argument must be that value
        // for area 3 and empty for the other three.
        WidgetPreferences.appToStart3.preferenceStringNewValue("app.previous");
        for (int area = 1; area <= 4; area++) {
            click(buttons[area - 1]);
            IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            // App pickers use request code 101 plus the area, which gives 102 to 105; code 101 is
            // the background image picker tested below.
            assertEquals(101 + area, started.requestCode);
            // the picker checks the area's previous choice
            assertEquals(area == 3 ? "app.previous" : "",
                    started.intent.getStringExtra(ApplicationPickerAbstractActivity.ARG_PACKAGE_NAME));
            shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                    new Intent().putExtra(ApplicationPickerAbstractActivity.RESULT_PACKAGE, "app" + area));
        }
        assertEquals("app1", WidgetPreferences.appToStart1.preferenceStringGetValue(true));
        assertEquals("app2", WidgetPreferences.appToStart2.preferenceStringGetValue(true));
        assertEquals("app3", WidgetPreferences.appToStart3.preferenceStringGetValue(true));
        assertEquals("app4", WidgetPreferences.appToStart4.preferenceStringGetValue(true));
    }

    /** Answers the picked image's path as the media store does. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider and change it
         * between two results.
         */
        static String path;
        public boolean onCreate() { return true; }
        /**
         * Always returns a cursor with the single DATA column: one row holding path, or no rows at
         * all when path is null.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            if (path != null) cursor.addRow(new Object[] { path });
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedImageBecomesThePendingBackground() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A 32 x 18 red PNG in the cache directory plays the picked image; Media hands back its
        // path.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Media.path = image.getPath();
        open(6);
        // The background type is set to image first, so that a picked file changes the preview.
        select(R.id.bckgType, WidgetPreferences.BCKT_IMAGE);
        Bitmap before = preview();
        click(R.id.bckgImage);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // After an OK result the pending background must name the temporary file from
        // getWMBitmapFileName with true, and that file must exist on disk.
        String temp = BackgroundHelper.getWMBitmapFileName(a, true);
        assertEquals(temp, WidgetPreferences.bckgImage.preferenceBackgroundGetValue(true));
        assertTrue(new File(temp).exists());
        assertFalse(before.sameAs(preview()));
        // an image removed meanwhile has no row: the pending background stays
        Media.path = null;
        Bitmap picked = preview();
        // Reusing the first start intent sends a second pick whose query finds no row; the preview
        // must stay pixel for pixel what it was.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        assertTrue(picked.sameAs(preview()));
    }

    // --- Rules: drag on the preview ---

    @Test
    public void dragMovesTheElementFromWhereTheLastMoveLeftIt() {
        open(0);
        View preview = a.findViewById(R.id.widgetPreview);
        int x = WidgetPreferences.timeXPos.preferenceSeekBarGetValue(true);
        long t = SystemClock.uptimeMillis();
        // At density 1 the 256 px wide preview is 200 units: 64 px are 50 units
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 74, 50, 0));
        assertEquals(x + 50, WidgetPreferences.timeXPos.preferenceSeekBarGetValue(true));
        // Each move counts from the previous move, not from the DOWN at x 10. This move to 138
        // adds 64 px again, which gives x + 100 and a SeekBar moved to match; counted from the
        // DOWN it would add 128 px and reach x + 150.
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 138, 50, 0));
        assertEquals(x + 100, WidgetPreferences.timeXPos.preferenceSeekBarGetValue(true));
        assertEquals(x + 100, ((SeekBar) a.findViewById(R.id.timeXPosition)).getProgress());
        // the slow axis keeps adding up: 1 px down twice (0.7 units each) moves one unit
        int y = WidgetPreferences.timeYPos.preferenceSeekBarGetValue(true);
        // These moves still step 64 px right each time, so only Y is asserted here.
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 202, 51, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 266, 52, 0));
        assertEquals(y + 1, WidgetPreferences.timeYPos.preferenceSeekBarGetValue(true));
    }

    // --- Rules: the battery the preview shows ---

    @Test
    public void batteryStateComesFromTheStickyBroadcast() {
        // The sticky battery intent is sent before open so the activity finds it on start. Level
        // 45 out of scale 50 gives 45 * 100 / 50 = 90, kept in static fields both as text and as a
        // number, and charging maps to the Batt_charging string.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 45).putExtra("scale", 50).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        open(0);
        assertEquals("90", ConfigurationActivity.battLevel);
        assertEquals(90, ConfigurationActivity.battLevelInt);
        assertEquals(a.getString(R.string.Batt_charging), ConfigurationActivity.battStatus);
    }

    // --- Rules: save versus leaving ---

    @Test
    public void saveStoresTheValueAnswersOkAndTellsTheWidgets() {
        open(0);
        // One step up makes the pending value differ from the stored one. Saving must write it
        // under the key timeSize, make it the stored value, finish with RESULT_OK carrying widget
        // id 7, and send exactly one broadcast.
        click(R.id.timeSizeButtonPlus);
        int size = WidgetPreferences.timeSize.preferenceSeekBarGetValue(true);
        click(R.id.configSave);
        assertEquals(size, PreferenceManager.getDefaultSharedPreferences(a).getInt("timeSize", -1));
        assertEquals(size, WidgetPreferences.timeSize.preferenceSeekBarGetValue(false));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(7, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void leavingWithoutChangesJustCloses() {
        open(0);
        // With nothing changed, back finishes at once without a dialog and answers
        // RESULT_CANCELED, still carrying widget id 7.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals(7, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void leavingWithChangesAsks() {
        open(0);
        // After a change, back shows a dialog instead of finishing. Its negative button discards:
        // the activity finishes cancelled and timeSize never reaches shared preferences, where -1
        // is the default for an absent key.
        click(R.id.timeSizeButtonPlus);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(a).getInt("timeSize", -1));

        // A fresh screen in the same test gets the same change; this time the positive button
        // saves, so the result is RESULT_OK and the key is written.
        open(0);
        click(R.id.timeSizeButtonPlus);
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).contains("timeSize"));
    }
}
