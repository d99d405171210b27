package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Small replacement for the android-wheel library's WheelView, written from its callers
 * (TimerActivity, TimerOffActivity; the hour and minute wheels of layout activity_timer).
 * A vertical scrolling picker: it draws the items of its adapter around the current item, which
 * sits in the middle between two lines, with the outer items fading. Dragging moves the items;
 * when the finger lifts the wheel flings and then settles on the nearest item. A cyclic wheel
 * wraps around from the last item to the first. Every change of the current item, by scrolling
 * or by {@link #setCurrentItem(int)}, is passed to the changing listeners.
 */
public class WheelView extends View {

    /** Number of items shown (the middle one is the current item). */
    private static final int VISIBLE_ITEMS = 5;
    /** Duration of the settle animation, ms. */
    private static final int JUSTIFY_DURATION = 200;

    private NumericWheelAdapter viewAdapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /** Shift of the items from their rest position in px; positive is downwards. */
    private float scrollingOffset = 0;
    private final Scroller scroller;
    private int lastScrollY;
    private boolean justifying;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.argb(0x80, 0x80, 0x80, 0x80));
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    /** Sets the adapter that supplies the items, and shows it from its first item if needed. */
    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        if (currentItem >= getItemsCount()) {
            currentItem = 0;
        }
        stopScrolling();
        requestLayout();
        invalidate();
    }

    /** Makes the wheel wrap around from the last item to the first and back. */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /** Index of the current (middle) item. */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes item index the current one, without animation. A cyclic wheel wraps the index into
     * range; on a non-cyclic wheel an index out of range is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            index = wrap(index, count);
        } else if (index < 0 || index >= count) {
            return;
        }
        stopScrolling();
        changeCurrentItem(index);
        invalidate();
    }

    /** Adds a listener that is told about every change of the current item. */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        float textSize = viewAdapter != null ? viewAdapter.getTextSize() : textPaint.getTextSize();
        return Math.max(1, Math.round(textSize * 2f));
    }

    private static int wrap(int index, int count) {
        return ((index % count) + count) % count;
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
    }

    /**
     * Moves the items by dy px, stepping the current item whenever the shift passes half an
     * item. Returns false when a non-cyclic wheel hit its first or last item.
     */
    private boolean doScroll(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        float half = itemHeight / 2f;
        boolean inside = true;
        scrollingOffset += dy;
        int item = currentItem;
        while (scrollingOffset > half) {
            if (!isCyclic && item <= 0) {
                scrollingOffset = half;
                inside = false;
                break;
            }
            item--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -half) {
            if (!isCyclic && item >= count - 1) {
                scrollingOffset = -half;
                inside = false;
                break;
            }
            item++;
            scrollingOffset += itemHeight;
        }
        if (isCyclic) {
            item = wrap(item, count);
        }
        changeCurrentItem(item);
        invalidate();
        return inside;
    }

    /** Animates the items back onto the rest position of the current item. */
    private void justify() {
        int dy = Math.round(-scrollingOffset);
        if (dy == 0) {
            justifying = false;
            scrollingOffset = 0;
            invalidate();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, dy, JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            boolean inside = doScroll(y - lastScrollY);
            lastScrollY = y;
            if (!inside && !justifying) {
                scroller.forceFinished(true);
            }
            if (scroller.isFinished()) {
                if (!justifying) {
                    justify();
                } else {
                    justifying = false;
                    scrollingOffset = 0;
                    invalidate();
                }
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                justifying = false;
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                doScroll(y - lastTouchY);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    justifying = false;
                    lastScrollY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = getItemHeight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int width = getSuggestedMinimumWidth();
        if (viewAdapter != null) {
            textPaint.setTextSize(viewAdapter.getTextSize());
            float maxText = 0;
            for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
                CharSequence text = viewAdapter.getItemText(i);
                if (text != null) {
                    maxText = Math.max(maxText, textPaint.measureText(text.toString()));
                }
            }
            width = Math.max(width, (int) Math.ceil(maxText) + itemHeight + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - contentTop - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        canvas.save();
        canvas.clipRect(getPaddingLeft(), contentTop, getWidth() - getPaddingRight(), contentTop + contentHeight);

        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2f, linePaint);

        textPaint.setTextSize(viewAdapter.getTextSize());
        int textColor = viewAdapter.getTextColor();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int halfRows = contentHeight / itemHeight / 2 + 1;
        float fadeDistance = itemHeight * (VISIBLE_ITEMS / 2f + 0.5f);
        for (int i = -halfRows; i <= halfRows; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            float fade = Math.min(1f, Math.abs(y - centerY) / fadeDistance);
            int alpha = (int) (Color.alpha(textColor) * (1f - 0.8f * fade));
            textPaint.setColor(Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
            textPaint.setFakeBoldText(i == 0);
            canvas.drawText(text.toString(), centerX, y + baselineShift, textPaint);
        }
        canvas.restore();
    }
}
