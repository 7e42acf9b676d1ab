package sk.quarofen.DigiAlarmClock;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Timeline of three pause/vibration pairs. Five draggable pointers mark the boundaries, each on
 * its own row. A pointer moves only between its neighbours, so segments never overlap.
 */
public class VibrationPatterView extends View {

	// interface callback - event OnVibrationPatternChanged
	public interface OnVibrationPatternChangedListener {
		void OnVibrationPatternChanged();
	}
	
	private OnVibrationPatternChangedListener mListener;
	
	private Paint mPointerHaloPaint;
	private Paint mPointerColorPaint;
	private Paint mLinePaint;
	private Paint mVibPaint;
	private Paint mPausePaint;
	private int mPointerHaloRadius;
	private int mPointerRadius;
	private int mSidePadding;
	private RectF mFrameRect;
	private RectF mWrkRect;
	private RectF mDrawingRect;

	/**
	 * Sum of the six durations in ms; the whole drawing width stands for it.
	 */
	private long totalDuration;
	private long p1 = 0;
	private long w1 = 0;
	private long p2 = 0;
	private long w2 = 0;
	private long p3 = 0;
	private long w3 = 0;
	
	// x, y suradnice bodov, patro
	private int width;
	/**
	 * circX[i] is the right edge of segment i (pause 1, vibration 1, pause 2, vibration 2, pause
	 * 3). The last vibration runs from circX[4] to the right edge of the drawing area.
	 */
	private int[] circY = new int[5];
	private int[] circX = new int[5];
	
	// boli body pohnute
	private boolean mUserIsMovingPointer1 = false;
	private boolean mUserIsMovingPointer2 = false;
	private boolean mUserIsMovingPointer3 = false;
	private boolean mUserIsMovingPointer4 = false;
	private boolean mUserIsMovingPointer5 = false;
	
	public VibrationPatterView(Context context) {
		this(context, null);
		init(null, 0);
	}

	public VibrationPatterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(attrs, 0);
	}

	public VibrationPatterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}
	
	// registracia listenera zmeny vibracneho patternu
	public void setOnVibrationPatternChangedListener(OnVibrationPatternChangedListener listener) {
		mListener = listener;
	}
	
	/**
	 * Nastavenie dlzok pauz a vibracii.
	 * 
	 * @param lP1 1. pause
	 * @param lW1 1. vibration
	 * @param lP2 2. pause
	 * @param lW2 2. vibration
	 * @param lP3 3. pause
	 * @param lW3 3. vibration
	 */
	public void setDurationParams(long lP1, long lW1, long lP2, long lW2, long lP3, long lW3) {
		
		p1 = lP1;
		w1 = lW1;
		p2 = lP2;
		w2 = lW2;
		p3 = lP3;
		w3 = lW3;
		
		// Positions depend on width, which is 0 before the first layout. onSizeChanged
		// recalculates them once the size is known.
		recalcX();
		
		invalidate();
	}
	
	/**
	 * Nastavenie totalDuration
	 * @param p_totalDuration
	 */
	public void setTotalDuration(int p_totalDuration) {
		
		// Only the total changes and pointer positions stay put, so getDurationParams rescales the
		// same split to the new total.
		totalDuration = p_totalDuration;
		
		if (mListener != null) {
			mListener.OnVibrationPatternChanged();
		}
		
	};
	
	
	public long[] getDurationParams() {
		long[] result = new long[6];
		
		// Milliseconds per pixel. Example: total 3000 ms, width 300 gives koef 10, and circX[0] at
		// the left edge + 50 yields a first pause of 50 * 10 = 500 ms. Each pointer gives the rounded
		// time before it, and each part is the difference of two such times, so a part of zero
		// width is 0 ms and no part is negative.
		double koef = (double)totalDuration / width; // kolko ms pripada na 1 serepovu dialky = width
		int left = getPaddingLeft() + mSidePadding;
		
		result[0] = Math.round((circX[0] - left) * koef);			// 1. pause
		result[1] = Math.round((circX[1] - left) * koef) - result[0];	// 1. vibration
		result[2] = Math.round((circX[2] - left) * koef) - result[0] - result[1];	// 2.pause
		result[3] = Math.round((circX[3] - left) * koef) - result[0] - result[1] - result[2];	// 2. vibration 
		result[4] = Math.round((circX[4] - left) * koef) - result[0] - result[1] - result[2] - result[3];	// 3.pause
		// The last vibration takes the remainder, so the six parts always add up to totalDuration.
		result[5] = totalDuration - result[0] - result[1] - result[2] - result[3] - result[4];		// 3. vibration
		
		return result;
	}

	
	private void init(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VibrationPatternView, defStyle, 0);
		Resources res = getContext().getResources();

		// The layout editor preview uses fixed pixel sizes instead of dimension resources.
		if (!isInEditMode()) {
			mPointerHaloRadius = a.getDimensionPixelSize(R.styleable.VibrationPatternView_pointer_halo_radius, 
					res.getDimensionPixelSize(R.dimen.pointer_halo_radius));
			
			mPointerRadius = a.getDimensionPixelSize(R.styleable.VibrationPatternView_pointer_radius, 
					res.getDimensionPixelSize(R.dimen.pointer_radius));
			
			mSidePadding = a.getDimensionPixelSize(R.styleable.VibrationPatternView_side_padding, 
					res.getDimensionPixelSize(R.dimen.side_padding));
			
		} else {
			mPointerHaloRadius = 20;
			mPointerRadius = 10;
			mSidePadding = 30;
		}

		// A TypedArray is pooled and must be recycled once read.
		a.recycle();

		// Prepare color and drawing tools
		mPointerHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPointerHaloPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
		mPointerHaloPaint.setAlpha(0x7f);

		mPointerColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPointerColorPaint.setColor(getResources().getColor(android.R.color.holo_blue_light));

		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
		mLinePaint.setStrokeWidth(1);

		mVibPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mVibPaint.setColor(Color.LTGRAY);
		
		mPausePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPausePaint.setColor(Color.DKGRAY);
	}

	
	private void drawCircle(Canvas canvas, int x, int y) {

		canvas.drawCircle(x, y, mPointerHaloRadius, mPointerHaloPaint);
		canvas.drawCircle(x, y, mPointerRadius, mPointerColorPaint);
		
	}

	
	// prepocita pozicie bodov x[x]
	private void recalcX() {
		// Example: six parts of 500 ms on width 600 give koef 0.2, so each segment is 100 px.
		// Each pointer is placed from the time before it, rounded as getDurationParams rounds, so
		// reading the parts back gives them again and no pointer passes the right edge.
		totalDuration = p1 + w1 + p2 + w2 + p3 + w3;
		double koef = (double)width /totalDuration;
		int left = getPaddingLeft() + mSidePadding;
		
		// zarovna x[x,x1,x2,x3,x4,x5] podla vstupnych dat, vyjadrenych v bodoch (width)
		circX[0] = (int)Math.round(p1 * koef) + left;
		circX[1] = (int)Math.round((p1 + w1) * koef) + left;
		circX[2] = (int)Math.round((p1 + w1 + p2) * koef) + left;
		circX[3] = (int)Math.round((p1 + w1 + p2 + w2) * koef) + left;
		circX[4] = (int)Math.round((p1 + w1 + p2 + w2 + p3) * koef) + left;
		
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// vyska obdlznikov
		mWrkRect.top = mDrawingRect.top;
		mWrkRect.bottom = mDrawingRect.bottom;

		// pause
		mWrkRect.left = mDrawingRect.left; 
		mWrkRect.right = circX[0];
		canvas.drawRect(mWrkRect, mPausePaint);

		// vibration
		mWrkRect.left = circX[0]; 
		mWrkRect.right = circX[1];
		canvas.drawRect(mWrkRect, mVibPaint);
		
		// 2. pause
		mWrkRect.left = circX[1]; 
		mWrkRect.right = circX[2];
		canvas.drawRect(mWrkRect, mPausePaint);
		
		// 2. vibration
		mWrkRect.left = circX[2]; 
		mWrkRect.right = circX[3];
		canvas.drawRect(mWrkRect, mVibPaint);
		
		// 3. pause
		mWrkRect.left = circX[3]; 
		mWrkRect.right = circX[4];
		canvas.drawRect(mWrkRect, mPausePaint);
		
		// 3. vibration
		mWrkRect.left = circX[4]; 
		mWrkRect.right = mDrawingRect.right;
		canvas.drawRect(mWrkRect, mVibPaint);
		
		// ciary
		canvas.drawLine(mDrawingRect.left, circY[0], circX[1], circY[0], mLinePaint);
		canvas.drawLine(circX[0], circY[1], circX[2], circY[1], mLinePaint);
		canvas.drawLine(circX[1], circY[2], circX[3], circY[2], mLinePaint);
		canvas.drawLine(circX[2], circY[3], circX[4], circY[3], mLinePaint);
		canvas.drawLine(circX[3], circY[4], mDrawingRect.right, circY[4], mLinePaint);

		// drawing...
		for (int i=0; i <= 4; i++) {
			drawCircle(canvas, circX[i], circY[i]);
		}

	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		// Takes the offered size on both axes, whatever the measure mode.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		
		setMeasuredDimension(w, h);
	}

	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		super.onSizeChanged(w, h, oldw, oldh);
		
		// On a resize the parts are read back from the pointers first, so what the user set survives.
		if (oldw > 0) {
			long[] d = getDurationParams();
			p1 = d[0]; w1 = d[1]; p2 = d[2]; w2 = d[3]; p3 = d[4]; w3 = d[5];
		}
		
		mFrameRect = new RectF();
		mFrameRect.left = getPaddingLeft();
		mFrameRect.right = w - getPaddingRight();
		mFrameRect.top = getPaddingTop();
		mFrameRect.bottom = h - getPaddingBottom();

		mDrawingRect = new RectF();
		mDrawingRect.left = getPaddingLeft() + mSidePadding;
		mDrawingRect.right = w - getPaddingRight() - mSidePadding;
		mDrawingRect.top = getPaddingTop();
		mDrawingRect.bottom = h - getPaddingBottom();

		mWrkRect = new RectF();
		
		// Width of the drawing area without side padding; this span maps to totalDuration.
		width = w - getPaddingRight() - getPaddingLeft() - (mSidePadding * 2);
		
		// 6 od vysky
		circY[0] = h / 6;
		circY[1] = h / 6 * 2;
		circY[2] = h / 6 * 3;
		circY[3] = h / 6 * 4;
		circY[4] = h / 6 * 5;
		
		recalcX();
		
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				
				// Each hit box is a square with the halo radius around a pointer. They are tested
				// in order 1 to 5, so when two overlap the lower-numbered pointer is grabbed.
				if ((x >= (circX[0] - mPointerHaloRadius)) && (x <= (circX[0] + mPointerHaloRadius)) && 
						(y >= (circY[0] - mPointerHaloRadius)) && (y <= (circY[0] + mPointerHaloRadius))) {
	
					mUserIsMovingPointer1 = true;
					invalidate();
				} else if ((x >= (circX[1] - mPointerHaloRadius)) && (x <= (circX[1] + mPointerHaloRadius)) && 
						(y >= (circY[1] - mPointerHaloRadius)) && (y <= (circY[1] + mPointerHaloRadius))) {
					
					mUserIsMovingPointer2 = true;
					invalidate();
					
				} else if ((x >= (circX[2] - mPointerHaloRadius)) && (x <= (circX[2] + mPointerHaloRadius)) && 
						(y >= (circY[2] - mPointerHaloRadius)) && (y <= (circY[2] + mPointerHaloRadius))) {
					
					mUserIsMovingPointer3 = true;
					invalidate();
					
				} else if ((x >= (circX[3] - mPointerHaloRadius)) && (x <= (circX[3] + mPointerHaloRadius)) && 
						(y >= (circY[3] - mPointerHaloRadius)) && (y <= (circY[3] + mPointerHaloRadius))) {
					
					mUserIsMovingPointer4 = true;
					invalidate();
					
				} else if ((x >= (circX[4] - mPointerHaloRadius)) && (x <= (circX[4] + mPointerHaloRadius)) && 
						(y >= (circY[4] - mPointerHaloRadius)) && (y <= (circY[4] + mPointerHaloRadius))) {
					
					mUserIsMovingPointer5 = true;
					invalidate();
					
				}
	
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (mUserIsMovingPointer1) {
					// Each pointer is clamped between its neighbours. The first cannot pass the
					// drawing area's left edge, and the last cannot pass its right edge.
					circX[0] = (int)x;
					
					if (circX[0] > circX[1]) {
						circX[0] = circX[1];
					} else if (circX[0] < mDrawingRect.left) {
						circX[0] = (int)mDrawingRect.left;
					}
					invalidate();
				} else if (mUserIsMovingPointer2) {
					circX[1] = (int)x;
					if (circX[1] > circX[2]) {
						circX[1] = circX[2];
					} else if (circX[1] < circX[0]) {
						circX[1] = circX[0];
					}
					invalidate();					
				} else if (mUserIsMovingPointer3) {
					circX[2] = (int)x;
					if (circX[2] > circX[3]) {
						circX[2] = circX[3];
					} else if (circX[2] < circX[1]) {
						circX[2] = circX[1];
					}
					invalidate();					

				} else if (mUserIsMovingPointer4) {
					circX[3] = (int)x;
					if (circX[3] > circX[4]) {
						circX[3] = circX[4];
					} else if (circX[3] < circX[2]) {
						circX[3] = circX[2];
					}
					invalidate();					

				} else if (mUserIsMovingPointer5) {
					circX[4] = (int)x;
					if (circX[4] > mDrawingRect.right) {
						circX[4] = (int)mDrawingRect.right;
					} else if (circX[4] < circX[3]) {
						circX[4] = circX[3];
					}
					invalidate();					

				}
				
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
			
				// The listener fires once per drag, on release or cancel, and only if a pointer was
				// grabbed.
				if (mUserIsMovingPointer1 || mUserIsMovingPointer2 || mUserIsMovingPointer3 || 
						mUserIsMovingPointer4 || mUserIsMovingPointer5) {

					if (mListener != null) {
						mListener.OnVibrationPatternChanged();
					}
					
				}
				
				mUserIsMovingPointer1 = false;
				mUserIsMovingPointer2 = false;				
				mUserIsMovingPointer3 = false;
				mUserIsMovingPointer4 = false;
				mUserIsMovingPointer5 = false;
				
				break;
			}
		}
		
		// Returns true for every event so the view keeps receiving the MOVE and UP events of the
		// gesture.
		return true;
	}

}
