package sk.quarofen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import sk.quarofen.ColorPicker2.ColorPickerFragmentActivity;
import sk.quarofen.DigiAlarmSettings.CustomDateFormatDialog;
import sk.quarofen.DigiAlarmSettings.WidgetPreferences;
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

    static void save(View view, String name) throws Exception {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    static void save(Bitmap bitmap, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Host for the pickers' builders and for the custom-format dialog. */
    public static class Host extends Activity implements CustomDateFormatDialog.OnCustomFormatChangedListener {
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
        int w = v.getResources().getDisplayMetrics().widthPixels;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, w, v.getMeasuredHeight());
        save(v, name);
    }

    public static Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** Starts what the host's builder asked for, as Android would. */
    public static <T extends Activity> T open(Activity host, Class<T> cls) {
        Intent i = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(cls, i).setup().visible().get();
    }

    /** Runs the main looper until the background work (loaders, filters) has come back. */
    public static void settle(ListView list, int count) {
        for (int n = 0; n < 200 && (list.getAdapter() == null || list.getAdapter().getCount() != count); n++) {
            SystemClock.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs launchable apps with the given labels (package "app.<label>"). */
    public static void installApps(String... labels) {
        for (String label : labels) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = "app." + label.toLowerCase();
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = pi.packageName;
            pi.applicationInfo.nonLocalizedLabel = label;
            android.content.pm.PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
            Shadows.shadowOf(pm).installPackage(pi);
            android.content.ComponentName c = new android.content.ComponentName(pi.packageName, pi.packageName + ".Main");
            Shadows.shadowOf(pm).addActivityIfNotPresent(c);
            android.content.IntentFilter f = new android.content.IntentFilter(Intent.ACTION_MAIN);
            f.addCategory(Intent.CATEGORY_LAUNCHER);
            Shadows.shadowOf(pm).addIntentFilterForActivity(c, f);
        }
    }

    @Test
    public void pickersAndDialogs() throws Exception {
        Host host = host();
        new ColorPicker.Builder(host).setPrevColor(0xFF3465A4).setKey("timeColor").start(106);
        ColorPickerFragmentActivity color = open(host, ColorPickerFragmentActivity.class);
        save(color.getWindow().getDecorView(), "color_picker_grid");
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
        File dir = new File(System.getProperty("java.io.tmpdir"), "screens_fonts");
        new File(dir, "More fonts").mkdirs();
        java.nio.file.Files.copy(new File("src/main/assets/fonts/DejaVuSansCondensed-Bold.ttf").toPath(),
                new File(dir, "DejaVuSansCondensed-Bold.ttf").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        new FontPicker.Builder(host).setTitle(sk.quarofen.DigiAlarmClock.R.string.Font).setKey("timeFont")
                .setUseFromFile(true).setFontName("0").setFontFile(new File(dir, "DejaVuSansCondensed-Bold.ttf").getPath()).start(107);
        font = open(host, FontPickerFragmentActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        save(font.getWindow().getDecorView(), "font_picker_disk");
        ListView files = font.getFragmentManager().findFragmentByTag("FontsFromFileFragment").getView().findViewById(android.R.id.list);
        files.getOnItemLongClickListener().onItemLongClick(files, null, 1, 1);
        font.getFragmentManager().executePendingTransactions();
        saveDialog(ShadowDialog.getLatestDialog(), "font_picker_preview");

        installApps("Calculator", "Notes", "Weather", "Camera");
        new AppPicker.Builder(host).setTitle("Choose app").setKey("appToStart1").setPrevPackageName("app.notes").start(102);
        Activity apps = open(host, sk.quarofen.library.AppPicker.ApplicationPickerFullScrActivity.class);
        settle((ListView) apps.findViewById(android.R.id.list), 5);
        save(apps.getWindow().getDecorView(), "app_picker");

        WidgetPreferences.preferencesInit(host);
        DialogFragment df = CustomDateFormatDialog.newInstance("dateCustomFormat", "EEEE, d. MMMM yyyy");
        df.show(host.getFragmentManager(), "f");
        host.getFragmentManager().executePendingTransactions();
        saveDialog(df.getDialog(), "custom_date_format_dialog");

        WidgetPreferences.timeSize.preferenceSeekBarStartDialog(host, "%", "Size");
        Dialog seek = ShadowDialog.getLatestDialog();
        saveDialog(seek, "seekbar_dialog");
    }
}
