/*
 * Turns finger drags over the widget preview into stepwise changes of an X and a Y seek-bar
 * preference, and renders the preview bitmap itself. The two conversion factors scale a 256 by 144
 * preview, multiplied by screen density, so that its width spans 200 units and its height 100.
 * onTouchEvent measures a drag from a given start point, steps each preference by whole units,
 * updates that axis's seek bar and label, and returns the point the next drag should be measured
 * from, or null when neither axis moved a whole unit.
 */
package sk.quarofen.DigiAlarmSettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import sk.quarofen.DigiAlarmWidget.WidgetUpdate;

public class DetailsFragmentCommonHelper {

    /**
     * Preview size before density scaling; it is both the bitmap size passed to the widget builder
     * and the basis of the unit conversions below.
     */
    private static final int WIDGET_PREVIEW_X = 256;
    private static final int WIDGET_PREVIEW_Y = 144;

    /**
     * Units per screen pixel horizontally: 200 units across 256 × density pixels. At density 2.0
     * that is 200/512 ≈ 0.39, so a 10 px drag is worth about 3.9 units.
     */
    public static float getXUnitsToPixel(Activity activity) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return 200.0f/(WIDGET_PREVIEW_X*scale);
    }

    /**
     * Vertically 100 units span 144 × density pixels; at density 2.0 that is 100/288 ≈ 0.347 units
     * per pixel.
     */
    public static float getYUnitsToPixel(Activity activity) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return 100.0f/(WIDGET_PREVIEW_Y*scale);
    }


    /**
     * Refresh widget preview
     */
    public static void refreshPreview(Context context, ImageView previewImage, boolean showAreas) {
        // Build bitmap for preview
        final float scale = context.getResources().getDisplayMetrics().density;

        // A null view is skipped, so no bitmap is built at all.
        if (previewImage != null) {
            // The bitmap is built at the fixed preview size with the device density, 1.0f and
            // white, plus the battery values held in ConfigurationActivity's static fields;
            // showAreas is passed through unchanged.
            Bitmap bitmapPreviewOverlay = WidgetUpdate.buildWidgetUpdate(context, WIDGET_PREVIEW_X, WIDGET_PREVIEW_Y, scale, true, 1.0f, Color.WHITE, ConfigurationActivity.battLevel, ConfigurationActivity.battStatus, ConfigurationActivity.battLevelInt, showAreas);
            previewImage.setImageBitmap(bitmapPreviewOverlay);
        }
    }

    /**
     * onTouchEvent Template Method event Redirect
     */
    public static Point onTouchEvent(Activity activity, Point startPoint , MotionEvent event, PreferenceSeekBar prefX, PreferenceSeekBar prefY, int xPositionId, int xPositionUnitsTextId, int yPositionId, int yPositionUnitsTextId) {

        // -1.0f marks an axis that did not move a whole unit; the return logic below reads it.
        float newx = -1.0f;
        float newy = -1.0f;

        int xshift, yshift;
        // The magnitude is truncated before the sign is applied, so both directions round toward
        // zero: at 0.39 units per pixel a 5 px drag gives 1 unit and a -2 px drag gives 0.
        if( event.getX() >= startPoint.x ) {
            xshift = (int)((event.getX() - startPoint.x)*getXUnitsToPixel(activity));
        } else {
            xshift = -(int)((startPoint.x - event.getX())*getXUnitsToPixel(activity));
        }
        if( event.getY() >= startPoint.y ) {
            yshift = (int)((event.getY() - startPoint.y)*getYUnitsToPixel(activity));
        } else {
            yshift = -(int)((startPoint.y - event.getY())*getYUnitsToPixel(activity));
        }

        // The seek bar and its label are refreshed from the preference after the step, so they
        // show the value the preference now holds, not the raw shift.
        if( xshift != 0 ) {
            if( xshift > 0 ) {
                prefX.preferenceSeekBarIncrease(xshift);
            } else {
                prefX.preferenceSeekBarDecrease(Math.abs(xshift));
            }

            SeekBar xPositionSb = (SeekBar) activity.findViewById(xPositionId);
            xPositionSb.setProgress(prefX.preferenceSeekBarGetProgress());

            TextView xPositionUnitsText = (TextView) activity.findViewById(xPositionUnitsTextId);
            xPositionUnitsText.setText(" : " + Integer.toString(prefX.preferenceSeekBarGetValue(true)));

            newx = event.getX();
        }

        // Same step-and-refresh sequence as the X axis, applied to the Y preference and its views.
        if( yshift != 0 ) {
            if( yshift > 0 ) {
                prefY.preferenceSeekBarIncrease(yshift);
            } else {
                prefY.preferenceSeekBarDecrease(Math.abs(yshift));
            }

            SeekBar yPositionSb = (SeekBar) activity.findViewById(yPositionId);
            yPositionSb.setProgress(prefY.preferenceSeekBarGetProgress());

            TextView yPositionUnitsText = (TextView) activity.findViewById(yPositionUnitsTextId);
            yPositionUnitsText.setText(" : " + Integer.toString(prefY.preferenceSeekBarGetValue(true)));

            newy = event.getY();
        }

        // -1.0f means that axis did not move. An axis that did not move keeps its old start
        // coordinate. Null means neither axis moved a whole unit.
        if( newx != -1.0f && newy != -1.0f ) {
            return new Point(((int)newx),((int)newy));
        } else if( newx != -1.0f ) {
            return new Point(((int)newx),startPoint.y);
        } else if( newy != -1.0f ) {
            return new Point(startPoint.x,((int)newy));
        } else {
            return null;
        }
    }

}
