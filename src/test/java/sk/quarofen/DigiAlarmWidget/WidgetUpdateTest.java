/*
 * Renders widget and preview bitmaps with WidgetUpdate.buildWidgetUpdate and reads pixels to prove
 * that colours, switches, alarm and battery formats, saving and background images reach the
 * drawing. Width and height are scaled by the density, and the tested flag picks pending values
 * (true) or saved ones (false). WidgetPreferences holds static state, including a cached
 * background bitmap, so each test starts by releasing it and reloading preferences, and ends by
 * releasing it again. Expected text is made by drawing the same words as a literal date mask, so
 * two whole bitmaps can be compared with sameAs.
 */
package sk.quarofen.DigiAlarmWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

import sk.quarofen.DigiAlarmSettings.WidgetPreferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetUpdateTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The cached background bitmap is static, so it is released before preferences load;
        // otherwise one test's image could appear in the next.
        WidgetPreferences.releaseBitmap();
        WidgetPreferences.preferencesInit(ctx);
    }

    @After
    public void tearDown() {
        WidgetPreferences.releaseBitmap();
    }

    /** The 4x2 widget as drawn from the saved values, at density 1 (320 x 180 px). */
    private Bitmap widget(boolean tested) {
        return WidgetUpdate.buildWidgetUpdate(ctx, 320, 180, 1f, tested, 1.25f, 0, "45", "Charging", 45, false);
    }

    /** The preview (256 x 144) from the pending values. */
    private Bitmap preview() {
        return WidgetUpdate.buildWidgetUpdate(ctx, 256, 144, 1f, true, 1f, 0, "45", "Charging", 45, false);
    }

    private static int count(Bitmap b, int color, int x0, int y0, int x1, int y1) {
        // Counts pixels exactly equal to color in the box from x0 to x1 - 1 and y0 to y1 - 1.
        // Anti-aliased edge pixels never match, so callers compare counts with thresholds rather
        // than exact totals.
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                if (b.getPixel(x, y) == color) n++;
        return n;
    }

    // the time's area on the 4x2 widget with the 12 h defaults (left of AM/PM)
    private static int inTime(Bitmap b, int color) {
        return count(b, color, 5, 60, 250, 130);
    }

    @Test
    public void drawsBackgroundAndTimeAndFollowsAChange() {
        // Density 2 doubles 320 x 180 to 640 x 360, so the pixel positions checked in this bitmap
        // are in doubled units.
        Bitmap b = WidgetUpdate.buildWidgetUpdate(ctx, 320, 180, 2f, false, 1.25f, Color.WHITE, "45", "", 45, true);
        assertEquals(640, b.getWidth());
        assertEquals(360, b.getHeight());
        // black at 40 % opacity behind everything, time in white
        assertEquals(0x66000000, b.getPixel(200, 6));
        assertTrue(count(b, Color.WHITE, 10, 120, 300, 260) > 1000);
        // the tap areas: a white line down the middle
        assertEquals(Color.WHITE, b.getPixel(320, 20));

        // A new background colour keeps the transparency's alpha, so 0xffff0000 is drawn as
        // 0x66ff0000. Once the time is green, no white remains in its area.
        WidgetPreferences.bckgColor.colorChanged(0xffff0000);
        WidgetPreferences.timeColor.colorChanged(0xff00ff00);
        b = widget(true);
        assertEquals(0x66ff0000, b.getPixel(100, 3));
        assertTrue(inTime(b, 0xff00ff00) > 500);
        assertEquals(0, inTime(b, Color.WHITE));
    }

    @Test
    public void widgetsDrawSavedValuesUntilSaved() {
        // The green is only pending, so drawing the saved values still shows a white time. After
        // preferencesSave and a reload the green is the saved value and is drawn.
        WidgetPreferences.timeColor.colorChanged(0xff00ff00);
        assertTrue(inTime(widget(false), Color.WHITE) > 500);
        assertEquals(0, inTime(widget(false), 0xff00ff00));

        WidgetPreferences.preferencesSave(ctx);
        WidgetPreferences.preferencesInit(ctx);
        assertTrue(inTime(widget(false), 0xff00ff00) > 500);
    }

    @Test
    public void elementsAndBackgroundTurnedOffAreNotDrawn() {
        WidgetPreferences.timeEnable.preferenceBooleanNewValue(false);
        WidgetPreferences.bckgEnable.preferenceBooleanNewValue(false);
        // With both off, the pending drawing has no white time and a fully transparent pixel where
        // the background was, while the saved drawing still shows the time.
        Bitmap b = widget(true);
        assertEquals(0, inTime(b, Color.WHITE));
        assertEquals(0, b.getPixel(100, 3));
        assertTrue(inTime(widget(false), Color.WHITE) > 500);
    }

    /** Only the pending date, drawn as a literal text with the font, size, place and colour given. */
    private Bitmap literal(String text, String font, int sizeProgress, int x, int y, int color) {
        // Quotes around the text turn the whole mask into a literal. Alarm and battery are off
        // during the draw so only the date appears, and are restored afterwards; the date is
        // switched off again so later previews leave it out.
        WidgetPreferences.dateEnable.preferenceBooleanNewValue(true);
        WidgetPreferences.dateEnableCustomFormat.preferenceBooleanNewValue(true);
        WidgetPreferences.dateCustomFormat.setCustomFormatChanged("'" + text + "'");
        WidgetPreferences.dateFont.onFontChanged(font);
        WidgetPreferences.dateSize.preferenceSeekBarNewValue(sizeProgress);
        WidgetPreferences.dateXPos.preferenceSeekBarNewValue(x);
        WidgetPreferences.dateYPos.preferenceSeekBarNewValue(y);
        WidgetPreferences.dateColor.colorChanged(color);
        boolean alarm = WidgetPreferences.alarmEnable.preferenceBooleanGetValue(true);
        boolean batt = WidgetPreferences.battEnable.preferenceBooleanGetValue(true);
        WidgetPreferences.alarmEnable.preferenceBooleanNewValue(false);
        WidgetPreferences.battEnable.preferenceBooleanNewValue(false);
        Bitmap b = preview();
        WidgetPreferences.dateEnable.preferenceBooleanNewValue(false);
        WidgetPreferences.alarmEnable.preferenceBooleanNewValue(alarm);
        WidgetPreferences.battEnable.preferenceBooleanNewValue(batt);
        return b;
    }

    private void onlyElement(boolean alarm, boolean batt) {
        // Switches off the background and every element except the two asked for, so the preview
        // holds only the alarm, the battery, or neither.
        WidgetPreferences.bckgEnable.preferenceBooleanNewValue(false);
        WidgetPreferences.timeEnable.preferenceBooleanNewValue(false);
        WidgetPreferences.ampmEnable.preferenceBooleanNewValue(false);
        WidgetPreferences.dateEnable.preferenceBooleanNewValue(false);
        WidgetPreferences.alarmEnable.preferenceBooleanNewValue(alarm);
        WidgetPreferences.battEnable.preferenceBooleanNewValue(batt);
    }

    private Bitmap alarm(int format) {
        WidgetPreferences.alarmFormat.preferenceIntegerNewValue(format);
        return preview();
    }

    // alarm defaults: font 6, size 25, X 10, Y 93, light grey
    private Bitmap alarmLiteral(String text) {
        // The progress values passed here sit 10 below the sizes in the comments: 15 for the
        // alarm's 25, and 20 for the battery's 30 below.
        return literal(text, "6", 15, 10, 93, 0xffcccccc);
    }

    @Test
    public void nextAlarmFormats() {
        onlyElement(true, false);
        // With no alarm set, the alarm-only preview is fully transparent, identical to a new empty
        // bitmap of the same size.
        Bitmap none = alarm(WidgetPreferences.ALATP_TIME);
        assertTrue(none.sameAs(Bitmap.createBitmap(256, 144, Bitmap.Config.ARGB_8888)));

        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 7);
        at.set(Calendar.MINUTE, 30);
        // The alarm is at 7:30 tomorrow. Under the 12 h default the time format must show 7:30 AM;
        // with 24 h on, time and day must show the abbreviated weekday followed by 07:30.
        am.setAlarmClock(new AlarmManager.AlarmClockInfo(at.getTimeInMillis(), null), pi);

        assertTrue(alarm(WidgetPreferences.ALATP_TIME).sameAs(alarmLiteral("7:30 AM")));
        WidgetPreferences.time24H.preferenceBooleanNewValue(true);
        assertTrue(alarm(WidgetPreferences.ALATP_TIME_AND_DAY)
                .sameAs(alarmLiteral(String.format(Locale.US, "%ta 07:30", at))));

        am.cancel(pi);
        // 26 hours and 30 seconds ahead must show as 1 d 2 h 01 min, so a started minute counts as
        // a whole one. The 30 s margin keeps the expected text the same while the test runs.
        am.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 26 * 3600000L + 30000, null), pi);
        assertTrue(alarm(WidgetPreferences.ALATP_REMAIN).sameAs(alarmLiteral("in 1 d 2 h 01 min")));
    }

    private Bitmap batt(int type, String status, int level) {
        WidgetPreferences.battType.preferenceIntegerNewValue(type);
        // Unlike preview, takes the level and status from the caller, passing the level both as
        // text and as a number.
        return WidgetUpdate.buildWidgetUpdate(ctx, 256, 144, 1f, true, 1f, 0, Integer.toString(level), status, level, false);
    }

    @Test
    public void batteryFormats() {
        onlyElement(false, true);
        // battery defaults: font 6, size 30, X 140, Y 95, white
        assertTrue(batt(WidgetPreferences.BATTP_LEVEL, "Charging", 45).sameAs(literal("45%", "6", 20, 140, 95, Color.WHITE)));
        // The level type adds a percent sign to the level; level with status follows it with a
        // space and the status text.
        assertTrue(batt(WidgetPreferences.BATTP_LEVEL_STAT, "Charging", 45)
                .sameAs(literal("45% Charging", "6", 20, 140, 95, Color.WHITE)));

        // icon at x 179..217, y 116..137: the level bar reaches x 205 only when full
        Bitmap half = batt(WidgetPreferences.BATTP_ICON, "", 45);
        // The icon-only type must draw nothing white to the right of the icon.
        Bitmap full = batt(WidgetPreferences.BATTP_ICON, "", 100);
        assertEquals(Color.WHITE, half.getPixel(190, 126));
        assertEquals(0, half.getPixel(205, 126));
        assertEquals(Color.WHITE, full.getPixel(205, 126));
        assertEquals(0, count(half, Color.WHITE, 222, 100, 256, 144));

        // icon and level: the same icon with the level text after it
        Bitmap both = batt(WidgetPreferences.BATTP_ICON_LEVEL, "", 45);
        // Adding the level leaves the icon and its half-full bar unchanged, and puts over 100
        // white pixels of text to the right of the icon.
        assertEquals(half.getPixel(190, 126), both.getPixel(190, 126));
        assertEquals(0, both.getPixel(205, 126));
        assertTrue(count(both, Color.WHITE, 222, 100, 256, 144) > 100);
    }

    @Test
    public void backgroundImageIsDecodedOnceAndAMissingFileDrawsNothing() throws Exception {
        File file = new File(ctx.getCacheDir(), "bckg.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An 8 x 8 red PNG set as the pending background image must fill the background, so the
        // pixel at (100, 3) is red.
        WidgetPreferences.bckgType.preferenceIntegerNewValue(WidgetPreferences.BCKT_IMAGE);
        WidgetPreferences.bckgImage.preferenceBackgroundNewValue(file.getPath());
        assertEquals(Color.RED, widget(true).getPixel(100, 3));
        Bitmap stored = WidgetPreferences.bckgBmpStored;
        // A second draw must reuse the same cached bitmap object instead of decoding the file
        // again.
        widget(true);
        assertSame(stored, WidgetPreferences.bckgBmpStored);

        // Releasing recycles the cached bitmap. A path to a file that does not exist then leaves
        // no cache and a transparent background, while the time is still drawn.
        WidgetPreferences.releaseBitmap();
        assertTrue(stored.isRecycled());
        WidgetPreferences.bckgImage.preferenceBackgroundNewValue(new File(ctx.getCacheDir(), "gone.jpg").getPath());
        Bitmap b = widget(true);
        assertNull(WidgetPreferences.bckgBmpStored);
        assertEquals(0, b.getPixel(100, 3));
        assertFalse(inTime(b, Color.WHITE) == 0);
    }
}
