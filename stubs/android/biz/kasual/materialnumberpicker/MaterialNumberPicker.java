// Stand-in for MaterialNumberPicker (biz.kasual.materialnumberpicker), a library no registry here serves.
// Only what the app calls: a NumberPicker made by a Builder (range, start value, colours, text size,
// focusability, wrapping), whose formatter can also be read back.
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.NumberPicker;

public class MaterialNumberPicker extends NumberPicker {
    private final Paint separatorPaint = new Paint();
    private final float separatorHeight;
    private final float separatorsDistance;
    private Formatter formatter;

    public MaterialNumberPicker(Context context) {
        super(context);
        separatorHeight = dp(2);
        separatorsDistance = dp(48);
        separatorPaint.setColor(Color.GRAY);
        // the separators are drawn here, in their own colour
        setSelectionDividerHeight(0);
    }

    public Formatter getFormatter() {
        return formatter;
    }

    @Override
    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        super.setFormatter(formatter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = (getHeight() - separatorsDistance) / 2f;
        float bottom = top + separatorsDistance;
        canvas.drawRect(0, top - separatorHeight, getWidth(), top, separatorPaint);
        canvas.drawRect(0, bottom, getWidth(), bottom + separatorHeight, separatorPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private int minValue = 0;
        private int maxValue = 0;
        private Integer defaultValue;
        private Integer backgroundColor;
        private Integer separatorColor;
        private Integer textColor;
        private Float textSize;
        private boolean focusability = true;
        private boolean wrapSelectorWheel = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder minValue(int minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder maxValue(int maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder defaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder separatorColor(int color) {
            this.separatorColor = color;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        /** In sp. */
        public Builder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /** false: the number can't be typed in (no keyboard), only picked. */
        public Builder enableFocusability(boolean focusability) {
            this.focusability = focusability;
            return this;
        }

        public Builder wrapSelectorWheel(boolean wrap) {
            this.wrapSelectorWheel = wrap;
            return this;
        }

        public MaterialNumberPicker build() {
            MaterialNumberPicker picker = new MaterialNumberPicker(context);
            picker.setMinValue(minValue);
            picker.setMaxValue(maxValue);
            if (defaultValue != null) picker.setValue(defaultValue);
            if (backgroundColor != null) picker.setBackgroundColor(backgroundColor);
            if (separatorColor != null) picker.separatorPaint.setColor(separatorColor);
            if (textColor != null) picker.setTextColor(textColor);
            if (textSize != null) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        context.getResources().getDisplayMetrics()));
            }
            picker.setDescendantFocusability(focusability ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
            // after the range: setting the range resets the wrapping
            picker.setWrapSelectorWheel(wrapSelectorWheel);
            return picker;
        }
    }
}
