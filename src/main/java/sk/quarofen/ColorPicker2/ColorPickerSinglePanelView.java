/*
 * Fills a view with one colour and centres a line of text on it, in black or white depending on
 * how bright the colour looks. setColor and setText store the new value and invalidate the view,
 * so onDraw repaints with the latest pair. Both paints are built once in init, which every
 * constructor calls.
 */
package sk.quarofen.ColorPicker2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One panel filled with a colour, its text centred on it in black or white, whichever reads better
 * on that colour.
 */
public class ColorPickerSinglePanelView extends View {

    private Paint mColorPaint;
    private Paint mTextPaint;
    private int mColor;
    private String mText = "";

    public ColorPickerSinglePanelView(Context context) {
        super(context);
        init();
    }

    public ColorPickerSinglePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerSinglePanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 20 dp converted to pixels, for example 40 px at density 2.
        mTextPaint.setTextSize(20 * getContext().getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mColorPaint.setColor(mColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mColorPaint);

        // perceived brightness of the colour decides the text colour
        int brightness = (Color.red(mColor) * 299 + Color.green(mColor) * 587 + Color.blue(mColor) * 114) / 1000;
        // The weights sum to 1000, so brightness runs from 0 to 255. Yellow (255,255,0) gives 225
        // and black text; pure blue gives 29 and white text.
        mTextPaint.setColor(brightness > 128 ? Color.BLACK : Color.WHITE);
        // Ascent is negative, so this moves the baseline below the centre by half the text height.
        // With ascent -18 and descent 5 the baseline sits 6.5 px below the middle, and the glyphs
        // look vertically centred.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mText, getWidth() / 2f, y, mTextPaint);
    }
}
