package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Small replacement for the android-wheel library's NumericWheelAdapter, written from its callers
 * (TimerActivity, TimerOffActivity: {@code new NumericWheelAdapter(ctx, 0, 23, "%02d")}).
 * Item i is the number min + i, shown through the format string. The adapter also holds the
 * look of the items (text size and colour) that WheelView draws them with.
 */
public class NumericWheelAdapter {

    private static final float TEXT_SIZE_SP = 24f;

    private final int minValue;
    private final int maxValue;
    private final String format;
    private final float textSize;
    private final int textColor = Color.BLACK;

    /**
     * @param context used for the display metrics of the text size
     * @param minValue value of the first item
     * @param maxValue value of the last item
     * @param format String.format pattern for one int, or null for plain digits
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    /** Number of items: maxValue - minValue + 1. */
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /** Text of item index, or null when index is out of range. */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    /** Item text size in pixels. */
    public float getTextSize() {
        return textSize;
    }

    /** Item text colour. */
    public int getTextColor() {
        return textColor;
    }
}
