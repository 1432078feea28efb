// Stand-in for com.jaygoo.widget.RangeSeekBar, a library no registry here serves.
// Only what the app calls: a bar with two thumbs over a range [min, max]; the thumbs are dragged or set,
// each thumb's value is shown above it in the given decimal format, and every change is reported to
// the listener (isFromUser true when dragged).
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    private float min = 0f;
    private float max = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private DecimalFormat indicatorFormat = new DecimalFormat("0.##");
    private OnRangeChangedListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private Boolean dragging; // null: no drag; else whether the left thumb is dragged

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = dp(10);
        trackHeight = dp(3);
        trackPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(0xFF2196F3);
        thumbPaint.setColor(0xFF2196F3);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Unlike the library, whose setRange throws IllegalArgumentException when max is not greater
     * than min, this stub accepts any pair without a check; with max <= min, xOf draws both thumbs
     * at the track start.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        leftValue = clamp(leftValue);
        rightValue = Math.max(leftValue, clamp(rightValue));
        invalidate();
    }

    public void setProgress(float leftValue, float rightValue) {
        this.leftValue = clamp(Math.min(leftValue, rightValue));
        this.rightValue = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, this.leftValue, this.rightValue, false);
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getTextSize() * 1.5f + thumbRadius * 2 + dp(8)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - thumbRadius - dp(4);
        float start = trackStart();
        float end = trackEnd();
        float leftX = xOf(leftValue);
        float rightX = xOf(rightValue);
        canvas.drawRect(start, cy - trackHeight / 2, end, cy + trackHeight / 2, trackPaint);
        canvas.drawRect(leftX, cy - trackHeight / 2, rightX, cy + trackHeight / 2, rangePaint);
        canvas.drawCircle(leftX, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(rightX, cy, thumbRadius, thumbPaint);
        float textY = cy - thumbRadius - dp(4);
        canvas.drawText(indicatorFormat.format(leftValue), leftX, textY, textPaint);
        canvas.drawText(indicatorFormat.format(rightValue), rightX, textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb; on a tie, the one that can move towards the touch
                float toLeft = Math.abs(x - xOf(leftValue));
                float toRight = Math.abs(x - xOf(rightValue));
                dragging = toLeft < toRight || (toLeft == toRight && x < xOf(leftValue));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragging);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == null) return false;
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == null) return false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                boolean wasLeft = dragging;
                dragging = null;
                if (listener != null) listener.onStopTrackingTouch(this, wasLeft);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float value = valueOf(x);
        if (dragging) leftValue = Math.min(value, rightValue);
        else rightValue = Math.max(value, leftValue);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftValue, rightValue, true);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        if (max <= min) return trackStart();
        return trackStart() + (value - min) / (max - min) * (trackEnd() - trackStart());
    }

    private float valueOf(float x) {
        float width = trackEnd() - trackStart();
        if (width <= 0) return min;
        float fraction = Math.max(0f, Math.min(1f, (x - trackStart()) / width));
        return min + fraction * (max - min);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
