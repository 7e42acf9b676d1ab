/*
 * Checks the home-screen clock widget under Robolectric: how each of the three sizes is drawn when
 * placed, how the service redraws on battery, time and screen broadcasts, what the tap areas start
 * according to the settings, and how saving the settings redraws placed widgets. Widgets are
 * created through the shadow AppWidgetManager, and their picture is read back from the MainBitmap
 * view of the filled-in layout. Broadcasts and posted work run only when the main looper is idled,
 * so every send is followed by idle() before anything is asserted.
 */
package sk.quarofen.DigiAlarmWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

import sk.quarofen.DigiAlarmClock.EntryActivity;
import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.DigiAlarmSettings.ConfigurationActivity;
import sk.quarofen.DigiAlarmSettings.WidgetPreferences;
import sk.quarofen.Screens;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /**
     * JUnit builds a new test instance for every test, so both fields are fresh in each one.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Returns the bitmap shown by the MainBitmap view of widget id; the cast throws
     * ClassCastException if that view holds any other kind of drawable.
     */
    private Bitmap drawn(int id) {
        ImageView main = widgets.getViewFor(id).findViewById(R.id.MainBitmap);
        return ((BitmapDrawable) main.getDrawable()).getBitmap();
    }

    /**
     * Runs everything queued on the paused main looper, which is where sent broadcasts reach their
     * receivers; without it the asserts would see the state from before the broadcast.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * These extra names are the values of BatteryManager.EXTRA_LEVEL, EXTRA_SCALE and
     * EXTRA_STATUS, so the service reads this intent as it would a real battery broadcast.
     */
    private static Intent battery(int level, int scale, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("scale", scale).putExtra("status", status);
    }

    /** Clicks the tap area and returns the activity it started, or null. */
    private Intent tap(int id, int area) {
        // The click fires whatever pending intent the widget set on that area;
        // getNextStartedActivity removes the intent it returns, so each tap sees only its own
        // start.
        widgets.getViewFor(id).findViewById(area).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void placingEachSizeDrawsTheSavedClockAndStartsTheService() {
        WidgetPreferences.preferencesInit(app);
        WidgetPreferences.bckgColor.colorChanged(0xff204080);
        // Only the blue value reaches storage and the red one after it is never saved, so the
        // comparison below passes only if the placed widget and buildWidgetUpdate agree while the
        // saved and unsaved values differ.
        WidgetPreferences.preferencesSave(app);
        WidgetPreferences.bckgColor.colorChanged(0xffff0000);   // pending only

        Class<?>[] sizes = {AlarmClockWidget2x1.class, AlarmClockWidget4x2.class, AlarmClockWidget5x3.class};
        int[][] pixels = {{160, 100}, {320, 180}, {400, 230}};
        // Each factor is the width over 256: 160/256 = 0.625, 320/256 = 1.25, 400/256 = 1.5625.
        float[] factors = {0.625f, 1.25f, 1.5625f};
        for (int i = 0; i < sizes.length; i++) {
            @SuppressWarnings("unchecked")
            int id = widgets.createWidget((Class) sizes[i], R.layout.widgetlayout);
            Bitmap expected = WidgetUpdate.buildWidgetUpdate(app, pixels[i][0], pixels[i][1], 1f, false, factors[i], 0, "", "", 0, false);
            // sameAs compares size, configuration and pixels, not object identity.
            assertTrue(sizes[i].getSimpleName(), expected.sameAs(drawn(id)));
        }
        // Placing widgets must also have started the service; this is checked once, after all
        // three sizes.
        assertEquals(AlarmClockWidgetService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceRedrawsOnBatteryAndTimeChanges() {
        int id = widgets.createWidget(AlarmClockWidget4x2.class, R.layout.widgetlayout);
        // The service is created after the widget exists, so its redraws have a widget to reach.
        Robolectric.buildService(AlarmClockWidgetService.class).create();
        idle();

        Bitmap before = drawn(id);
        app.sendBroadcast(battery(45, 100, BatteryManager.BATTERY_STATUS_CHARGING));
        idle();
        assertEquals("45", AlarmClockWidgetService.battLevel);
        assertEquals(app.getString(R.string.Batt_charging), AlarmClockWidgetService.battStatus);
        // assertNotSame checks that a new Bitmap object was put in the view, not that its pixels
        // differ.
        assertNotSame(before, drawn(id));

        // Each of these four broadcasts must, on its own, lead the service to redraw.
        for (String action : new String[] {Intent.ACTION_TIME_TICK, Intent.ACTION_TIMEZONE_CHANGED,
                Intent.ACTION_LOCALE_CHANGED, Intent.ACTION_SCREEN_ON}) {
            before = drawn(id);
            app.sendBroadcast(new Intent(action));
            idle();
            assertNotSame(action, before, drawn(id));
        }
    }

    @Test
    public void batteryLevelAndStatusRule() {
        Robolectric.buildService(AlarmClockWidgetService.class).create();
        // 45 on a scale of 50 gives 45 * 100 / 50 = 90, so the level is rescaled to percent rather
        // than passed through; a full battery reads as charged.
        app.sendBroadcast(battery(45, 50, BatteryManager.BATTERY_STATUS_FULL));
        idle();
        assertEquals("90", AlarmClockWidgetService.battLevel);
        assertEquals(90, AlarmClockWidgetService.battLevelInt);
        assertEquals(app.getString(R.string.Batt_charged), AlarmClockWidgetService.battStatus);

        // With a scale of 0 no percent can be computed, so the level becomes "?" and 0, and a
        // discharging battery shows no status text.
        app.sendBroadcast(battery(45, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle();
        assertEquals("?", AlarmClockWidgetService.battLevel);
        assertEquals(0, AlarmClockWidgetService.battLevelInt);
        assertEquals("", AlarmClockWidgetService.battStatus);
    }

    @Test
    public void onlySizesWithPlacedWidgetsGetTheUpdateBroadcast() {
        widgets.createWidget(AlarmClockWidget2x1.class, R.layout.widgetlayout);
        Robolectric.buildService(AlarmClockWidgetService.class).create();
        idle();
        // Drops the broadcasts sent while placing and starting, so only those caused by the tick
        // below are counted.
        shadowOf(app).clearBroadcastIntents();

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        List<String> actions = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) actions.add(sent.getAction());
        // With only a 2x1 widget placed, the tick must reach the 2x1 update action and skip the
        // other two sizes.
        assertTrue(actions.contains(AlarmStrings.WIDGETUPDATE2x1));
        assertFalse(actions.contains(AlarmStrings.WIDGETUPDATE4x2));
        assertFalse(actions.contains(AlarmStrings.WIDGETUPDATE5x3));
    }

    @Test
    public void tapAreasStartWhatIsSet() {
        // Makes package app.notes launchable, so CLICK_OPEN_APP has something to start.
        Screens.installApps("Notes");
        WidgetPreferences.preferencesInit(app);
        WidgetPreferences.whatToStart1.preferenceIntegerNewValue(WidgetPreferences.CLICK_WIDGET_CONFIG);
        WidgetPreferences.whatToStart2.preferenceIntegerNewValue(WidgetPreferences.CLICK_OPEN_ALARM);
        WidgetPreferences.whatToStart3.preferenceIntegerNewValue(WidgetPreferences.CLICK_OPEN_APP);
        WidgetPreferences.appToStart3.preferenceStringNewValue("app.notes");
        WidgetPreferences.whatToStart4.preferenceIntegerNewValue(WidgetPreferences.CLICK_NOTHING);
        WidgetPreferences.preferencesSave(app);
        int id = widgets.createWidget(AlarmClockWidget4x2.class, R.layout.widgetlayout);

        // The areas imageView11, imageView12, imageView21 and imageView22 follow whatToStart1 to
        // whatToStart4 in that order.
        assertEquals(ConfigurationActivity.class.getName(), tap(id, R.id.imageView11).getComponent().getClassName());
        assertEquals(EntryActivity.class.getName(), tap(id, R.id.imageView12).getComponent().getClassName());
        assertEquals("app.notes", tap(id, R.id.imageView21).getComponent().getPackageName());
        // CLICK_NOTHING still starts an intent, only one with no component; an unknown app, as in
        // the next test, starts nothing at all.
        assertNull(tap(id, R.id.imageView22).getComponent());
    }

    @Test
    public void anAppWithoutLaunchIntentLeavesItsAreaWithoutAction() {
        WidgetPreferences.preferencesInit(app);
        WidgetPreferences.whatToStart1.preferenceIntegerNewValue(WidgetPreferences.CLICK_OPEN_APP);
        WidgetPreferences.appToStart1.preferenceStringNewValue("no.such.app");
        WidgetPreferences.whatToStart2.preferenceIntegerNewValue(WidgetPreferences.CLICK_OPEN_ALARM);
        WidgetPreferences.preferencesSave(app);
        int id = widgets.createWidget(AlarmClockWidget4x2.class, R.layout.widgetlayout);

        // no.such.app has no launch intent, so area 1 starts nothing while area 2 keeps its own
        // action.
        assertNull(tap(id, R.id.imageView11));
        assertEquals(EntryActivity.class.getName(), tap(id, R.id.imageView12).getComponent().getClassName());
    }

    @Test
    public void savingTheSettingsRedrawsPlacedWidgets() {
        int id = widgets.createWidget(AlarmClockWidget5x3.class, R.layout.widgetlayout);
        Robolectric.buildService(AlarmClockWidgetService.class).create();
        idle();
        Bitmap before = drawn(id);

        ConfigurationActivity config = Robolectric.buildActivity(ConfigurationActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        WidgetPreferences.bckgColor.colorChanged(0xff00a000);
        config.findViewById(R.id.configSave).performClick();
        // Saving and the redraw it triggers run through the looper here, before the picture is
        // read again.
        idle();

        Bitmap after = drawn(id);
        assertNotSame(before, after);
        // The top-edge pixel at (200, 2) must match a fresh 400x230 render and differ from the one
        // drawn before the green background was saved.
        assertEquals(WidgetUpdate.buildWidgetUpdate(app, 400, 230, 1f, false, 1.5625f, 0, "", "", 0, false)
                .getPixel(200, 2), after.getPixel(200, 2));
        assertTrue(before.getPixel(200, 2) != after.getPixel(200, 2));
    }
}
