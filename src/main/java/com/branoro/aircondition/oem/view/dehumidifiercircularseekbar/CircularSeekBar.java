/*
 * A touch-driven circular dial: it draws a ring, an arc swept from a start angle, a rotated marker
 * bitmap at the current angle, and a second rotated bitmap at a position taken from an indoor
 * value. setInDoorValue fixes the start angle, and onMeasure uses it to derive the centre, radius,
 * arc bounds and start points. onTouchEvent turns each touch into a clockwise screen angle, drops
 * touches in a dead band, and reports progress through setAngle and doProgress. A Handler animates
 * seeks by stepping the shared angle and marker point and re-posting itself, while isshunshizhen
 * picks which pair of paints onDraw uses. doProgress calls the listener without a null check, so
 * setSeekBarChangeListener has to run before any touch or seek.
 */
package com.branoro.aircondition.oem.view.dehumidifiercircularseekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.aircondition.R;

public class CircularSeekBar extends View {
	/**
	 * Swept arc in degrees counted from startAngle; it drives both the drawn arc and the reported
	 * progress, round(angle / 360 * maxProgress), so 90 gives 25.
	 */
	private int angle = 0;
	private int maxProgress = 100;
	/**
	 * Last value handed to the listener by doProgress.
	 */
	private int progress;
	private OnSeekChangeListener mListener;
	private float markPointX;
	private float markPointY;
	/**
	 * Target angle for handler messages 2 and 3, written by seekToByAnim and seekToByNoAnim.
	 */
	int doAngle;
	/**
	 * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP; it picks which marker bitmap is drawn.
	 */
	private boolean IS_PRESSED = false;

	/**
	 * Ring radius in pixels, set in onMeasure and used for the arc, the marker point and the start
	 * points.
	 */
	private float outerRadius;

	/**
	 * Touches closer to the centre than this are ignored by onTouchEvent.
	 */
	private float innerRadius;

	private float cx;
	private float cy;

	/**
	 * Top-left corner of the marker bitmap, recomputed on every onDraw from markPointX and
	 * markPointY.
	 */
	private float dx;
	private float dy;

	private Bitmap progressMark;
	private Bitmap progressMarkPressed;
	private Bitmap indoorbitmap;

	private Bitmap circularbackground;
	private Paint innerColor;
	private Context mContext;
	private Paint circleRing;
	private Paint circleColor2;
	private Paint circleRing2;

	public interface OnSeekChangeListener {
		public void onProgressChange(CircularSeekBar view, int newProgress,
				boolean up);
	}

	private RectF rect = new RectF();

	private float left;
	private float top;
	private float right;
	private float bottom;

	private int startAngle;
	private float startPointX;
	private float startPointY;

	/**
	 * Last committed angle, from setAngle or from the end of a message-2 animation; message 1
	 * steps towards it and message 0 uses it to pick its end point.
	 */
	private int markerAngle;

	private int width;
	private int height;

	/**
	 * 22dp in pixels, shared as the stroke width of all four ring paints.
	 */
	private float circlewith;

	/**
	 * Last touch angle in degrees, clockwise from three o'clock, so a touch straight below the
	 * centre is 90 and one straight above is 270.
	 */
	float degrees = 0;

	/**
	 * Lets the indoorvalue == 50 branch of onMeasure seed the marker point only on the first
	 * measure pass.
	 */
	private boolean isFirst = true;
	private Paint circleColor;
	private Handler mHandler;
	/**
	 * Picks the paint pair in onDraw; set from touch position, from seek targets, or directly by
	 * setShunshizhen.
	 */
	private boolean isshunshizhen = true;
	/**
	 * When false, onTouchEvent ignores every event but still returns true.
	 */
	boolean isPowerOn = true;

	/**
	 * Posts message 0, which moves angle 5 degrees per message towards 0 or 360 and then snaps
	 * according to markerAngle.
	 */
	public void seekTo0() {
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * True only while handling ACTION_UP; passed through setAngle to the listener.
	 */
	boolean up = false;
	/**
	 * Posts message 1, which moves angle one degree per message until it equals markerAngle.
	 */
	public void seekTo1() {
		mHandler.sendEmptyMessage(1);
	}

	
	public CircularSeekBar(Context context, AttributeSet attrs) {

		super(context, attrs);
		init(context);
	}

	public CircularSeekBar(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Builds two paint pairs and the animation Handler; the no-argument Handler binds to the
	 * calling thread's Looper, so the view must be built on a thread that has one.
	 */
	private void init(Context context) {
		mContext = context;
		// circleColor and circleRing are used when isshunshizhen is true; circleColor2 and
		// circleRing2 start with the same two colours swapped and are used when it is false.
		circleColor = new Paint();
		circleColor.setColor(Color.parseColor("#85ffffff"));

		circleRing = new Paint();
		circleRing.setColor(Color.parseColor("#ff2fd864"));

		circleColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);

		circlewith = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				22, getResources().getDisplayMetrics());
		circleColor.setStrokeWidth(circlewith);
		circleRing.setStrokeWidth(circlewith);
		circleColor.setStyle(Style.STROKE);
		circleRing.setStyle(Style.STROKE);

		circleColor2 = new Paint();
		circleColor2.setColor(Color.parseColor("#ff2fd864"));

		circleRing2 = new Paint();
		circleRing2.setColor(Color.parseColor("#85ffffff"));

		circleRing2.setAntiAlias(true);
		circleRing2.setAntiAlias(true);

		circleColor2.setStrokeWidth(circlewith);
		circleRing2.setStrokeWidth(circlewith);
		circleColor2.setStyle(Style.STROKE);
		circleRing2.setStyle(Style.STROKE);

		// Each case moves angle, puts the marker point on the ring at screen angle startAngle +
		// angle, reports progress and invalidates; re-posting with a 1 ms delay repeats the step
		// until the target is reached.
		mHandler = new Handler() {

			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {

				case 0:// sweep back to the start or end of the ring
					if (isshunshizhen) {
						if (angle != 0) {
							angle = angle - 5;
							if (angle < 0) {
								angle = 0;
							}
							// sin(t + 90) equals cos t and -cos(t + 90) equals sin t, so with
							// startAngle 90 and angle 90 the point lands at (cx - outerRadius,
							// cy).
							markPointX = (float) (cx
									+ (outerRadius) * Math.sin(Math
											.toRadians(startAngle + angle + 90)));
							markPointY = (float) (cy
									- outerRadius
									* Math.cos(Math.toRadians(startAngle
											+ angle + 90)));
							doProgress(Math.round((angle / 360.0f)
									* maxProgress), false);
							mHandler.sendEmptyMessageDelayed(0, 1);
							invalidate();
						} else {

							// The end point comes from markerAngle, not from the direction just
							// walked: with markerAngle 200 the sweep finishes at 360 and flips
							// isshunshizhen to false.
							if (markerAngle > 180) {
								angle = 360;
								isshunshizhen = false;
							} else {
								angle = 0;
								isshunshizhen = true;
							}

							doProgress(Math.round((angle / 360.0f)
									* maxProgress), false);
							// Clears any queued copies so several seekTo0 calls do not keep
							// stepping after the end is reached.
							mHandler.removeMessages(0);
							invalidate();
						}
					} else {
						if (angle != 360) {
							angle = angle + 5;
							if (angle > 360) {
								angle = 360;
							}
							markPointX = (float) (cx
									+ (outerRadius) * Math.sin(Math
											.toRadians(startAngle + angle + 90)));
							markPointY = (float) (cy
									- outerRadius
									* Math.cos(Math.toRadians(startAngle
											+ angle + 90)));
							doProgress(Math.round((angle / 360.0f)
									* maxProgress), false);
							mHandler.sendEmptyMessageDelayed(0, 1);
							invalidate();
						} else {

							if (markerAngle > 180) {
								angle = 360;
								isshunshizhen = false;
							} else {
								angle = 0;
								isshunshizhen = true;
							}

							doProgress(Math.round((angle / 360.0f)
									* maxProgress), false);
							mHandler.removeMessages(0);
							invalidate();
						}
					}
					break;
				case 1:// step towards the marker angle
					if (isshunshizhen) {
						// Moving from 0 to a markerAngle of 120 takes 120 messages, about 120 ms
						// plus drawing time.
						if (angle != markerAngle) {
							if (markerAngle < angle) {
								angle = angle - 1;
							} else {
								angle = angle + 1;
							}
							markPointX = (float) (cx
									+ (outerRadius) * Math.sin(Math
											.toRadians(startAngle + angle + 90)));
							markPointY = (float) (cy
									- outerRadius
									* Math.cos(Math.toRadians(startAngle
											+ angle + 90)));
							doProgress(Math.round((angle / 360.0f)
									* maxProgress), false);
							mHandler.sendEmptyMessageDelayed(1, 1);
							invalidate();
						} else {
							doProgress(Math.round((angle / 360.0f)
									* maxProgress), false);
							mHandler.removeMessages(1);
							invalidate();
						}
					} else {
						if (angle != markerAngle) {
							if (markerAngle < angle) {
								angle = angle - 1;
							} else {
								angle = angle + 1;
							}
							markPointX = (float) (cx
									+ (outerRadius) * Math.sin(Math
											.toRadians(startAngle + angle + 90)));
							markPointY = (float) (cy
									- outerRadius
									* Math.cos(Math.toRadians(startAngle
											+ angle + 90)));
							doProgress(Math.round((angle / 360.0f)
									* maxProgress), false);
							mHandler.sendEmptyMessageDelayed(1, 1);
							invalidate();
						} else {
							doProgress(Math.round((angle / 360.0f)
									* maxProgress), false);
							mHandler.removeMessages(1);
							invalidate();
						}
					}

					break;
				case 2:// step towards doAngle
					if (isshunshizhen) {
						if (angle != doAngle) {
							if (doAngle < angle) {
								angle = angle - 1;
							} else {
								angle = angle + 1;
							}
							markPointX = (float) (cx
									+ (outerRadius) * Math.sin(Math
											.toRadians(startAngle + angle + 90)));
							markPointY = (float) (cy
									- outerRadius
									* Math.cos(Math.toRadians(startAngle
											+ angle + 90)));
							doProgress(Math.round((angle / 360.0f)
									* maxProgress), false);
							mHandler.sendEmptyMessageDelayed(2, 1);
							invalidate();
						} else {
							// Only on arrival is the target stored as markerAngle and reported
							// with up set to true; every step before it reports false.
							markerAngle = angle;
							doProgress(Math.round((angle / 360.0f)
									* maxProgress), true);
							mHandler.removeMessages(2);
							invalidate();
						}
					} else {
						if (angle != doAngle) {
							if (doAngle < angle) {
								angle = angle - 1;
							} else {
								angle = angle + 1;
							}
							markPointX = (float) (cx
									+ (outerRadius) * Math.sin(Math
											.toRadians(startAngle + angle + 90)));
							markPointY = (float) (cy
									- outerRadius
									* Math.cos(Math.toRadians(startAngle
											+ angle + 90)));
							doProgress(Math.round((angle / 360.0f)
									* maxProgress), false);
							mHandler.sendEmptyMessageDelayed(2, 1);
							invalidate();
						} else {
							markerAngle = angle;
							doProgress(Math.round((angle / 360.0f)
									* maxProgress), true);
							mHandler.removeMessages(2);
							invalidate();
						}
					}

					break;
				case 3:// jump straight to doAngle
					if (isshunshizhen) {
						// A single update with no re-post, reported with up set to false.
						angle = doAngle;
						markPointX = (float) (cx
								+ (outerRadius) * Math.sin(Math
										.toRadians(startAngle + angle + 90)));
						markPointY = (float) (cy - outerRadius
								* Math.cos(Math.toRadians(startAngle + angle
										+ 90)));
						doProgress(Math.round((angle / 360.0f) * maxProgress),
								false);
						invalidate();
					} else {
						angle = doAngle;
						markPointX = (float) (cx
								+ (outerRadius) * Math.sin(Math
										.toRadians(startAngle + angle + 90)));
						markPointY = (float) (cy - outerRadius
								* Math.cos(Math.toRadians(startAngle + angle
										+ 90)));
						doProgress(Math.round((angle / 360.0f) * maxProgress),
								false);
						invalidate();
					}
					break;
				}
			}
		};
	}

	/**
	 * A target above 180 sets isshunshizhen false, so 200 animates with the second paint pair and
	 * 120 with the first.
	 */
	public void seekToByAnim(int adno) {
		this.doAngle = adno;
		if (adno > 180) {
			isshunshizhen = false;
		} else {
			isshunshizhen = true;
		}
		mHandler.sendEmptyMessage(2);
	}

	/**
	 * Applies the same above-180 rule as seekToByAnim, but jumps in one message.
	 */
	public void seekToByNoAnim(int adno) {
		this.doAngle = adno;
		if (adno > 180) {
			isshunshizhen = false;
		} else {
			isshunshizhen = true;
		}
		mHandler.sendEmptyMessage(3);
	}
	/**
	 * Lets the caller choose isshunshizhen instead of deriving it from the target.
	 */
	public void seekToByNoAnim(int adno,boolean boo){
		this.doAngle = adno;
		isshunshizhen=boo;
		mHandler.sendEmptyMessage(3);
	}

	/**
	 * Stores the value and forwards it along with the up flag; mListener must already be set.
	 */
	private void doProgress(int progress, boolean up) {
		this.progress = progress;
		mListener.onProgressChange(this, progress, up);
	}

	/**
	 * indoorvalue is read by onMeasure and setShunshizhen in bands up to 100; indoorvalueangle is
	 * its screen angle, computed by setInDoorValue.
	 */
	int indoorvalue;
	int indoorvalueangle;
	private void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}

	/**
	 * -99 matches the initial xxxdegress, so an ACTION_UP with no accepted touch reports nothing.
	 * With startAngle 270, degrees 300 gives angle 30, and degrees 10 gives 360 - 260 = 100, which
	 * reports progress 28.
	 */
	private void setAngle(int degrees, boolean up) {
		if (degrees != -99) {
			if (degrees >= startAngle) {
				angle = degrees - startAngle;
			} else {
				angle = 360 - (startAngle - degrees);
			}
			markerAngle = angle;
			doProgress(Math.round(angle / 360.0f * maxProgress), up);
		}
	}

	/**
	 * Called from onMeasure, so onDraw relies on a measure pass having run; the marker and pressed
	 * marker decode the same resource.
	 */
	private void initDrawable() {
		progressMark = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.home_regulation_bar2);
		progressMarkPressed = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.home_regulation_bar2);
		circularbackground = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.home_regulation_bar);
		indoorbitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.home_regulation_select);

	}

	/*
	 * This is used to convert the progress angle to X
	 */
	private float getXFromAngle() {
		// Uses the larger of the two marker widths so the marker is centred on markPointX whatever
		// the pressed state; width / 2 is integer division, so 45 gives 22.
		int marker = progressMark.getWidth();
		int marker2 = progressMarkPressed.getWidth();
		int width = marker2;
		if (marker > marker2) {
			width = marker;
		}

		return markPointX - (width / 2);
	}

	/*
	 * This is used to convert the progress angle to Y
	 */
	private float getYFromAngle() {
		int marker = progressMark.getHeight();
		int marker2 = progressMarkPressed.getHeight();
		int height = marker2;
		if (marker > marker2) {
			height = marker;
		}

		return markPointY - (height / 2);
	}

	private float startPointX_indoor;
	private float startPointY_indoor;

	/**
	 * Centres the indoor bitmap horizontally on startPointX_indoor.
	 */
	private float getXOfInDoorBitmap() {
		return startPointX_indoor - (indoorbitmap.getWidth() / 2);
	}

	/*
	 * Top edge of the indoor bitmap, centred on its start point
	 */
	private float getYOfInDoorBitmap() {
		return startPointY_indoor - (indoorbitmap.getHeight() / 2);
	}

	/*
	 * Draws the progress marker
	 */
	private void drawMarkerAtProgress(Canvas canvas) {
		// preRotate after setTranslate turns the bitmap about its own centre first and then moves
		// it to (dx, dy), so it rotates in place at startAngle + angle + 90.
		Matrix m = new Matrix();
		m.setTranslate(this.dx, this.dy);
		m.preRotate(startAngle + angle + 90, progressMarkPressed.getWidth() / 2.0f,
				progressMarkPressed.getHeight() / 2.0f);
		if (IS_PRESSED)
			canvas.drawBitmap(progressMarkPressed, m, null);
		else
			canvas.drawBitmap(progressMark, m, null);
	}

	/*
	 * Draws the indoor value indicator
	 */

	private void drawInDoorBitmap(Canvas canvas) {
		// Same scheme as the marker, turned by indoorvalueangle + 90 and placed at the indoor
		// start point.
		Matrix m = new Matrix();
		m.setTranslate(this.inDoorBitmapdx, this.inDoorBitmapdy);
		m.preRotate(indoorvalueangle + 90, indoorbitmap.getWidth() / 2.0f,
				indoorbitmap.getHeight() / 2.0f);
		canvas.drawBitmap(indoorbitmap, m, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		
		// Draw order is ring, arc, background bitmap, marker, then indoor bitmap, so each later
		// item covers the earlier ones. drawArc measures startAngle clockwise from three o'clock,
		// the same frame used for degrees.
		if (isshunshizhen) {
			if (angle == 0) {
				canvas.drawCircle(cx, cy, outerRadius, circleRing);
			} else {
				canvas.drawCircle(cx, cy, outerRadius, circleRing);
				canvas.drawArc(rect, startAngle, angle, false, circleColor);

			}
		} else {
			if (angle == 0) {
				canvas.drawCircle(cx, cy, outerRadius, circleRing);
			} else {
				canvas.drawCircle(cx, cy, outerRadius, circleRing2);
				canvas.drawArc(rect, startAngle, angle, false, circleColor2);

			}
		}
		// The background bitmap is drawn 3dp below the top edge.
		float rexx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());

		canvas.drawBitmap(circularbackground, 0, rexx, null);

		dx = getXFromAngle();
		dy = getYFromAngle();

		drawMarkerAtProgress(canvas);

		inDoorBitmapdx = getXOfInDoorBitmap();
		inDoorBitmapdy = getYOfInDoorBitmap();

		drawInDoorBitmap(canvas);

	}

	/**
	 * Last accepted touch angle; it stays -99, the sentinel setAngle skips, until a touch lands
	 * outside the dead band.
	 */
	private float xxxdegress = -99;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The incoming measure specs are ignored; size comes from the background bitmap, and both
		// dimensions are forced to its width while cy uses its height.
		initDrawable();

		width = circularbackground.getWidth();
		height = circularbackground.getHeight();
		int min = width;

		if (min > height) {
			min = height;
		}

		// Integer division, so an odd width of 601 puts cx at 300.
		cx = width / 2;
		cy = height / 2;

		float barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				25, getResources().getDisplayMetrics());
		// With min 600 and a 25dp bar of 75 px, outerRadius is 300 - 75 = 225 and innerRadius is
		// 150.
		outerRadius = (min) / 2 - barWidth;
		innerRadius = (outerRadius) - barWidth;

		left = cx - outerRadius;
		right = cx + outerRadius;
		top = cy - outerRadius;
		bottom = cy + outerRadius;

		rect.set(left, top, right, bottom);

		// START POINT OF ARC (X,Y)
		if (indoorvalue < 25) {
			this.startPointX_indoor = (float) (cx - outerRadius * Math
					.sin(Math.toRadians(indoorvalueangle - 90)));
			this.startPointY_indoor = (float) (cy + outerRadius * Math
					.cos(Math.toRadians(indoorvalueangle - 90)));
			this.startPointX = (float) (cx - outerRadius * Math.cos(Math
					.toRadians(startAngle - 90)));
			this.startPointY = (float) (cy - outerRadius * Math.sin(Math
					.toRadians(startAngle - 90)));
		} else if (indoorvalue == 25) {
			this.startPointX_indoor = cx - outerRadius;
			this.startPointY_indoor = cy;
			this.startPointX = (float) (cx - outerRadius * Math.cos(Math
					.toRadians(startAngle - 90)));
			this.startPointY = (float) (cy - outerRadius * Math.sin(Math
					.toRadians(startAngle - 90)));

		} else if (indoorvalue < 35) {
			this.startPointX_indoor = (float) (cx - outerRadius * Math
					.sin(Math.toRadians(indoorvalueangle - 90)));
			this.startPointY_indoor = (float) (cy + outerRadius * Math
					.cos(Math.toRadians(indoorvalueangle - 90)));
			this.startPointX = (float) (cx - outerRadius * Math.cos(Math
					.toRadians(startAngle - 90)));
			this.startPointY = (float) (cy - outerRadius * Math.sin(Math
					.toRadians(startAngle - 90)));
		} else if (indoorvalue < 50) {
			this.startPointX = (float) (cx - outerRadius * Math.cos(Math
					.toRadians(startAngle - 180)));
			this.startPointY = (float) (cy - outerRadius * Math.sin(Math
					.toRadians(startAngle - 180)));
			this.startPointX_indoor = this.startPointX;
			this.startPointY_indoor = this.startPointY;

		} else if (indoorvalue == 50) {
			this.startPointY = cy - outerRadius;
			this.startPointX = cx;
			this.startPointX_indoor = this.startPointX;
			this.startPointY_indoor = this.startPointY;
			if (isFirst) {
				isFirst = false;
				markPointX = startPointX;
				markPointY = startPointY;
			}
		} else if (indoorvalue < 75) {
			this.startPointX = (float) (cx + outerRadius * Math.sin(Math
					.toRadians(startAngle - 270)));
			this.startPointY = (float) (cy - outerRadius * Math.cos(Math
					.toRadians(startAngle - 270)));
			this.startPointX_indoor = this.startPointX;
			this.startPointY_indoor = this.startPointY;

		} else if (indoorvalue == 75) {
			this.startPointX = cx + outerRadius;
			this.startPointY = cy;
			this.startPointX_indoor = this.startPointX;
			this.startPointY_indoor = this.startPointY;

		} else if (indoorvalue <= 85) {
			this.startPointX = (float) (cx + outerRadius * Math
					.cos(Math.toRadians(startAngle)));
			this.startPointY = (float) (cy + outerRadius * Math
					.sin(Math.toRadians(startAngle)));
			this.startPointX_indoor = this.startPointX;
			this.startPointY_indoor = this.startPointY;

		} else if (indoorvalue < 100) {
			this.startPointX_indoor = (float) (cx + outerRadius * Math
					.cos(Math.toRadians(indoorvalueangle)));
			this.startPointY_indoor = (float) (cy + outerRadius * Math
					.sin(Math.toRadians(indoorvalueangle)));
			this.startPointX = (float) (cx + outerRadius * Math.cos(Math
					.toRadians(startAngle)));
			this.startPointY = (float) (cy + outerRadius * Math.sin(Math
					.toRadians(startAngle)));
		} else if (indoorvalue == 100) {
			this.startPointX_indoor = cx;
			this.startPointY_indoor = cy + outerRadius;
			this.startPointX = (float) (cx + outerRadius * Math.cos(Math
					.toRadians(startAngle)));
			this.startPointY = (float) (cy + outerRadius * Math.sin(Math
					.toRadians(startAngle)));

		}

		Log.d("tag", "onmeause-----");
		// Forces an exact square whose side is the bitmap width.
		super.onMeasure(MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.d("tag", "onSizeChanged--------");
	}

	public void setShunshizhen(boolean isfromleft) {
		this.isshunshizhen = isfromleft;

	}

	/**
	 * Sets isshunshizhen from a touch angle, with thresholds chosen by the indoorvalue band. For
	 * example, indoorvalue 40 gives startAngle 234, so degrees 250 sets it true.
	 */
	public void setShunshizhen(float degrees) {

		if (indoorvalue < 35) {
			if ((degrees >= 216 || degrees < 90)) {
				isshunshizhen = true;
			} else {
				isshunshizhen = false;
			}

		} else if (indoorvalue > 85) {

			if ((degrees > 36 && degrees < 90)) {
				isshunshizhen = true;
			} else {
				isshunshizhen = false;
			}

		} else if (indoorvalue <= 50) {

			if (degrees >= startAngle || degrees < 90) {
				isshunshizhen = true;
			} else {
				isshunshizhen = false;
			}

		} else if (indoorvalue < 75) {
			if (degrees <= startAngle && degrees > 180) {
				isshunshizhen = false;
			} else {
				isshunshizhen = true;
			}

		} else if (indoorvalue <= 85) {

			// In the 75 to 85 band, angles between 0 and 90 are shifted up by 360. With
			// indoorvalue 80 and startAngle 18, degrees 30 becomes 390, which is at least 378, so
			// the flag is true, while degrees 300 sets it false.
			int shang = startAngle;
			int thisAngle = (int) degrees;
			if (degrees > 0 && degrees < 90) {
				thisAngle = thisAngle + 360;
			}

			if (thisAngle >= shang + 360) {
				isshunshizhen = true;
			} else {
				isshunshizhen = false;
			}

		}
	}

	/**
	 * Always returns true so the view keeps receiving the rest of the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if(isPowerOn){
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.up=false;
			IS_PRESSED = true;
			
			{
				float distance = (float) Math.sqrt(Math.pow((x - cx), 2)
						+ Math.pow((y - cy), 2));
				if ( distance >= innerRadius) {

					// atan2 counts counter-clockwise with y pointing up; taking the absolute value
					// of negatives and 360 minus positives turns this into a clockwise angle, so a
					// touch straight below gives -90, which becomes 90.
					degrees = (float) Math.toDegrees(Math
							.atan2(cy - y, x - cx));

					if (degrees < 0) {
						degrees = Math.abs(degrees);

					} else if (degrees > 0) {
						degrees = 360 - degrees;
					}

			// touches between 36 and 216 degrees are ignored
			if(!((degrees < 90 && degrees > 36) || (degrees < 216 && degrees >= 90))){
				xxxdegress = degrees;
				setShunshizhen(degrees);
				// Projects the touch onto the ring along its ray from the centre: a touch to the
				// right gives atan2 of pi/2, minus pi/2 is 0, so the point is (cx + outerRadius,
				// cy).
				markPointX = (float) (cx + (outerRadius) * Math.cos(Math.atan2(x - cx,cy - y)-Math.PI/2));
				markPointY = (float) (cy + outerRadius
						* Math.sin(Math.atan2(x - cx,cy - y)-Math.PI/2));
				setAngle(Math.round(degrees),up);
				invalidate();

			}
			
			}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			this.up=false;
			IS_PRESSED = true;
			{
				float distance = (float) Math.sqrt(Math.pow((x - cx), 2)
						+ Math.pow((y - cy), 2));
				if ( distance >= innerRadius) {
					
					degrees = (float) Math.toDegrees(Math
							.atan2(cy - y, x - cx));
					
					if (degrees < 0) {
						degrees = Math.abs(degrees);
						
					} else if (degrees > 0) {
						degrees = 360 - degrees;
					}
					
					if(!((degrees < 90 && degrees > 36) || (degrees < 216 && degrees >= 90))){
						xxxdegress = degrees;
						setShunshizhen(degrees);
						markPointX = (float) (cx + (outerRadius) * Math.cos(Math.atan2(x - cx,cy - y)-Math.PI/2));
						markPointY = (float) (cy + outerRadius
								* Math.sin(Math.atan2(x - cx,cy - y)-Math.PI/2));
						setAngle(Math.round(degrees),up);
						invalidate();
						
					}
					
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			this.up = true;
			IS_PRESSED = false;
			// Re-reports the last accepted angle with up set to true, so lifting inside the dead
			// band still commits the last valid position.
			setAngle(Math.round(xxxdegress),up);
			invalidate();
			break;
		default:
			break;
		
		
		}

	
		}
		return true;
	}

	/**
	 * Value 30 gives round(90 + 108) = 198, and 100 gives 450, which wraps to 90; onMeasure only
	 * picks this up on its next pass.
	 */
	public void setInDoorValue(int indoorvalue) {
		this.indoorvalue = indoorvalue;
		int temp = Math.round(90.0f + (indoorvalue * 18.0f) / 5.0f);
		if (temp > 360) {
			temp = temp - 360;
		}
		indoorvalueangle = temp;
		setStartAngle(indoorvalueangle);
	}

	float inDoorBitmapdx;
	float inDoorBitmapdy;

	public void setPowerOnOrOff(boolean isPowerOn) {
		this.isPowerOn = isPowerOn;
	}

	/**
	 * Changes only the first paint pair; it appears on the next redraw.
	 */
	public void setProgressColor(int color) {
		circleColor.setColor(color);
	}

	public void setRingBackgroundColor(int color) {
		circleRing.setColor(color);
	}

	public void setSeekBarChangeListener(OnSeekChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Recolours both pairs without invalidating, so the change appears on the next redraw.
	 */
	public void setpowerOffColor() {
		circleColor.setColor(Color.parseColor("#85ffffff"));
		circleRing.setColor(Color.parseColor("#ffb2b2b2"));
		circleColor2.setColor(Color.parseColor("#ffb2b2b2"));
		circleRing2.setColor(Color.parseColor("#85ffffff"));
	}

	public void setpowerOpenColor() {
		circleColor.setColor(Color.parseColor("#85ffffff"));
		circleRing.setColor(Color.parseColor("#ff2fd864"));
		circleColor2.setColor(Color.parseColor("#ff2fd864"));
		circleRing2.setColor(Color.parseColor("#85ffffff"));
	}

}
