package sk.quarofen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import sk.quarofen.DigiAlarmSettings.WidgetPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import sk.quarofen.DigiAlarmClock.EntryActivity;
import sk.quarofen.DigiAlarmClock.SettingsActivity;

import static org.robolectric.Shadows.shadowOf;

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
        Activity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        save(settings.getWindow().getDecorView(), "settings");

        settings.getPreferenceScreen().onItemClick(settings.getListView(), null, 4, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        save(dialog.getWindow().getDecorView(), "settings_vibration_pattern");
    }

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

    /** The widget picture at the 4x2 size: the defaults, then a second set of values. */
    @Test
    public void widget4x2() throws Exception {
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        WidgetPreferences.preferencesInit(ctx);
        save(sk.quarofen.DigiAlarmWidget.WidgetUpdate.buildWidgetUpdate(ctx, 320, 180, 2f, false, 1.25f, 0,
                "85", "", 85, false), "widget4x2_defaults");

        android.app.AlarmManager am = (android.app.AlarmManager) ctx.getSystemService(android.content.Context.ALARM_SERVICE);
        am.setAlarmClock(new android.app.AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 26 * 3600000L, null),
                android.app.PendingIntent.getBroadcast(ctx, 0, new android.content.Intent("alarm"), android.app.PendingIntent.FLAG_IMMUTABLE));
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
}
