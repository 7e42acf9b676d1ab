/*
 * Runs the widget settings screen for one app widget id. It loads the pending settings, reads the
 * battery state for the preview, shows one of eight option panels under a live preview and saves
 * on request. The activity is the single listener for every control and preference, and mPanel
 * routes each callback to the matching panel helper before the preview is redrawn. Results from
 * the image, app, colour and font pickers come back through onActivityResult and are matched by
 * request code and preference name. The widget id lives in WidgetPreferences.mAppWidgetId and
 * returns in the result intent on both cancel and save.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import sk.quarofen.ColorPicker2.ColorPickerFragmentActivity;
import sk.quarofen.Common.Consts;
import sk.quarofen.DigiAlarmClock.DigiAlarmClockApplication;
import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.FontPicker.FontPickerFragmentActivity;

/**
 * The widget settings screen: the widget's preview, the eight panels chosen under it and Save.
 * Each panel's controls are set up and handled by its DetailsFragmentPanelNHelper; this activity
 * lays the panel out, passes itself as every listener, forwards each callback to that panel and
 * then refreshes the preview.
 */
public class ConfigurationActivity extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener,
        CustomDateFormatDialog.OnCustomFormatChangedListener,
        PreferenceColor.OnColorPreferenceChangedListener, PreferenceFont.OnFontPreferenceChangedListener,
        PreferenceCustomFormat.OnCustomFormatPreferenceChangedListener,
        PreferenceSeekBar.OnSeekBarPreferenceChangedListener {

    // Battery state the preview shows, filled by the same rule as AlarmClockWidgetService's
    public static String battLevel = "";
    /**
     * Empty unless the last broadcast read reported the battery full or charging.
     */
    public static String battStatus = "";
    /**
     * Whole percent from 0 to 100, used for the icon fill. It is 0 when the broadcast has no
     * usable level or scale.
     */
    public static int battLevelInt = 0;

    /**
     * Index i is the layout for spinner position i. showPanel picks the helper by the same index,
     * so the order of this array goes together with the switch cases.
     */
    private static final int[] PANEL_LAYOUTS = { R.layout.layout1_main, R.layout.layout2_main,
            R.layout.layout3_main, R.layout.layout4_main, R.layout.layout5_main, R.layout.layout6_main,
            R.layout.layout7_main, R.layout.layout8_main };

    // The pickers hand back the preference's name as their key
    private static final PreferenceColor[] COLORS = {
            WidgetPreferences.timeColor, WidgetPreferences.timeOutlinesColor, WidgetPreferences.timeShadowCustomColor,
            WidgetPreferences.alarmColor, WidgetPreferences.alarmOutlinesColor, WidgetPreferences.alarmShadowCustomColor,
            WidgetPreferences.dateColor, WidgetPreferences.dateOutlinesColor, WidgetPreferences.dateShadowCustomColor,
            WidgetPreferences.date2Color, WidgetPreferences.date2OutlinesColor, WidgetPreferences.date2ShadowCustomColor,
            WidgetPreferences.ampmColor, WidgetPreferences.ampmOutlinesColor, WidgetPreferences.ampmShadowCustomColor,
            WidgetPreferences.battColor, WidgetPreferences.battOutlinesColor, WidgetPreferences.battShadowCustomColor,
            WidgetPreferences.bckgColor };
    /**
     * Font preferences that onActivityResult matches by name against the font picker's result.
     * Each also reports its changes to this activity.
     */
    private static final PreferenceFont[] FONTS = { WidgetPreferences.timeFont, WidgetPreferences.alarmFont,
            WidgetPreferences.dateFont, WidgetPreferences.date2Font, WidgetPreferences.ampmFont,
            WidgetPreferences.battFont };
    /**
     * Matched by preference name in onCustomFormatChanged.
     */
    private static final PreferenceCustomFormat[] CUSTOM_FORMATS = { WidgetPreferences.dateCustomFormat,
            WidgetPreferences.date2CustomFormat };

    /**
     * -1 means no panel is inflated yet, so the first showPanel call from onCreate always runs.
     */
    private int mPanel = -1;
    private ImageView mPreview;
    /**
     * Point the next drag move is measured from. It is set on touch down and then replaced by each
     * point a panel helper returns.
     */
    private Point mStartPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configuration_activity);

        Bundle extras = getIntent().getExtras();
        // Without extras, or without the id extra, the id is INVALID_APPWIDGET_ID.
        WidgetPreferences.mAppWidgetId = (extras != null) ? extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) : AppWidgetManager.INVALID_APPWIDGET_ID;
        // Leaving without saving cancels the widget being placed
        setResult(RESULT_CANCELED, resultIntent());

        // Pending values start from the saved ones; a recreated screen keeps its pending values
        if (savedInstanceState == null) WidgetPreferences.preferencesInit(this);
        // Registering a null receiver registers nothing and only returns the last sticky battery
        // broadcast. That broadcast may be null, which readBattery turns into "?" and 0.
        readBattery(this, registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));

        // Every colour preference reports to this activity, whichever panel it belongs to.
        // onColorPreferenceChanged then passes the change to the panel on screen.
        for (PreferenceColor c : COLORS) c.setOnColorPreferenceChangedListener(this);
        for (PreferenceFont f : FONTS) f.setOnFontPreferenceChangedListener(this);
        for (PreferenceCustomFormat f : CUSTOM_FORMATS) f.setOnCustomFormatPreferenceChangedListener(this);
        WidgetPreferences.bckgTransparency.setOnSeekBarPreferenceChangedListener(this);
        WidgetPreferences.bckgRoundedCorners.setOnSeekBarPreferenceChangedListener(this);

        mPreview = (ImageView) findViewById(R.id.widgetPreview);
        mPreview.setOnTouchListener(this);
        findViewById(R.id.configSave).setOnClickListener(this);
        Spinner panels = (Spinner) findViewById(R.id.configPanel);
        panels.setOnItemSelectedListener(this);
        // The spinner also reports its initial selection through onItemSelected. Because showPanel
        // skips a panel that is already shown, the same layout is not inflated twice.
        showPanel(panels.getSelectedItemPosition());
    }

    private Intent resultIntent() {
        // Both the cancel result set in onCreate and the OK result set in save carry this widget
        // id.
        return new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetPreferences.mAppWidgetId);
    }

    /**
     * Level in percent and the charged/charging text from a battery broadcast; missing extras give
     * "?" and 0, any other status no text.
     */
    static void readBattery(Context context, Intent intent) {
        // Each extra falls back to -1 when the intent or the extra is missing, which leads to the
        // "?" branch below.
        int rawlevel = (intent != null) ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = (intent != null) ? intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        int status = (intent != null) ? intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
        if (rawlevel >= 0 && scale > 0) {
            // Integer percent, rounded down: level 45 of scale 50 gives 90, and level 1 of scale 3
            // gives 33.
            battLevelInt = (rawlevel * 100) / scale;
            battLevel = String.valueOf(battLevelInt);
        } else {
            battLevel = "?";
            battLevelInt = 0;
        }
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
            battStatus = context.getString(R.string.Batt_charged);
        } else if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            battStatus = context.getString(R.string.Batt_charging);
        } else {
            battStatus = "";
        }
    }

    /**
     * Shows panel 0..7 under the preview and lets its helper set it up.
     */
    private void showPanel(int panel) {
        // Selecting the shown panel again keeps its views and their state instead of inflating it
        // afresh.
        if (panel == mPanel) return;
        mPanel = panel;
        ViewGroup container = (ViewGroup) findViewById(R.id.configPanelContainer);
        container.removeAllViews();
        // The layout is inflated before initPanel so the helper can find and wire its views. The
        // five this arguments are the activity in its different listener roles.
        getLayoutInflater().inflate(PANEL_LAYOUTS[panel], container);
        switch (mPanel) {
            case 0: DetailsFragmentPanel1Helper.initPanel(this, this, this, this, this); break;
            case 1: DetailsFragmentPanel2Helper.initPanel(this, this, this, this, this); break;
            case 2: DetailsFragmentPanel3Helper.initPanel(this, this, this, this, this); break;
            case 3: DetailsFragmentPanel4Helper.initPanel(this, this, this, this, this); break;
            case 4: DetailsFragmentPanel5Helper.initPanel(this, this, this, this, this); break;
            case 5: DetailsFragmentPanel6Helper.initPanel(this, this, this, this, this); break;
            case 6: DetailsFragmentPanel7Helper.initPanel(this, this, this, this, this); break;
            case 7: DetailsFragmentPanel8Helper.initPanel(this, this, this, this, this); break;
        }
        // Redrawn here so the tap areas appear or disappear when switching to or from panel index
        // 7.
        refreshPreview();
    }

    /**
     * Called after each forwarded change, except the seek bar touch start and stop callbacks.
     * Panel index 7 gets the 1-4 tap grid drawn over the preview.
     */
    private void refreshPreview() {
        // The tap-actions panel shows the four tap areas
        DetailsFragmentCommonHelper.refreshPreview(this, mPreview, mPanel == 7);
    }

    @Override
    public void onClick(View v) {
        // Save is handled here rather than by a panel helper. It skips the preview redraw because
        // the activity finishes.
        if (v.getId() == R.id.configSave) {
            save();
            return;
        }
        // Every other click goes to the helper of the panel on screen.
        switch (mPanel) {
            case 0: DetailsFragmentPanel1Helper.onClickRedirect(this, v); break;
            case 1: DetailsFragmentPanel2Helper.onClickRedirect(this, v); break;
            case 2: DetailsFragmentPanel3Helper.onClickRedirect(this, v); break;
            case 3: DetailsFragmentPanel4Helper.onClickRedirect(this, v); break;
            case 4: DetailsFragmentPanel5Helper.onClickRedirect(this, v); break;
            case 5: DetailsFragmentPanel6Helper.onClickRedirect(this, v); break;
            case 6: DetailsFragmentPanel7Helper.onClickRedirect(this, v); break;
            case 7: DetailsFragmentPanel8Helper.onClickRedirect(this, v); break;
        }
        refreshPreview();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mPanel) {
            case 0: DetailsFragmentPanel1Helper.onCheckedChangedRedirect(this, buttonView, isChecked); break;
            case 1: DetailsFragmentPanel2Helper.onCheckedChangedRedirect(this, buttonView, isChecked); break;
            case 2: DetailsFragmentPanel3Helper.onCheckedChangedRedirect(this, buttonView, isChecked); break;
            case 3: DetailsFragmentPanel4Helper.onCheckedChangedRedirect(this, buttonView, isChecked); break;
            case 4: DetailsFragmentPanel5Helper.onCheckedChangedRedirect(this, buttonView, isChecked); break;
            case 5: DetailsFragmentPanel6Helper.onCheckedChangedRedirect(this, buttonView, isChecked); break;
            case 6: DetailsFragmentPanel7Helper.onCheckedChangedRedirect(this, buttonView, isChecked); break;
            case 7: DetailsFragmentPanel8Helper.onCheckedChangedRedirect(this, buttonView, isChecked); break;
        }
        refreshPreview();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This callback also fires for programmatic changes; fromUser tells the helper which kind
        // it is.
        switch (mPanel) {
            case 0: DetailsFragmentPanel1Helper.onProgressChangedRedirect(this, seekBar, progress, fromUser); break;
            case 1: DetailsFragmentPanel2Helper.onProgressChangedRedirect(this, seekBar, progress, fromUser); break;
            case 2: DetailsFragmentPanel3Helper.onProgressChangedRedirect(this, seekBar, progress, fromUser); break;
            case 3: DetailsFragmentPanel4Helper.onProgressChangedRedirect(this, seekBar, progress, fromUser); break;
            case 4: DetailsFragmentPanel5Helper.onProgressChangedRedirect(this, seekBar, progress, fromUser); break;
            case 5: DetailsFragmentPanel6Helper.onProgressChangedRedirect(this, seekBar, progress, fromUser); break;
            case 6: DetailsFragmentPanel7Helper.onProgressChangedRedirect(this, seekBar, progress, fromUser); break;
            case 7: DetailsFragmentPanel8Helper.onProgressChangedRedirect(this, seekBar, progress, fromUser); break;
        }
        refreshPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start and stop do not redraw the preview, because each progress change already
        // does.
        switch (mPanel) {
            case 0: DetailsFragmentPanel1Helper.onStartTrackingTouchRedirect(this, seekBar); break;
            case 1: DetailsFragmentPanel2Helper.onStartTrackingTouchRedirect(this, seekBar); break;
            case 2: DetailsFragmentPanel3Helper.onStartTrackingTouchRedirect(this, seekBar); break;
            case 3: DetailsFragmentPanel4Helper.onStartTrackingTouchRedirect(this, seekBar); break;
            case 4: DetailsFragmentPanel5Helper.onStartTrackingTouchRedirect(this, seekBar); break;
            case 5: DetailsFragmentPanel6Helper.onStartTrackingTouchRedirect(this, seekBar); break;
            case 6: DetailsFragmentPanel7Helper.onStartTrackingTouchRedirect(this, seekBar); break;
            case 7: DetailsFragmentPanel8Helper.onStartTrackingTouchRedirect(this, seekBar); break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (mPanel) {
            case 0: DetailsFragmentPanel1Helper.onStopTrackingTouchRedirect(this, seekBar); break;
            case 1: DetailsFragmentPanel2Helper.onStopTrackingTouchRedirect(this, seekBar); break;
            case 2: DetailsFragmentPanel3Helper.onStopTrackingTouchRedirect(this, seekBar); break;
            case 3: DetailsFragmentPanel4Helper.onStopTrackingTouchRedirect(this, seekBar); break;
            case 4: DetailsFragmentPanel5Helper.onStopTrackingTouchRedirect(this, seekBar); break;
            case 5: DetailsFragmentPanel6Helper.onStopTrackingTouchRedirect(this, seekBar); break;
            case 6: DetailsFragmentPanel7Helper.onStopTrackingTouchRedirect(this, seekBar); break;
            case 7: DetailsFragmentPanel8Helper.onStopTrackingTouchRedirect(this, seekBar); break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The panel chooser and the spinners inside the panels share this listener, so the chooser
        // is recognised by its id.
        if (parent.getId() == R.id.configPanel) {
            showPanel(position);
            return;
        }
        switch (mPanel) {
            case 0: DetailsFragmentPanel1Helper.onItemSelectedRedirect(this, parent, view, position, id); break;
            case 1: DetailsFragmentPanel2Helper.onItemSelectedRedirect(this, parent, view, position, id); break;
            case 2: DetailsFragmentPanel3Helper.onItemSelectedRedirect(this, parent, view, position, id); break;
            case 3: DetailsFragmentPanel4Helper.onItemSelectedRedirect(this, parent, view, position, id); break;
            case 4: DetailsFragmentPanel5Helper.onItemSelectedRedirect(this, parent, view, position, id); break;
            case 5: DetailsFragmentPanel6Helper.onItemSelectedRedirect(this, parent, view, position, id); break;
            case 6: DetailsFragmentPanel7Helper.onItemSelectedRedirect(this, parent, view, position, id); break;
            case 7: DetailsFragmentPanel8Helper.onItemSelectedRedirect(this, parent, view, position, id); break;
        }
        refreshPreview();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * A drag on the preview moves the panel's element; the point the drag last moved it from is
     * kept as the start of the next move.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // getX and getY are in the preview view's own pixel coordinates.
            mStartPoint = new Point((int) event.getX(), (int) event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            Point moved = null;
            // Only panel indices 0 to 5 move an element. On the other two panels moved stays null
            // and dragging changes nothing.
            switch (mPanel) {
                case 0: moved = DetailsFragmentPanel1Helper.onTouchEvent(this, mStartPoint, event); break;
                case 1: moved = DetailsFragmentPanel2Helper.onTouchEvent(this, mStartPoint, event); break;
                case 2: moved = DetailsFragmentPanel3Helper.onTouchEvent(this, mStartPoint, event); break;
                case 3: moved = DetailsFragmentPanel4Helper.onTouchEvent(this, mStartPoint, event); break;
                case 4: moved = DetailsFragmentPanel5Helper.onTouchEvent(this, mStartPoint, event); break;
                case 5: moved = DetailsFragmentPanel6Helper.onTouchEvent(this, mStartPoint, event); break;
            }
            // A null result keeps the earlier start point, so the next move is still measured from
            // it.
            if (moved != null) mStartPoint = moved;
        }
        // Returning true for ACTION_DOWN is what makes the view deliver the following ACTION_MOVE
        // events here.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request codes: 101 is a background image, 102 to 105 are app choices, 106 is a
            // colour and 107 is a font.
            case 101:
                // The picked image is kept as the temporary background file until saved
                if (resultCode == RESULT_OK && data != null) {
                    String path = new GetRealPathFromURIClassHC().getRealPathFromURI(this, data.getData());
                    BackgroundHelper.saveWMBitmapFile(this, Drawable.createFromPath(path), true);
                    WidgetPreferences.bckgImage.preferenceBackgroundNewValue(BackgroundHelper.getWMBitmapFileName(this, true));
                    // getBackgroundBitmap reuses its cached bitmap while the file name stays the
                    // same. Releasing the cache here makes the next preview decode the newly
                    // written image.
                    WidgetPreferences.releaseBitmap();
                    refreshPreview();
                }
                break;
            case 102:
            case 103:
            case 104:
            case 105:
                // Maps the four codes to indices 1 to 4; for example, 103 gives 2.
                AppChooserHelper.retreiveAppToStart(this, requestCode - 101, resultCode, data);
                break;
            case 106:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker returns the preference name it was opened for. Every colour
                    // preference with that name gets the new colour.
                    String key = data.getStringExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_PARAM_NAME);
                    for (PreferenceColor c : COLORS) {
                        if (c.getPrefName().equals(key)) {
                            // If the result extra is missing, the fallback is the preference's
                            // value read with true, so that value is passed back unchanged.
                            c.colorChanged(data.getIntExtra(ColorPickerFragmentActivity.EXTRA_COLOR_PICKER_RESULT, c.preferenceColorGetValue(true)));
                        }
                    }
                }
                break;
            case 107:
                if (resultCode == RESULT_OK && data != null) {
                    String key = data.getStringExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_PARAM_NAME);
                    for (PreferenceFont f : FONTS) {
                        if (!f.getPrefName().equals(key)) continue;
                        // When both extras are present, the font name takes precedence over the
                        // font file. Only a choice from a file is reported to analytics.
                        if (data.hasExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_RESULT_FONTNAME)) {
                            f.onFontChanged(data.getStringExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_RESULT_FONTNAME));
                        } else if (data.hasExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_RESULT_FONTFILENAME)) {
                            f.onFontFileChanged(data.getStringExtra(FontPickerFragmentActivity.EXTRA_FONT_PICKER_RESULT_FONTFILENAME));
                            sendEvent(Consts.EVTR_CATEG_UI_ACTION, Consts.EVTR_ACTION_UI_FONT_FROM_FILE);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCustomFormatChanged(String preferenceName, String newDateMask) {
        // Gives the dialog's new mask to the custom format preference with that name. This method
        // does not redraw the preview.
        for (PreferenceCustomFormat f : CUSTOM_FORMATS) {
            if (f.getPrefName().equals(preferenceName)) f.setCustomFormatChanged(newDateMask);
        }
    }

    @Override
    public void onColorPreferenceChanged(int newColor) {
        switch (mPanel) {
            case 0: DetailsFragmentPanel1Helper.onColorPreferenceChangedRedirect(this, newColor); break;
            case 1: DetailsFragmentPanel2Helper.onColorPreferenceChangedRedirect(this, newColor); break;
            case 2: DetailsFragmentPanel3Helper.onColorPreferenceChangedRedirect(this, newColor); break;
            case 3: DetailsFragmentPanel4Helper.onColorPreferenceChangedRedirect(this, newColor); break;
            case 4: DetailsFragmentPanel5Helper.onColorPreferenceChangedRedirect(this, newColor); break;
            case 5: DetailsFragmentPanel6Helper.onColorPreferenceChangedRedirect(this, newColor); break;
            case 6: DetailsFragmentPanel7Helper.onColorPreferenceChangedRedirect(this, newColor); break;
            case 7: DetailsFragmentPanel8Helper.onColorPreferenceChangedRedirect(this, newColor); break;
        }
        refreshPreview();
    }

    @Override
    public void onFontPreferenceChanged(String newFontName, String newFontFileName, boolean newUseFromFile) {
        switch (mPanel) {
            case 0: DetailsFragmentPanel1Helper.onFontPreferenceChangedRedirect(this, newFontName, newFontFileName, newUseFromFile); break;
            case 1: DetailsFragmentPanel2Helper.onFontPreferenceChangedRedirect(this, newFontName, newFontFileName, newUseFromFile); break;
            case 2: DetailsFragmentPanel3Helper.onFontPreferenceChangedRedirect(this, newFontName, newFontFileName, newUseFromFile); break;
            case 3: DetailsFragmentPanel4Helper.onFontPreferenceChangedRedirect(this, newFontName, newFontFileName, newUseFromFile); break;
            case 4: DetailsFragmentPanel5Helper.onFontPreferenceChangedRedirect(this, newFontName, newFontFileName, newUseFromFile); break;
            case 5: DetailsFragmentPanel6Helper.onFontPreferenceChangedRedirect(this, newFontName, newFontFileName, newUseFromFile); break;
            case 6: DetailsFragmentPanel7Helper.onFontPreferenceChangedRedirect(this, newFontName, newFontFileName, newUseFromFile); break;
            case 7: DetailsFragmentPanel8Helper.onFontPreferenceChangedRedirect(this, newFontName, newFontFileName, newUseFromFile); break;
        }
        refreshPreview();
    }

    @Override
    public void onCustomFormatPreferenceChanged(String newFormat) {
        // Only the preview is redrawn; no panel helper is told of the change.
        refreshPreview();
    }

    @Override
    public void onSeekBarPreferenceChanged(int integerValue) {
        // Only panel index 6 has a helper for seek bar preferences. On other panels the background
        // transparency or corner change just redraws the preview.
        if (mPanel == 6) DetailsFragmentPanel7Helper.onSeekBarPreferenceChangedRedirect(this, integerValue);
        refreshPreview();
    }

    /**
     * Saves (which also tells the widgets to redraw), hands the widget id back as OK and closes.
     */
    private void save() {
        // The settings are stored first. RESULT_OK then replaces the RESULT_CANCELED set in
        // onCreate, and the screen closes.
        WidgetPreferences.preferencesSave(this);
        sendEvent(Consts.EVTR_CATEG_WIDGET, Consts.EVTR_ACTION_WIDGET_SAVED);
        setResult(RESULT_OK, resultIntent());
        finish();
    }

    private void sendEvent(String category, String action) {
        // The cast requires the manifest's application class to be DigiAlarmClockApplication.
        Tracker t = ((DigiAlarmClockApplication) getApplication()).getTracker(DigiAlarmClockApplication.TrackerName.APP_TRACKER);
        if (t != null) {
            t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel("").build());
        }
    }

    /**
     * With unsaved changes, asks whether to save them; otherwise just closes.
     */
    @Override
    public void onBackPressed() {
        // With nothing changed the screen closes at once and keeps the RESULT_CANCELED result from
        // onCreate.
        if (!WidgetPreferences.preferencesChanged()) {
            finish();
            return;
        }
        // Save goes through save() and reports OK. Discard closes with the cancel result and
        // leaves the pending values unstored. Dismissing the dialog keeps the screen open.
        new AlertDialog.Builder(this)
                .setMessage(R.string.config_save_changes)
                .setPositiveButton(R.string.config_save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        save();
                    }
                })
                .setNegativeButton(R.string.config_discard, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
