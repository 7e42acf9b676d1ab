/*
 * Renders the app's screens to PNG files and provides helpers for the other tests. Each test
 * builds an activity, dialog or widget through Robolectric, idles the main looper so posted work
 * has run, and hands the view or bitmap to save; save lays out views that were never sized and
 * writes target/screens/<name>.png. Pickers are started the way the app starts them: a builder
 * calls startActivityForResult on a Host activity, and open turns the recorded intent into the
 * real activity. installApps registers fake launchable packages, settle waits for lists that are
 * filled in the background, and saveDialog sizes a dialog to the phone's width and its own height.
 */
package sk.quarofen;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import sk.quarofen.DigiAlarmSettings.WidgetPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import sk.quarofen.DigiAlarmClock.EntryActivity;
import sk.quarofen.DigiAlarmClock.SettingsActivity;

import static org.robolectric.Shadows.shadowOf;
import android.app.DialogFragment;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.widget.ListView;
import org.robolectric.Shadows;
import sk.quarofen.ColorPicker2.ColorPickerFragmentActivity;
import sk.quarofen.DigiAlarmSettings.ConfigurationActivity;
import sk.quarofen.DigiAlarmSettings.CustomDateFormatDialog;
import sk.quarofen.FontPicker.FontPickerFragmentActivity;
import sk.quarofen.library.AppPicker.AppPicker;
import sk.quarofen.library.ColorPicker.ColorPicker;
import sk.quarofen.library.FontPicker.FontPicker;

/**
 * The start: run only by the README's start command, not by the test command. Starts the app
 * under Robolectric and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screens {

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void settingsFromLauncher() throws Exception {
        // EntryActivity starts the settings screen itself, and that recorded intent is what builds
        // SettingsActivity, so any extras it carries come along.
        Activity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        save(settings.getWindow().getDecorView(), "settings");

        // Position 4 of the preference list is clicked directly; the file name assumes it opens
        // the vibration pattern dialog, so reordering the preferences changes what this picture
        // shows.
        settings.getPreferenceScreen().onItemClick(settings.getListView(), null, 4, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The looper is idled after the dialog is fetched, so work it posted while showing has run
        // before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        save(dialog.getWindow().getDecorView(), "settings_vibration_pattern");
    }

    /** The widget settings screen as a widget being placed opens it, each of its eight panels. */
    @Test
    @Config(qualifiers = "w360dp-h1300dp-hdpi")
    public void widgetSettings() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigurationActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        ConfigurationActivity activity = Robolectric.buildActivity(ConfigurationActivity.class, intent).setup().get();
        Spinner panels = activity.findViewById(sk.quarofen.DigiAlarmClock.R.id.configPanel);
        // Spinner positions 0 to 7 are saved as panel1 to panel8, and the looper is idled after
        // each selection so the selection listener has run before saving.
        for (int i = 0; i < 8; i++) {
            panels.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            save(activity.getWindow().getDecorView(), "widget_settings_panel" + (i + 1));
        }
    }

    /**
     * Views that were never laid out have width 0 and get a fixed 1080x1920 layout, because
     * createBitmap throws IllegalArgumentException for a zero width or height; views already laid
     * out keep their size.
     */
    static void save(View view, String name) throws Exception {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // With GraphicsMode NATIVE, draw renders the view tree into real pixels in the bitmap.
        view.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    static void save(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory, so the files land under the directory the
        // tests run from; mkdirs changes nothing when the folder exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect; the try block closes the
            // file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Each widget size placed on the home screen, drawn from the saved settings. */
    @Test
    public void homeScreenWidgets() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAppWidgetManager widgets =
                Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        // The service is created and given a battery broadcast of 80 out of 100 before any widget
        // is placed, so it already holds that level when each size appears.
        Robolectric.buildService(sk.quarofen.DigiAlarmWidget.AlarmClockWidgetService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Class<?>[] sizes = {sk.quarofen.DigiAlarmWidget.AlarmClockWidget2x1.class,
                sk.quarofen.DigiAlarmWidget.AlarmClockWidget4x2.class, sk.quarofen.DigiAlarmWidget.AlarmClockWidget5x3.class};
        for (Class<?> size : sizes) {
            @SuppressWarnings("unchecked")
            int id = widgets.createWidget((Class) size, sk.quarofen.DigiAlarmClock.R.layout.widgetlayout);
            android.widget.ImageView main = widgets.getViewFor(id).findViewById(sk.quarofen.DigiAlarmClock.R.id.MainBitmap);
            save(((android.graphics.drawable.BitmapDrawable) main.getDrawable()).getBitmap(), "home_" + size.getSimpleName());
        }
    }

    /** The widget picture at the 4x2 size: the defaults, then a second set of values. */
    @Test
    public void widget4x2() throws Exception {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        // Loads the settings before the first picture, which shows them unchanged.
        WidgetPreferences.preferencesInit(ctx);
        // Same size and factor as the 4x2 widget in WidgetsTest: 320 / 256 = 1.25.
        save(sk.quarofen.DigiAlarmWidget.WidgetUpdate.buildWidgetUpdate(ctx, 320, 180, 2f, false, 1.25f, 0,
                "85", "", 85, false), "widget4x2_defaults");

        android.app.AlarmManager am = (android.app.AlarmManager) ctx.getSystemService(android.content.Context.ALARM_SERVICE);
        // Registers a next alarm 26 hours ahead (26 × 3,600,000 ms = 93,600,000 ms) through the
        // shadow AlarmManager, so an alarm is pending when the second picture is drawn.
        am.setAlarmClock(new android.app.AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 26 * 3600000L, null),
                android.app.PendingIntent.getBroadcast(ctx, 0, new android.content.Intent("alarm"), android.app.PendingIntent.FLAG_IMMUTABLE));
        // No preferencesSave follows these calls, so they change only the values held in memory.
        WidgetPreferences.bckgColor.colorChanged(0xff203060);
        WidgetPreferences.bckgTransparency.preferenceSeekBarNewValue(85);
        WidgetPreferences.time24H.preferenceBooleanNewValue(true);
        WidgetPreferences.timeColor.colorChanged(0xffffd040);
        WidgetPreferences.timeFont.onFontChanged("7");
        WidgetPreferences.timeOutlinesEnable.preferenceBooleanNewValue(true);
        WidgetPreferences.timeOutlinesColor.colorChanged(0xffc02020);
        WidgetPreferences.timeShadowEnable.preferenceBooleanNewValue(true);
        WidgetPreferences.timeYPos.preferenceSeekBarNewValue(72);
        WidgetPreferences.timeSize.preferenceSeekBarNewValue(62);
        WidgetPreferences.ampmEnable.preferenceBooleanNewValue(false);
        WidgetPreferences.dateColor.colorChanged(0xff80ff80);
        WidgetPreferences.dateShadowEnable.preferenceBooleanNewValue(true);
        WidgetPreferences.dateShadowEnableCustomColor.preferenceBooleanNewValue(true);
        WidgetPreferences.dateShadowCustomColor.colorChanged(0xff000000);
        WidgetPreferences.date2Enable.preferenceBooleanNewValue(true);
        WidgetPreferences.date2XPos.preferenceSeekBarNewValue(182);
        WidgetPreferences.date2Size.preferenceSeekBarNewValue(10);
        WidgetPreferences.date2YPos.preferenceSeekBarNewValue(4);
        WidgetPreferences.date2Rotation.preferenceSeekBarNewValue(90);
        WidgetPreferences.date2Color.colorChanged(0xffff80ff);
        WidgetPreferences.date2OutlinesEnable.preferenceBooleanNewValue(true);
        WidgetPreferences.date2OutlinesColor.colorChanged(0xff000000);
        WidgetPreferences.alarmFormat.preferenceIntegerNewValue(WidgetPreferences.ALATP_REMAIN);
        WidgetPreferences.alarmColor.colorChanged(0xff80e0ff);
        WidgetPreferences.alarmTransparency.preferenceSeekBarNewValue(60);
        WidgetPreferences.alarmSize.preferenceSeekBarNewValue(8);
        WidgetPreferences.battEnable.preferenceBooleanNewValue(true);
        WidgetPreferences.battType.preferenceIntegerNewValue(WidgetPreferences.BATTP_ICON_LEVEL);
        WidgetPreferences.battXPos.preferenceSeekBarNewValue(118);
        WidgetPreferences.battColor.colorChanged(0xff60ff60);
        WidgetPreferences.battOutlinesEnable.preferenceBooleanNewValue(true);
        WidgetPreferences.battOutlinesColor.colorChanged(0xff000000);
        WidgetPreferences.battOutlinesWidth.preferenceSeekBarNewValue(1);
        save(sk.quarofen.DigiAlarmWidget.WidgetUpdate.buildWidgetUpdate(ctx, 320, 180, 2f, true, 1.25f, android.graphics.Color.WHITE,
                "45", "", 45, true), "widget4x2_custom");
    }

    /** Host for the pickers' builders and for the custom-format dialog. */
    public static class Host extends Activity implements CustomDateFormatDialog.OnCustomFormatChangedListener {
        /**
         * Both fields are set by the last onCustomFormatChanged call and stay null until the
         * dialog reports a change.
         */
        public String prefName, mask;

        @Override
        public void onCustomFormatChanged(String preferenceName, String newDateMask) {
            prefName = preferenceName;
            mask = newDateMask;
        }
    }

    /** A dialog at the width of a phone screen and its own height. */
    public static void saveDialog(Dialog dialog, String name) throws Exception {
        View v = dialog.getWindow().getDecorView();
        // The width is the screen's full width in pixels, while the height is capped at 4000 and
        // otherwise left to the content, so the picture is exactly as tall as the dialog; because
        // the view then has a width, save keeps this layout instead of forcing 1080x1920.
        int w = v.getResources().getDisplayMetrics().widthPixels;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, w, v.getMeasuredHeight());
        save(v, name);
    }

    public static Host host() {
        // setup drives the activity to resumed, so builders can call startActivityForResult on it.
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** Starts what the host's builder asked for, as Android would. */
    public static <T extends Activity> T open(Activity host, Class<T> cls) {
        // getNextStartedActivityForResult removes the oldest recorded request, so each builder
        // start is matched by one open call; visible() attaches the window, so the views get a
        // size and can be drawn.
        Intent i = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(cls, i).setup().visible().get();
    }

    /** Runs the main looper until the background work (loaders, filters) has come back. */
    public static void settle(ListView list, int count) {
        // Stops as soon as the adapter exists and holds count rows, or after 200 rounds of
        // sleep(10) and idle; reaching the limit does not fail, so the caller's own assertions
        // report a wrong count.
        for (int n = 0; n < 200 && (list.getAdapter() == null || list.getAdapter().getCount() != count); n++) {
            SystemClock.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs anything posted by the last update.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs launchable apps with the given labels (package "app.<label>"). */
    public static void installApps(String... labels) {
        for (String label : labels) {
            PackageInfo pi = new PackageInfo();
            // The label is lowercased to form the package, so "Notes" becomes app.notes, the name
            // the tests pick by.
            pi.packageName = "app." + label.toLowerCase();
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = pi.packageName;
            pi.applicationInfo.nonLocalizedLabel = label;
            android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
            Shadows.shadowOf(pm).installPackage(pi);
            android.content.ComponentName c = new android.content.ComponentName(pi.packageName, pi.packageName + ".Main");
            Shadows.shadowOf(pm).addActivityIfNotPresent(c);
            // A MAIN/LAUNCHER filter on the app.<label>.Main activity is what makes the package
            // count as launchable.
            android.content.IntentFilter f = new android.content.IntentFilter(Intent.ACTION_MAIN);
            f.addCategory(Intent.CATEGORY_LAUNCHER);
            Shadows.shadowOf(pm).addIntentFilterForActivity(c, f);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pickersAndDialogs() throws Exception {
        Host host = host();
        new ColorPicker.Builder(host).setPrevColor(0xFF3465A4).setKey("timeColor").start(106);
        ColorPickerFragmentActivity color = open(host, ColorPickerFragmentActivity.class);
        save(color.getWindow().getDecorView(), "color_picker_grid");
        // Tabs 1 and 2 are selected in turn, with an idle after each, so the new tab's content is
        // on screen before saving.
        color.getActionBar().getTabAt(1).select();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        save(color.getWindow().getDecorView(), "color_picker_hsv");
        color.getActionBar().getTabAt(2).select();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        save(color.getWindow().getDecorView(), "color_picker_rgb");

        new FontPicker.Builder(host).setTitle(sk.quarofen.DigiAlarmClock.R.string.Font).setKey("timeFont")
                .setUseFromFile(false).setFontName("7").setFontFile("").start(107);
        FontPickerFragmentActivity font = open(host, FontPickerFragmentActivity.class);
        save(font.getWindow().getDecorView(), "font_picker_predefined");
        // A temporary folder holding a subfolder and a copy of the bundled Arvo-Bold.ttf gives the
        // disk list one folder and one font file; REPLACE_EXISTING keeps reruns from failing
        // because the copy already exists.
        File dir = new File(System.getProperty("java.io.tmpdir"), "screens_fonts");
        new File(dir, "More fonts").mkdirs();
        java.nio.file.Files.copy(new File("src/main/assets/fonts/Arvo-Bold.ttf").toPath(),
                new File(dir, "Arvo-Bold.ttf").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        new FontPicker.Builder(host).setTitle(sk.quarofen.DigiAlarmClock.R.string.Font).setKey("timeFont")
                .setUseFromFile(true).setFontName("0").setFontFile(new File(dir, "Arvo-Bold.ttf").getPath()).start(107);
        font = open(host, FontPickerFragmentActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        save(font.getWindow().getDecorView(), "font_picker_disk");
        ListView files = font.getFragmentManager().findFragmentByTag("FontsFromFileFragment").getView().findViewById(android.R.id.list);
        // Position 1 is the font file, after the folder; a long click on it shows a preview
        // dialog, and the pending fragment transactions are run so that the dialog exists before
        // ShadowDialog.getLatestDialog reads it.
        files.getOnItemLongClickListener().onItemLongClick(files, null, 1, 1);
        font.getFragmentManager().executePendingTransactions();
        saveDialog(ShadowDialog.getLatestDialog(), "font_picker_preview");

        installApps("Calculator", "Notes", "Weather", "Camera");
        new AppPicker.Builder(host).setTitle("Choose app").setKey("appToStart1").setPrevPackageName("app.notes").start(102);
        Activity apps = open(host, sk.quarofen.library.AppPicker.ApplicationPickerFullScrActivity.class);
        // The four installed apps plus this app itself make 5 rows, which is the count settle
        // waits for.
        settle((ListView) apps.findViewById(android.R.id.list), 5);
        save(apps.getWindow().getDecorView(), "app_picker");

        WidgetPreferences.preferencesInit(host);
        DialogFragment df = CustomDateFormatDialog.newInstance("dateCustomFormat", "EEEE, d. MMMM yyyy");
        df.show(host.getFragmentManager(), "f");
        // show only commits a fragment transaction; running it now means getDialog returns the
        // dialog instead of null.
        host.getFragmentManager().executePendingTransactions();
        saveDialog(df.getDialog(), "custom_date_format_dialog");

        WidgetPreferences.timeSize.preferenceSeekBarStartDialog(host, "%", "Size");
        // The seek-bar dialog is shown directly on the host and read back as the latest dialog.
        Dialog seek = ShadowDialog.getLatestDialog();
        saveDialog(seek, "seekbar_dialog");
    }
}
