/*
 * Draws a fixed grid of color swatches taken from ColorPickerHelper.colorMatrix and reports the
 * swatch a user taps. onSizeChanged lays out one rectangle per cell inside the padding and a
 * density-scaled margin. onDraw fills each rectangle with its color. onTouchEvent hit-tests the
 * release point through findColor, which stores the hit in mSelectedColor before the listener is
 * called. The rectangle array is indexed [column][row] while colorMatrix is indexed [row][column],
 * so every lookup swaps the indices.
 */
package sk.quarofen.ColorPicker2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerGridView extends View {

    private OnGridColorChangedListener mListener;
    private Paint mColorPaint;

    /**
     * Set only by a successful findColor and read right after it for the listener.
     */
    private int mSelectedColor;
    /**
     * Margin around the whole grid, in density-independent units until init multiplies it, so 10
     * becomes 20 pixels at density 2.
     */
    private float mPanelSpacing = 10;
    private float mDensity = 1;

    // indexed as [column][row]
    private RectF[][] mDrawingRect = new RectF[ColorPickerHelper.COLUMNS][ColorPickerHelper.ROWS];

    public interface OnGridColorChangedListener {
        public void onGridColorChanged(int color);
    }

    public ColorPickerGridView(Context context) {
        super(context);
        init();
    }

    public ColorPickerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnColorChangedListener(OnGridColorChangedListener listener) {
        mListener = listener;
    }

    /**
     * Called by every constructor, so the paint exists and the margin is in pixels before the
     * first layout or draw.
     */
    private void init() {
        mColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mPanelSpacing = mPanelSpacing * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int y = 0; y < ColorPickerHelper.ROWS; y++) {
            for (int x = 0; x < ColorPickerHelper.COLUMNS; x++) {
                // colorMatrix is [row][column] and the rectangles are [column][row], hence [y][x]
                // here and [x][y] below.
                mColorPaint.setColor(ColorPickerHelper.colorMatrix[y][x]);
                canvas.drawRect(mDrawingRect[x][y], mColorPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division drops the remainder: width 400 with no padding at density 1 gives (400
        // - 20) / 6 = 63, leaving two pixels unused beyond the right margin.
        int oneColorWidth = (w - getPaddingRight() - getPaddingLeft() - Math.round(mPanelSpacing * 2)) / ColorPickerHelper.COLUMNS;
        int oneColorHeight = (h - getPaddingTop() - getPaddingBottom() - Math.round(mPanelSpacing * 2)) / ColorPickerHelper.ROWS;

        for (int x = 0; x < ColorPickerHelper.ROWS; x++) {
            for (int y = 0; y < ColorPickerHelper.COLUMNS; y++) {
                // Fresh rectangles are made on every size change, and each edge loop below fills
                // one coordinate of them.
                mDrawingRect[x][y] = new RectF();
            }
        }

        //COORD-X -------------------------------------------------------

        for (int x = 0; x < ColorPickerHelper.COLUMNS; x++) {
            if (x == 0) {
                // The first column starts after the left padding and margin, and each later one is
                // one cell width further on, so with the numbers above the left edges run 10, 73,
                // 136 and so on.
                mDrawingRect[x][0].left = getPaddingLeft() + Math.round(mPanelSpacing);
            } else {
                mDrawingRect[x][0].left = mDrawingRect[x - 1][0].left + (oneColorWidth);
            }

            for (int y = 1; y < ColorPickerHelper.ROWS; y++) {
                // All cells in a column share their x edges, so only row 0 is computed and then
                // copied down the column.
                mDrawingRect[x][y].left = mDrawingRect[x][0].left;
            }
        }

        for (int x = 0; x < ColorPickerHelper.COLUMNS; x++) {
            if (x == 0) {
                mDrawingRect[x][0].right = getPaddingLeft() + Math.round(mPanelSpacing) + oneColorWidth;
            } else {
                mDrawingRect[x][0].right = mDrawingRect[x - 1][0].right + (oneColorWidth);
            }

            for (int y = 1; y < ColorPickerHelper.ROWS; y++) {
                mDrawingRect[x][y].right = mDrawingRect[x][0].right;
            }
        }

        //COORD-Y -------------------------------------------------------

        for (int y = 0; y < ColorPickerHelper.COLUMNS; y++) {
            if (y == 0) {
                // Rows are laid out like the columns: edges are computed for column 0 and copied
                // across.
                mDrawingRect[0][y].top = getPaddingTop() + Math.round(mPanelSpacing);
            } else {
                mDrawingRect[0][y].top = mDrawingRect[0][y - 1].top + (oneColorHeight);
            }

            for (int x = 1; x < ColorPickerHelper.ROWS; x++) {
                mDrawingRect[x][y].top = mDrawingRect[0][y].top;
            }
        }

        for (int y = 0; y < ColorPickerHelper.COLUMNS; y++) {
            if (y == 0) {
                mDrawingRect[0][y].bottom = getPaddingTop() + Math.round(mPanelSpacing) + oneColorHeight;
            } else {
                mDrawingRect[0][y].bottom = mDrawingRect[0][y - 1].bottom + (oneColorHeight);
            }

            for (int x = 1; x < ColorPickerHelper.ROWS; x++) {
                mDrawingRect[x][y].bottom = mDrawingRect[0][y].bottom;
            }
        }
    }

    /**
     * Scans row by row and stops at the first match. Edges are inclusive, so a point on a border
     * between cells picks the upper or left one. Points in the padding or margin return false and
     * leave mSelectedColor unchanged.
     */
    private boolean findColor(MotionEvent event){
        for (int row = 0; row < ColorPickerHelper.ROWS; row++) {
            for (int column = 0; column < ColorPickerHelper.COLUMNS; column++) {
                RectF rect = mDrawingRect[column][row];
                if (event.getX() >= rect.left && rect.right >= event.getX() && event.getY() >= rect.top && rect.bottom >= event.getY()) {
                    mSelectedColor = ColorPickerHelper.colorMatrix[row][column];
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //user click on colorfield
        // Returning true for every action, ACTION_DOWN included, keeps this view receiving the
        // rest of the gesture, so ACTION_UP arrives here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // Only the release position counts, so a press that moves and lifts over another
                // cell selects that cell, and a release outside every cell notifies nobody.
                if(findColor(event)) {
                    if (mListener != null) {
                        mListener.onGridColorChanged(mSelectedColor);
                    }
                }
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }
}
