/*
 * Robolectric tests that drive SettingsActivity as a user would and check what it stores in the
 * default shared preferences and shows as summaries. Each test builds a fresh activity through
 * open, either from the intent that EntryActivity starts or from settingsIntent. Tests tap
 * preferences by their position in the screen's list, work the dialog that opens, and idle the
 * main looper so posted dialog and summary updates run before asserting. Other tests check the ad
 * banner against premium and network state, the vibration summary text, and when AlarmPreference
 * writes the system default alarm sound.
 */
package sk.quarofen.DigiAlarmClock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open(Intent intent) {
        // setup runs create, start and resume, so the preference screen and its list view exist
        // when a test taps them.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static Intent settingsIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
    }

    @SuppressWarnings("deprecation")
    @Test
    public void launcherOpensSettingsWhoseSummariesFollowChoices() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // EntryActivity is expected to finish itself at once and start SettingsActivity; the
        // started intent is reused so settings open exactly as they would from the launcher.
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = open(next);

        // snooze length: pick "5 minutes" in its list dialog
        Preference snooze = settings.findPreference("snooze_duration");
        assertEquals("10 minutes", snooze.getSummary().toString());
        // Position 1 in the preference list is the snooze preference; its list dialog appears only
        // after the looper is idled.
        settings.getPreferenceScreen().onItemClick(settings.getListView(), null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choosing row 1 of the dialog is expected to store the value whose summary reads "5
        // minutes", replacing the default's "10 minutes".
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 minutes", snooze.getSummary().toString());

        // vibration pattern: stretch the total to 5000 ms and press OK
        Preference pattern = settings.findPreference("default_vibpattern");
        // Position 4 is the vibration pattern preference; the dialog is fetched before idling, and
        // its views are laid out only after the idle.
        settings.getPreferenceScreen().onItemClick(settings.getListView(), null, 4, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) dialog.findViewById(R.id.seekBarTotalTime)).setProgress(47);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pattern is stored as six longs under the preference key plus a suffix, in the order
        // getVibrationPatterSummary takes them. Summing them checks the total, and passing them
        // back in the same order must reproduce the summary exactly.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(settings);
        long[] v = new long[6];
        String[] parts = {"_p1", "_w1", "_p2", "_w2", "_p3", "_w3"};
        long sum = 0;
        for (int i = 0; i < 6; i++) {
            v[i] = sp.getLong("default_vibpattern" + parts[i], 0);
            sum += v[i];
        }
        assertEquals(5000, sum);
        assertEquals(SetAlarmCommon.getVibrationPatterSummary(v[0], v[1], v[2], v[3], v[4], v[5]),
                pattern.getSummary().toString());

        // menu About, then Up closes
        shadowOf(settings).clickMenuItem(R.id.menu_item_about);
        // The menu click adds the about fragment asynchronously; executing pending transactions
        // makes it findable by tag right away.
        settings.getFragmentManager().executePendingTransactions();
        assertNotNull(settings.getFragmentManager().findFragmentByTag("about_fragment_dialog"));
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void summariesShowStoredValuesAndChosenOnes() {
        // Values are committed synchronously before the activity is created, so the summaries must
        // come from stored values rather than defaults. The expectations show the keys read in
        // different units: "60" for default_incvolume shows as 1 minute, while "1" for
        // auto_silence shows as 1 minute and "-1" as Never.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("snooze_duration", "20").putString("default_incvolume", "60")
                .putString("auto_silence", "-1").commit();
        SettingsActivity settings = open(settingsIntent());
        assertEquals("20 minutes", settings.findPreference("snooze_duration").getSummary().toString());
        assertEquals("Maximum volume in 1 minute",
                settings.findPreference("default_incvolume").getSummary().toString());

        ListPreference silence = (ListPreference) settings.findPreference("auto_silence");
        assertEquals("Never", silence.getSummary().toString());
        // onPreferenceChange is called directly, without a dialog, so this checks only the summary
        // update and its wording: "1" gives singular "minute" and "30" plural "minutes".
        settings.onPreferenceChange(silence, "1");
        assertEquals("After 1 minute", silence.getSummary().toString());
        settings.onPreferenceChange(silence, "30");
        assertEquals("After 30 minutes", silence.getSummary().toString());

        Preference incVolume = settings.findPreference("default_incvolume");
        // "120" is expected to read as 2 minutes, consistent with "60" reading as 1 minute above.
        settings.onPreferenceChange(incVolume, "120");
        assertEquals("Maximum volume in 2 minutes", incVolume.getSummary().toString());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void adBannerOnlyWithNetworkAndNotPremium() {
        // Robolectric starts with an active network, so a plain launch must show the adPref
        // preference and exactly one AdView anywhere in the window.
        SettingsActivity online = open(settingsIntent());
        assertNotNull(online.findPreference("adPref"));
        assertEquals(1, countAdViews(online.getWindow().getDecorView()));

        // The premium extra removes both the preference and the banner, even though the network is
        // still up at this point.
        SettingsActivity premium = open(settingsIntent().putExtra(SettingsActivity.ARG_PREFERENCES_PREMIUM, true));
        assertNull(premium.findPreference("adPref"));
        assertEquals(0, countAdViews(premium.getWindow().getDecorView()));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared last because the change stays in effect for the rest of this
        // test; with no network and no premium extra, no banner appears either.
        shadowOf(cm).setActiveNetworkInfo(null);
        SettingsActivity offline = open(settingsIntent());
        assertNull(offline.findPreference("adPref"));
        assertEquals(0, countAdViews(offline.getWindow().getDecorView()));
    }

    /**
     * Depth-first count of AdView instances in the view tree, so a banner nested at any depth, or
     * a duplicate one, changes the result.
     */
    private static int countAdViews(android.view.View v) {
        int n = v instanceof AdView ? 1 : 0;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                n += countAdViews(g.getChildAt(i));
            }
        }
        return n;
    }

    @SuppressWarnings("deprecation")
    @Test
    public void patternDraggedToTheEdgesKeepsEveryPartWithinTheTotal() {
        SettingsActivity settings = open(settingsIntent());
        // The looper idle lays out the pattern view, giving it a non-zero width and height for the
        // touch coordinates below.
        settings.getPreferenceScreen().onItemClick(settings.getListView(), null, 4, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View view = dialog.findViewById(R.id.pattern_view);
        int side = settings.getResources().getDimensionPixelSize(R.dimen.side_padding);
        // The usable width leaves out the side padding at both ends, and the height is split into
        // sixths, so each pointer is placed by fractions of these, such as five sixths across and
        // down for the first drag.
        float width = view.getWidth() - 2 * side, h = view.getHeight();
        // the last pause's pointer to past the right edge, then the first vibration's onto the first pause's
        drag(view, side + width * 5 / 6, h / 6 * 5, view.getWidth() + 50);
        drag(view, side + width * 2 / 6, h / 6 * 2, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(settings);
        // Dragging both pointers to the edges must clamp the two w parts at 0 rather than below
        // it. With the total untouched, the other four parts must still add to 3000 ms, so
        // squeezing parts to zero does not change the sum.
        assertEquals(0, sp.getLong("default_vibpattern_w1", -1));
        assertEquals(0, sp.getLong("default_vibpattern_w3", -1));
        assertEquals(3000, sp.getLong("default_vibpattern_p1", 0) + sp.getLong("default_vibpattern_p2", 0)
                + sp.getLong("default_vibpattern_w2", 0) + sp.getLong("default_vibpattern_p3", 0));
    }

    /**
     * Sends down, one move to toX at the same height, then up, all with one timestamp, so the
     * gesture is a single horizontal jump with no positions in between.
     */
    private static void drag(android.view.View view, float x, float y, float toX) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void vibrationSummaryNamesPausesAndVibrationsInOrder() {
        // Each pause-and-vibrate pair gets its own line, and the six arguments fill the lines in
        // order, two per line.
        assertEquals("Pause 100 ms, vibrate 200 ms\nPause 300 ms, vibrate 400 ms\nPause 500 ms, vibrate 600 ms",
                SetAlarmCommon.getVibrationPatterSummary(100, 200, 300, 400, 500, 600));
    }

    @Test
    public void alarmSoundBecomesSystemDefaultOnlyAfterSetChangeDefault() {
        Context ctx = RuntimeEnvironment.getApplication();
        Uri first = Uri.parse("content://media/internal/audio/media/1");
        Uri second = Uri.parse("content://media/internal/audio/media/2");
        AlarmPreference pref = new AlarmPreference(ctx, null);
        // Before setChangeDefault, a saved ringtone is expected to stay in the preference only:
        // the system default alarm stays unset while onRestoreRingtone returns the saved one.
        pref.onSaveRingtone(first);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_ALARM));
        assertEquals(first, pref.onRestoreRingtone());
        // After setChangeDefault, the next save is expected to write the system default alarm
        // sound as well.
        pref.setChangeDefault();
        pref.onSaveRingtone(second);
        assertEquals(second, RingtoneManager.getActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_ALARM));
    }
}
