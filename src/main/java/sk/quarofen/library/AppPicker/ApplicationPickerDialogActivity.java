/*
 * Declares no members; everything is inherited from ApplicationPickerAbstractActivity.
 */
package sk.quarofen.library.AppPicker;

public class ApplicationPickerDialogActivity extends ApplicationPickerAbstractActivity {
}
