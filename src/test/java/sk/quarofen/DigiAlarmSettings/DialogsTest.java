/*
 * Checks two dialogs that preferences open on a Screens.Host: the custom date mask dialog and the
 * seek bar dialog. Each test initialises WidgetPreferences against the host and starts a dialog
 * through a preference. It then runs the pending fragment transactions so the dialog exists, and
 * drives its views. Finally it checks what the host or the preference received.
 */
package sk.quarofen.DigiAlarmSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sk.quarofen.DigiAlarmClock.R;
import sk.quarofen.Screens;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Sets a known pending mask on the first date before opening, so the dialog starts from
     * dd.MM.yyyy and the typed mask replaces it.
     */
    private AlertDialog openFormat(Screens.Host host, String mask) {
        WidgetPreferences.preferencesInit(host);
        WidgetPreferences.dateCustomFormat.setCustomFormatChanged("dd.MM.yyyy");
        WidgetPreferences.dateCustomFormat.preferenceCustomFormatStartDialog(host);
        // The dialog is shown through a fragment transaction; running it now lets getLatestDialog
        // return it.
        host.getFragmentManager().executePendingTransactions();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.EnterMask)).setText(mask);
        return d;
    }

    @Test
    public void customFormatOkHandsMaskAndPreferenceName() {
        Screens.Host host = Screens.host();
        AlertDialog d = openFormat(host, "yyyy");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("dateCustomFormat", host.prefName);
        assertEquals("yyyy", host.mask);
    }

    @Test
    public void invalidMaskShowsInvalidFormatAndCancelHandsNothing() {
        Screens.Host host = Screens.host();
        // The letter b is not a SimpleDateFormat pattern letter, so the live preview shows the
        // invalid-format text instead of a date. Cancel then leaves the host's mask null.
        AlertDialog d = openFormat(host, "yyyy bb");
        assertEquals(host.getString(R.string.txt_invalidformat),
                ((TextView) d.findViewById(R.id.DatePreview)).getText().toString());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(host.mask);
    }

    @Test
    public void date2MaskPreviewUsesDate2sLocaleWithItsCountry() {
        Screens.Host host = Screens.host();
        WidgetPreferences.preferencesInit(host);
        // The second date's preview follows that date's own locale, de_DE, so a full month name
        // must come out exactly as SimpleDateFormat prints it for Locale.GERMANY.
        WidgetPreferences.date2Locale.preferenceStringNewValue("de_DE");
        WidgetPreferences.date2CustomFormat.preferenceCustomFormatStartDialog(host);
        host.getFragmentManager().executePendingTransactions();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.EnterMask)).setText("MMMM");
        assertEquals(new java.text.SimpleDateFormat("MMMM", java.util.Locale.GERMANY).format(new java.util.Date()),
                ((TextView) d.findViewById(R.id.DatePreview)).getText().toString());
    }

    @Test
    public void seekBarDialogReturnsTheOffset() {
        Screens.Host host = Screens.host();
        WidgetPreferences.preferencesInit(host);
        PreferenceSeekBar size = WidgetPreferences.timeSize;
        int before = size.preferenceSeekBarGetProgress();
        // Pressing plus and then OK must leave the preference's progress one above where it
        // started.
        size.preferenceSeekBarStartDialog(host, "%", "Size");
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.buttonPlus).performClick();
        d.findViewById(R.id.ok).performClick();
        assertEquals(before + 1, size.preferenceSeekBarGetProgress());
    }
}
