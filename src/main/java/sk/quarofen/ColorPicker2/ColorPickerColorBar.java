package sk.quarofen.ColorPicker2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.larswerkman.holocolorpicker.R;

/**
 * Horizontal bar that picks one channel value in 0..255. It is drawn as a gradient from black to
 * that channel's full color.
 */
public class ColorPickerColorBar extends View {
  public enum BarColorId {
    COLOR_BAR_RED,
    COLOR_BAR_GREEN,
    COLOR_BAR_BLUE
  };

  public interface OnColorBarChangedListener {
    /**
     * id is the value given to initParams, so one listener can serve several bars.
     */
    abstract void onColorBarChanged(int id, int newValue);
  };

  /** Used to save the parent state in the bundle */
  private static final String STATE_PARENT = "parent";
  /** Used to save the value in the bundle */
  private static final String STATE_VALUE = "value";

  private Paint mBarPaint;
  private Paint mBarPointerPaint;
  private Paint mBarPointerHaloPaint;

  private RectF mBarRect = new RectF();

  private Shader shader;

  /**
   * Set only by ACTION_DOWN; ACTION_MOVE is ignored while this is false.
   */
  private boolean mIsMovingPointer;

  /**
   * X pixel of the pointer centre, kept between mBarPointerHaloRadius and mBarPointerHaloRadius +
   * mBarLength.
   */
  private int mBarPointerPosition;
  private int mBarPointerHaloRadius;
  private int mBarPointerRadius;
  private int mBarLength;
  private int mPreferredBarLength;
  private int mBarThickness;
  private int mColor;

  private int mCurrentValue;

  /**
   * Pixel to value factors, recomputed whenever mBarLength changes. For a bar length of 510: pos
   * to val is 0.5 and val to pos is 2.
   */
  private float mPosToValFactor;
  private float mValToPosFactor;

  private int mId;
  private ColorPickerColorBar.BarColorId mBarColorId;

  private OnColorBarChangedListener mListener;

  public void setOnColorBarChangedListener(OnColorBarChangedListener listener){
    mListener = listener;
  }

  public ColorPickerColorBar(Context context) {
    super(context,null);
    init(null, 0);
  }

  public ColorPickerColorBar(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    init(attrs, 0);
  }

  public ColorPickerColorBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, int defStyle) {
    final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ColorBars, defStyle, 0);
    final Resources res = getContext().getResources();

    mBarThickness = a.getDimensionPixelSize(R.styleable.ColorBars_bar_thickness, res.getDimensionPixelSize(sk.quarofen.DigiAlarmClock.R.dimen.bar_thickness));
    mBarLength = a.getDimensionPixelSize(R.styleable.ColorBars_bar_length, res.getDimensionPixelSize(sk.quarofen.DigiAlarmClock.R.dimen.bar_length));
    mPreferredBarLength = mBarLength;

    mBarPointerRadius = a.getDimensionPixelSize(R.styleable.ColorBars_bar_pointer_radius, res.getDimensionPixelSize(sk.quarofen.DigiAlarmClock.R.dimen.bar_pointer_radius));
    mBarPointerHaloRadius = a.getDimensionPixelSize(R.styleable.ColorBars_bar_pointer_halo_radius, res.getDimensionPixelSize(sk.quarofen.DigiAlarmClock.R.dimen.bar_pointer_halo_radius));

    a.recycle();

    mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // shader is still null here; the gradient is built in onSizeChanged once the width is known.
    mBarPaint.setShader(shader);


    // The pointer starts at the left end, which is value 0.
    mBarPointerPosition = mBarPointerHaloRadius;

    mBarPointerHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mBarPointerHaloPaint.setColor(Color.BLACK);
    mBarPointerHaloPaint.setAlpha(0x50);

    mBarPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mBarPointerPaint.setColor(0xff81ff00);

    // These use the attribute length and are replaced after layout. A length of 0 gives Infinity
    // in float math, not an exception.
    mPosToValFactor = 255f / mBarLength;
    mValToPosFactor = mBarLength / 255f;

  }

  /**
   * Call before setValue, touch input or layout. A null mBarColorId makes the switch in
   * generateColor throw NullPointerException, and mColor stays 0 for the gradient.
   */
  public void initParams(int id, ColorPickerColorBar.BarColorId colorId) {
    mId = id;
    mBarColorId = colorId;
    switch(mBarColorId) {
      case COLOR_BAR_RED:
        mColor = Color.RED;
        break;
      case COLOR_BAR_GREEN:
        mColor = Color.GREEN;
        break;
      case COLOR_BAR_BLUE:
        mColor = Color.BLUE;
        break;
    }

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The preferred with is the length of the bar + the length
    // of the pointer.
    int preferredWidth = mPreferredBarLength + (mBarPointerHaloRadius * 2);

    // Resolve the width for the parent object and the size given by the attributes.
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    // Resolve the width
    int width;
    if (widthMode == MeasureSpec.EXACTLY) {
      width = widthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      width = Math.min(preferredWidth, widthSize);
    } else {
      width = preferredWidth;
    }

    // The bar takes all width left after the halo on both sides. The height is always the halo
    // diameter. Example: width 300 and halo 20 give a bar of 260.
    mBarLength = width - (mBarPointerHaloRadius * 2);
    setMeasuredDimension(mBarLength + (mBarPointerHaloRadius *2), mBarPointerHaloRadius * 2);

  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Calculate the new bar length depedning on the size of the view
    super.onSizeChanged(w, h, oldw, oldh);
    // The gradient end is taken from mBarLength as set by onMeasure, before it is recalculated
    // from w below.
    int gradientEndX = mBarLength + mBarPointerHaloRadius;
    int gradientEndY = mBarThickness;
    mBarLength = w - (mBarPointerHaloRadius * 2);


    // Create a new rect for the bar itself and align it to the view.
    mBarRect.set(mBarPointerHaloRadius, mBarPointerHaloRadius - (mBarThickness / 2), mBarLength + mBarPointerHaloRadius, mBarPointerHaloRadius + (mBarThickness / 2));

    // Construct a new Shader depending on the new barLength. 
    shader = new LinearGradient(mBarPointerHaloRadius, 0, gradientEndX, gradientEndY, new int[]{Color.BLACK,mColor}, null, Shader.TileMode.CLAMP);

    mBarPaint.setShader(shader);

    mPosToValFactor = 255f / mBarLength;  
    mValToPosFactor = mBarLength / 255f;

    // Map the position of the pointer to the corresponding color.
    if (!isInEditMode()) {
      // The pointer is placed from the stored value, so the value survives a resize.
      mBarPointerPosition = Math.round(mValToPosFactor * mCurrentValue) + mBarPointerHaloRadius;
    } else {
      mBarPointerPosition = mBarPointerHaloRadius;
    }

  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Draw the colour bar
    canvas.drawRect(mBarRect, mBarPaint);

    // Calculate the center of the pointer.
    int cX = mBarPointerPosition;
    int cY = mBarPointerHaloRadius;

    // Draw the pointer halo
    canvas.drawCircle(cX, cY, mBarPointerHaloRadius, mBarPointerHaloPaint);
    // Draw the pointer
    canvas.drawCircle(cX, cY, mBarPointerRadius, mBarPointerPaint);

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Stops a scrolling parent from taking over the horizontal drag.
    getParent().requestDisallowInterceptTouchEvent(true);
    float x = event.getX();

    switch (event.getAction()) {
    case MotionEvent.ACTION_UP:
      mIsMovingPointer = false;
      break;

    case MotionEvent.ACTION_DOWN:

      mIsMovingPointer = true;
      // A touch outside the bar still starts a drag but leaves the pointer where it is. A touch
      // on the bar notifies the listener at once, so a tap without a drag changes the color.
      if (x >= mBarPointerHaloRadius && x <= (mBarPointerHaloRadius + mBarLength)) {
        mBarPointerPosition = Math.round(x);

        // Update the color
        calculateValue(Math.round(x));
        mBarPointerPaint.setColor(generateColor(mCurrentValue));
        if (mListener != null) {
          mListener.onColorBarChanged(mId, mCurrentValue);
        }
        invalidate();
      }

      break;

    case MotionEvent.ACTION_MOVE:

      if (mIsMovingPointer) {
        if (x >= mBarPointerHaloRadius && x <= (mBarPointerHaloRadius + mBarLength)) {
          mBarPointerPosition = Math.round(x);

          // Update the color
          calculateValue(Math.round(x));
          mBarPointerPaint.setColor(generateColor(mCurrentValue));
          if (mListener != null) {
            mListener.onColorBarChanged(mId, mCurrentValue);
          }
          invalidate();
          break;
        }
        // Dragging past either end pins the value to 0 or 255.
        if (x < mBarPointerHaloRadius) {
          mBarPointerPosition = mBarPointerHaloRadius;
          mCurrentValue = 0;
          mBarPointerPaint.setColor(generateColor(mCurrentValue));
          if (mListener != null) {
            mListener.onColorBarChanged(mId, mCurrentValue);
          }
          invalidate();
          break;
        }
        if (x > (mBarPointerHaloRadius + mBarLength)) {
          mBarPointerPosition = mBarPointerHaloRadius + mBarLength;

          // Update the color
          mCurrentValue = 255;
          mBarPointerPaint.setColor(generateColor(mCurrentValue));
          if (mListener != null) {
            mListener.onColorBarChanged(mId, mCurrentValue);
          }
          invalidate();
        }

      }

      break;
    }
    // Always consumes the event so that MOVE and UP keep arriving.
    return true;
  }

  /**
   * Clamps to 0..255 and notifies the listener even when the value is unchanged. A listener that
   * calls setValue on the same bar would recurse.
   */
  public void setValue(int value) {
    if (value < 0) {
      mCurrentValue = 0;
    }
    else if (value > 255) {
      mCurrentValue = 255;
    }
    else {
      mCurrentValue = value;
    }
    mBarPointerPosition = Math.round(mValToPosFactor * mCurrentValue) + mBarPointerHaloRadius;
    mBarPointerPaint.setColor(generateColor(mCurrentValue));
    if (mListener != null) {
      mListener.onColorBarChanged(mId, mCurrentValue);
    }
    invalidate();

  }

  /**
   * Calculate the value for the selected color.
   * @param coord The x-coordinate of the pointer.
   */
  private void calculateValue(int coord) {
    coord -= mBarPointerHaloRadius;
    if (coord < 0) {
      coord = 0;
    }
    else if (coord > mBarLength) {
      coord = mBarLength;
    }
    // Truncates toward zero. With a bar length of 510, coord 255 gives 127.
    mCurrentValue = (int) (mPosToValFactor * coord);
  }

  /**
   * Get the color for the selected value.
   * @param value The value 
   * @return The color which can be used by setColor
   */
  private int generateColor(int value) {
    switch (mBarColorId) {
      case COLOR_BAR_RED:
        return Color.argb(255, value, 0, 0);
      case COLOR_BAR_GREEN:
        return Color.argb(255, 0, value, 0);
      case COLOR_BAR_BLUE:
        return Color.argb(255, 0, 0, value);
    }
    return Color.argb(255, 0, 0, 0); // this shouldn't happen
  }

  /**
   * Get the value for the selected color.
   * @return The value 
   */
  public int getValue() {
    return mCurrentValue;
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable parcelable = super.onSaveInstanceState();
    Bundle state = new Bundle();
    state.putParcelable(ColorPickerColorBar.STATE_PARENT, parcelable);
    state.putInt(ColorPickerColorBar.STATE_VALUE, mCurrentValue);

    return state;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // Expects the Bundle built by onSaveInstanceState. Restoring goes through setValue, so the
    // listener is notified.
    Bundle savedState = (Bundle) state;
    Parcelable parcelable = savedState.getParcelable(ColorPickerColorBar.STATE_PARENT);
    super.onRestoreInstanceState(parcelable);

    setValue(savedState.getInt(ColorPickerColorBar.STATE_VALUE));

  }

}
