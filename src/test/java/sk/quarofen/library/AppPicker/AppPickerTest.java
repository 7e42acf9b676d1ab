/*
 * Tests the full-screen app picker with three fake launchable apps: the list is sorted by label
 * with the previously chosen package checked, a tap returns the package and the key, and typing in
 * the toolbar's search filters the rows and rebuilds the fast-scroll sections. Loading and
 * filtering finish in the background, so every check waits through Screens.settle first.
 */
package sk.quarofen.library.AppPicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.SectionIndexer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sk.quarofen.Screens;

@RunWith(RobolectricTestRunner.class)
public class AppPickerTest {

    private ListView list;

    /**
     * The picker also lists this app itself, so three installed apps give four rows.
     */
    private Activity open() {
        Screens.installApps("Weather", "Notes", "Calculator");
        Screens.Host host = Screens.host();
        new AppPicker.Builder(host).setTitle("Choose").setKey("appToStart2").setPrevPackageName("app.notes").start(103);
        Activity picker = Screens.open(host, ApplicationPickerFullScrActivity.class);
        list = picker.findViewById(android.R.id.list);
        Screens.settle(list, 4);
        return picker;
    }

    @Test
    public void listsAppsSortedWithThePreviousCheckedAndReturnsThePick() {
        Activity picker = open();
        assertEquals("Calculator", list.getItemAtPosition(0).toString());
        // Sorted by label the rows are Calculator, Digi Alarm Clock, Notes and Weather, so the
        // previous choice app.notes is row 2.
        assertEquals("Digi Alarm Clock", list.getItemAtPosition(1).toString());
        assertEquals(2, list.getCheckedItemPosition());
        assertNotNull(((AppListEntry) list.getItemAtPosition(0)).getIcon());
        // Row 3 is Weather; the pick comes back as its package, together with the key given to the
        // builder.
        list.performItemClick(null, 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("app.weather", AppPicker.getResultApp(shadowOf(picker).getResultIntent()));
        assertEquals("appToStart2", AppPicker.getResultKey(shadowOf(picker).getResultIntent()));
    }

    @Test
    public void searchKeepsOnlyMatchingLabels() {
        Activity picker = open();
        Toolbar bar = picker.findViewById(sk.quarofen.library.AppPicker.R.id.ab_toolbar);
        SearchView search = (SearchView) bar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing false sets the text without submitting it; the filter runs in the background, so
        // the test waits until one row is left.
        search.setQuery("cal", false);
        Screens.settle(list, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Calculator", list.getItemAtPosition(0).toString());
        // the fast scroller's sections follow the filter
        SectionIndexer sections = (SectionIndexer) list.getAdapter();
        // The only section is the first letter of the one remaining label; after "we" it becomes
        // "W", and section 0 starts at row 0.
        assertArrayEquals(new Object[] { "C" }, sections.getSections());
        search.setQuery("we", false);
        Screens.settle(list, 1);
        assertArrayEquals(new Object[] { "W" }, sections.getSections());
        assertEquals(0, sections.getPositionForSection(0));
    }
}
