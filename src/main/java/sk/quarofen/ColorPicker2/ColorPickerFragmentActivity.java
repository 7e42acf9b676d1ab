/*
 * Hosts a three-tab color picker (grid, HSV, RGB fragments) and returns the chosen color as the
 * activity result. The working color starts from the previous-color extra and is handed to a tab's
 * fragment each time that tab is selected. Fragments then report edits back through
 * onColorChanged. The save menu item, or a tap in the grid, ends the activity with that color and
 * the incoming parameter name. Which tab is visible and the working color are saved and restored
 * across recreation.
 */
package sk.quarofen.ColorPicker2;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import sk.quarofen.DigiAlarmClock.R;

public class ColorPickerFragmentActivity extends FragmentActivity implements ColorPickerGridFragment.OnGridColorSelectedListener,
             ColorPickerFragmentParent.OnColorChangedListener {

  /**
   * Intent extra keys shared with the caller: the result color, the starting color, and a
   * parameter name that is passed back unchanged with the result.
   */
  public static final String EXTRA_COLOR_PICKER_RESULT = "color_picker_result";
  public static final String EXTRA_COLOR_PICKER_PREV = "color_picker_previous";
  public static final String EXTRA_COLOR_PICKER_PARAM_NAME = "color_picker_param_name";

  private ActionBar.Tab mTabG;
  private ActionBar.Tab mTabC;
  private ActionBar.Tab mTabR;

  /**
   * Exactly one of these is set true, either in onCreate or by the selected TabListener; they
   * decide which tab onRestoreInstanceState selects again.
   */
  private boolean mTabGvisible;
  private boolean mTabCvisible;
  private boolean mTabRvisible;

  /**
   * Working color: white when no previous color is passed, updated by fragment edits, returned on
   * save.
   */
  private int mColor;
  private String mParamName;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // read color_picker_previous extra
    mColor = getIntent().getIntExtra(EXTRA_COLOR_PICKER_PREV, Color.WHITE);
    // A null name is put into the result extras as null.
    mParamName = getIntent().getStringExtra(EXTRA_COLOR_PICKER_PARAM_NAME); // could be null

    ActionBar actionBar = getActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);

    setContentView(R.layout.color_picker2_activity_layout);

    // New instances are made on every create; after recreation each TabListener swaps in the
    // fragment already registered under its tag.
    Fragment fragmentG = ColorPickerGridFragment.newInstance();
    Fragment fragmentC = ColorPickerHSVFragment.newInstance();
    Fragment fragmentR = ColorPickerRGBFragment.newInstance();

    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

    mTabG = actionBar.newTab().setText(getString(R.string.Color));
    mTabC = actionBar.newTab().setText("HSV");
    mTabR = actionBar.newTab().setText("RGB");

    // Each listener's constructor also hides any restored fragment under its tag that isn't
    // visible, so only the selected tab's fragment shows.
    mTabG.setTabListener(new TabListener(fragmentG, "GridFragment", this));
    mTabC.setTabListener(new TabListener(fragmentC, "HSVFragment", this));
    mTabR.setTabListener(new TabListener(fragmentR, "RGBFragment", this));

    // In tab mode the first tab added becomes selected, so the grid fragment is added here before
    // the check below may switch to HSV.
    actionBar.addTab(mTabG);
    actionBar.addTab(mTabC);
    actionBar.addTab(mTabR);


    // The grid tab opens only when the previous color is one of the grid colors; otherwise the
    // picker opens on HSV.
    if (ColorPickerHelper.isGridColor(mColor)) {

      mTabG.select();
      mTabGvisible = true; 
      mTabCvisible = false; 
      mTabRvisible = false; 

    } else {

      mTabC.select();
      mTabGvisible = false; 
      mTabCvisible = true; 
      mTabRvisible = false; 

    }

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("tabG", mTabGvisible);
    outState.putBoolean("tabC", mTabCvisible);
    outState.putBoolean("tabR", mTabRvisible);
    // Saved under the keys onRestoreInstanceState reads back.
    outState.putInt("color", mColor);

  }

  @Override
  public void onRestoreInstanceState(Bundle inState) {
    super.onRestoreInstanceState(inState);
    // Restored first, because selecting a tab hands mColor to its fragment.
    mColor = inState.getInt("color");
    // If no flag is set, the tab selected in onCreate stays.
    if (inState.getBoolean("tabG")) {
      mTabG.select();
    } else if (inState.getBoolean("tabC")) {
      mTabC.select();
    } else if (inState.getBoolean("tabR")) {
      mTabR.select();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.color_picker_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      // Finishing without setResult leaves the caller with RESULT_CANCELED.
      case android.R.id.home:
        finish();
        return true;
      case R.id.menu_save:
        // Returns the working color as last reported by a fragment, or the starting color if none
        // was reported.
        colorSelected(mColor);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }

  }

  /**
   * Ends the activity with RESULT_OK, the color, and the parameter name echoed back.
   */
  private void colorSelected(int color) {
    Intent extra = new Intent();
    extra.putExtra(EXTRA_COLOR_PICKER_RESULT, color);
    extra.putExtra(EXTRA_COLOR_PICKER_PARAM_NAME, mParamName);
    setResult(RESULT_OK, extra);
    finish();
  }

  /**
   * One listener per tab. It owns that tab's fragment and replaces it with the fragment found in
   * the FragmentManager under its tag.
   */
  public static class TabListener implements ActionBar.TabListener {

    private Fragment fragment;
    private ColorPickerFragmentActivity mActivity;
    private String mTag;
    private boolean mAdded = false;

    public TabListener(Fragment fragment, String tag, ColorPickerFragmentActivity activity) {
      this.fragment = fragment;
      mTag = tag;
      mActivity = activity;

      FragmentManager fm = mActivity.getFragmentManager();
      Fragment prevFragment = fm.findFragmentByTag(mTag);

      // auto allocated fragments needs to be hidden
      if (prevFragment != null && !prevFragment.isVisible()) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(prevFragment);
        ft.commit();
      }
    }

    /**
     * Adopts a restored fragment if one exists and hands it the current mColor before adding or
     * showing it. A fragment that returns to view after an RGB or HSV edit therefore starts from
     * the latest color.
     */
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

      FragmentManager fm = mActivity.getFragmentManager();
      Fragment prevFragment = fm.findFragmentByTag(mTag);

      if (prevFragment != null) {
        fragment = prevFragment;
        mAdded = true;
      }

      ((ColorPickerFragmentParent)fragment).setActualColor(mActivity.mColor);

      // Added with the tag only on the first selection, so later lookups find it and it is never
      // added twice.
      if (!mAdded) {
        // Add the fragment to the activity, the second argument
        // is the container resource ID. The third argument is the fragmnt tag
        ft.add(R.id.fragment_container, fragment, mTag);
        mAdded = true;
      } else {
        // If it exists, simply show it
        ft.show(fragment);
      }

      // Records the visible tab for state saving.
      if (fragment instanceof ColorPickerGridFragment) {
        mActivity.setSelectedTab(true, false, false);
      } else if (fragment instanceof ColorPickerHSVFragment) {
        mActivity.setSelectedTab(false, true, false);
      } else if (fragment instanceof ColorPickerRGBFragment) {
        mActivity.setSelectedTab(false, false, true);
      }
    }

    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
      // Hides rather than removes, so the fragment keeps its views and later selections only show
      // it again.
      ft.hide(fragment);
    }

    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
      // Do nothing
    }

  }

  protected void setSelectedTab(boolean tabGvisible, boolean tabCvisible, boolean tabRvisible ) {
    mTabGvisible = tabGvisible;
    mTabCvisible = tabCvisible;
    mTabRvisible = tabRvisible;
  }

  @Override
  public void onColorChanged(int color) {
    // Stored only; the caller sees it only after the save item is chosen.
    mColor = color;
  }

  @Override
  public void onGridColorSelected(int color) {
    // A grid tap returns the color at once, without waiting for save.
    colorSelected(color);
  }

}
