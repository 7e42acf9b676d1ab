/*
 * Holds the string names for analytics event categories and actions; the font preview dialog sends
 * ui_action with font_preview when it opens.
 */
package sk.quarofen.Common;

public class Consts {

    // Event categories
    public static final String EVTR_CATEG_UI_ACTION = "ui_action";
    public static final String EVTR_CATEG_WIDGET = "widget";

    // Event actions
    public static final String EVTR_ACTION_UI_FONT_PREVIEW = "font_preview";
    public static final String EVTR_ACTION_UI_FONT_FROM_FILE = "font_from_file";
    public static final String EVTR_ACTION_WIDGET_SAVED = "widget_cfg_saved";

}
